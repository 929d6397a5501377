/*
 * Exercises the three-screen pension authentication chain. Screen one reads an ID-card photo
 * through the server and obtains a four-digit code. Screen two shows the code and sends a video
 * recording. Screen three shows the server's decision. Request codes 2, 3 and 4 open the screens
 * in turn, and result codes 44, 33 and 22 carry success back down the chain. The helpers open
 * screen one, point the camera at a generated card picture, and record through CameraActivity.
 * setUp grants camera and storage and stores a device id, and tearDown clears the camera's image
 * property so no card carries into the next test.
 */
package com.nordania.xinan.pension;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jph.takephoto.app.PhotoSource;
import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.pension_auth.Pension_AutoVerfityOneActivity;
import com.nordania.xinan.app.activity.pension_auth.Pension_AutoVerfityThreeActivity;
import com.nordania.xinan.app.activity.pension_auth.Pension_AutoVerfityTwoActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.videorecord.CameraActivity;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.server.PensionEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pension authentication: ID photo read by the server, the code, the video, the decision, the result. */
public class PensionAuthTest extends StandInTest {

    /**
     * In the first test this number is on the roll. The second test pairs it with a different name
     * to provoke the mismatch message.
     */
    static final String ID = "440306194803120028";

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The device id is stored before any screen opens, because the code is issued for a
        // pensioner on a given device.
        PreferenceHelper.putValue(AppConfig.devicesIdKey, "device-p1");
    }

    @After
    public void tearDown() {
        // photographCard sets this property. Clearing it keeps a later test's camera seeing a
        // plain scene, which the second test depends on.
        System.clearProperty(PhotoSource.PROP_IMAGE);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void tap(Activity screen, int id) {
        // Idling before the click runs pending main-thread work, such as dialogs or posted layout.
        // Idling after runs whatever the click posted, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first screen, as its start method opens it from a caller (request 2). */
    static Pension_AutoVerfityOneActivity startOne(Activity caller) {
        // The start method opens screen one for a result. Request code 2 is what the caller's
        // result handling expects.
        Pension_AutoVerfityOneActivity.start(caller);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        return Robolectric.buildActivity(Pension_AutoVerfityOneActivity.class, started.intent).setup().get();
    }

    /** The camera sees an ID card (takephoto.image) and the sheet's 拍照 row is tapped. */
    static void photographCard(Pension_AutoVerfityOneActivity one, String name, String id) throws Exception {
        // A temporary picture is generated for the given name and number, and the image property
        // points the camera at it.
        File card = File.createTempFile("idcard", ".png");
        Files.write(card.toPath(), PensionEndpoints.idCardPicture(name, id, "宝安区新安街道海旺社区12号"));
        System.setProperty(PhotoSource.PROP_IMAGE, card.getPath());
        tap(one, R.id.ivCamera);
        // ivCamera shows a sheet, and its take-picture row triggers the capture.
        ShadowDialog.getLatestDialog().findViewById(R.id.llayTakePicture).performClick();
    }

    /** Records in the stand-in recorder, returning its result intent. */
    static Intent record(Activity caller) {
        // The recording runs in a separately built CameraActivity. Its result intent carries the
        // video path under EXTRA_VIDEO_PATH.
        CameraActivity.start(caller, true, 99);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        clickButton(camera, "录制");
        assertEquals(CameraActivity.RESULT_RECORDED, shadowOf(camera).getResultCode());
        return shadowOf(camera).getResultIntent();
    }

    static void clickButton(Activity screen, String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text matches the label. If none is found, get(0) throws and
        // the test fails.
        found.get(0).performClick();
    }

    @Test
    public void idPhotoCodeAndVideoAuthenticateThePensionerOnce() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Pension_AutoVerfityOneActivity one = startOne(caller);
        assertEquals("居家养老", text(one, R.id.tvTitle));

        // the server reads the card in the photo and fills the form
        photographCard(one, "李桂兰", ID);
        // The recognised number arriving in the form marks the end of the server round trip.
        await(() -> text(one, R.id.etIdNum).equals(ID));
        assertEquals("李桂兰", text(one, R.id.etName));
        assertEquals("识别成功", ShadowToast.getTextOfLatestToast());

        // the code for this pensioner on this device, shown digit by digit on the video step
        tap(one, R.id.tvNext);
        await(() -> shadowOf(one).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toTwo = shadowOf(one).getNextStartedActivityForResult();
        // Request code 3 opens screen two. The intent's "code" extra must be exactly four digits.
        assertEquals(3, toTwo.requestCode);
        String code = toTwo.intent.getStringExtra("code");
        assertTrue(code, code.matches("\\d{4}"));
        Pension_AutoVerfityTwoActivity two = Robolectric.buildActivity(Pension_AutoVerfityTwoActivity.class,
                toTwo.intent).setup().get();
        // Idling lets the screen's posted work put each digit into its own view before they are
        // read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, text(two, R.id.tvNum1) + text(two, R.id.tvNum2) + text(two, R.id.tvNum3)
                + text(two, R.id.tvNum4));
        // the hint is to be read aloud; the speech stand-in refuses the empty app id
        assertEquals("语音合成失败", ShadowToast.getTextOfLatestToast());

        // 开始录制 opens the recorder (front camera); its recording goes up and the server decides
        tap(two, R.id.tvNext);
        ShadowActivity.IntentForResult toCamera = shadowOf(two).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), toCamera.intent.getComponent().getClassName());
        // The video is made here and delivered to screen two as if it came from its camera
        // request. Screen two then uploads it.
        Intent recorded = record(two);
        File video = new File(recorded.getStringExtra(CameraActivity.EXTRA_VIDEO_PATH));
        assertTrue(video.isFile());
        shadowOf(two).receiveResult(toCamera.intent, CameraActivity.RESULT_RECORDED, recorded);
        await(() -> shadowOf(two).peekNextStartedActivityForResult() != null);
        // The recording file has been deleted once screen two moves on to the result screen.
        assertFalse(video.exists());
        ShadowActivity.IntentForResult toThree = shadowOf(two).getNextStartedActivityForResult();
        assertEquals(4, toThree.requestCode);
        Pension_AutoVerfityThreeActivity three = Robolectric.buildActivity(Pension_AutoVerfityThreeActivity.class,
                toThree.intent).setup().get();
        assertEquals("认证成功，李桂兰本年度养老金资格认证已完成", text(three, R.id.tv));
        assertEquals("完成", text(three, R.id.tvBack));
        // The server has recorded a time of authentication for this number, which the yearly check
        // below relies on.
        assertNotNull(PensionEndpoints.of(server).authenticatedAt(ID));

        // 完成 hands the result back down the chain: 44 -> 33 -> 22
        tap(three, R.id.tvBack);
        assertEquals(44, shadowOf(three).getResultCode());
        shadowOf(two).receiveResult(toThree.intent, 44, null);
        assertEquals(33, shadowOf(two).getResultCode());
        // Receiving 44 makes screen two set 33 and finish. Screen one then turns 33 into 22 for
        // its own caller.
        assertTrue(two.isFinishing());
        shadowOf(one).receiveResult(toTwo.intent, 33, null);
        assertEquals(22, shadowOf(one).getResultCode());

        // once a year: a second round is refused before any code is issued
        Pension_AutoVerfityOneActivity again = startOne(caller);
        ((TextView) again.findViewById(R.id.etName)).setText("李桂兰");
        ((TextView) again.findViewById(R.id.etIdNum)).setText(ID);
        tap(again, R.id.tvNext);
        // String.valueOf turns a null toast text into "null", so the check does not throw before
        // any toast exists.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您本年度已完成认证"));
        // The refusal happens before any code is issued, so screen two is never started.
        assertNull(shadowOf(again).peekNextStartedActivityForResult());
    }

    @Test
    public void aPhotoWithoutACardOrAPersonOffTheRollGetsNoCode() throws Exception {
        Pension_AutoVerfityOneActivity one = startOne(Robolectric.buildActivity(Activity.class).setup().get());
        // the camera sees a plain scene: nothing is read, the form stays empty
        tap(one, R.id.ivCamera);
        // No image property is set in this test, so the camera sees a plain scene and nothing is
        // recognised.
        ShadowDialog.getLatestDialog().findViewById(R.id.llayTakePicture).performClick();
        await(() -> "未识别到身份证信息，请拍摄身份证人像面".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(one, R.id.etName));

        ((TextView) one.findViewById(R.id.etName)).setText("王五");
        ((TextView) one.findViewById(R.id.etIdNum)).setText(ID);
        // The name does not match the number, so no code is issued.
        tap(one, R.id.tvNext);
        await(() -> "姓名与身份证号码不一致".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) one.findViewById(R.id.etIdNum)).setText("440306195108070043");
        tap(one, R.id.tvNext);
        await(() -> "未查询到该身份证号码的养老金领取资格".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(one).peekNextStartedActivityForResult());
    }

    @Test
    public void aRecordingMadeBeforeTheCodeIsRefusedAndTheUserRecordsAgain() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // This recording is made before any code exists. The 5 ms sleep puts its moment and the
        // later code issue in different milliseconds.
        Intent early = record(caller);
        Thread.sleep(5);
        Pension_AutoVerfityOneActivity one = startOne(caller);
        ((TextView) one.findViewById(R.id.etName)).setText("陈淑芬");
        ((TextView) one.findViewById(R.id.etIdNum)).setText("440306194001010038");
        tap(one, R.id.tvNext);
        await(() -> shadowOf(one).peekNextStartedActivityForResult() != null);
        Pension_AutoVerfityTwoActivity two = Robolectric.buildActivity(Pension_AutoVerfityTwoActivity.class,
                shadowOf(one).getNextStartedActivityForResult().intent).setup().get();

        Intent camera = new Intent(two, CameraActivity.class);
        // The early recording is delivered as the camera result, and the server rejects it on its
        // timing.
        shadowOf(two).receiveResult(camera, CameraActivity.RESULT_RECORDED, early);
        await(() -> shadowOf(two).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult failed = shadowOf(two).getNextStartedActivityForResult();
        Pension_AutoVerfityThreeActivity three = Robolectric.buildActivity(Pension_AutoVerfityThreeActivity.class,
                failed.intent).setup().get();
        assertEquals("视频不是在获取验证码后录制的，请重新录制", text(three, R.id.tv));
        assertEquals("返回", text(three, R.id.tvBack));
        tap(three, R.id.tvBack);
        // The back button's own result code is passed to screen two. Unlike 44 in the first test,
        // it leaves screen two open.
        shadowOf(two).receiveResult(failed.intent, shadowOf(three).getResultCode(), null);
        assertFalse(two.isFinishing());
        // Nothing was stored for the rejected attempt.
        assertNull(PensionEndpoints.of(server).authenticatedAt("440306194001010038"));

        // back on the code screen, a new recording with the same code passes
        shadowOf(two).receiveResult(camera, CameraActivity.RESULT_RECORDED, record(two));
        await(() -> shadowOf(two).peekNextStartedActivityForResult() != null);
        Pension_AutoVerfityThreeActivity passed = Robolectric.buildActivity(Pension_AutoVerfityThreeActivity.class,
                shadowOf(two).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("完成", text(passed, R.id.tvBack));
        assertNotNull(PensionEndpoints.of(server).authenticatedAt("440306194001010038"));
    }
}
