/*
 * Runs the staff's meal registration. The home grid's identify entry takes a photo, and the result
 * screen shows the matched elder or a failure. The staff then record a dine-in or a takeaway meal.
 * The camera image comes from a system property, which cameraSees points at a temp file holding
 * the elder's stored picture; the property is cleared after each test. The static helpers are
 * shared with the delivery test, which reuses identify's result, confirm and lastMeal.
 */
package com.nordania.xinan.canteen;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jph.takephoto.app.PhotoSource;
import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.zhangzhe.BuZhuSearchActivity;
import com.nordania.xinan.app.activity.zhangzhe.IdentifyResultActivity;
import com.nordania.xinan.app.activity.zhangzhe.MainActivity;
import com.nordania.xinan.app.activity.zhangzhe.MealRecordActivity;
import com.nordania.xinan.app.activity.zhangzhe.SCLocationInfoActivity;
import com.amap.api.maps.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The canteen staff identify an elder, by face or by name and ID number, and record the meal. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaffMealTest extends CanteenTest {

    /** The staff of 东华门长者饭堂 (canteen 1). */
    static final String STAFF = "13800000011";

    @Before
    public void allowCameraAndLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void cameraBack() {
        System.clearProperty(PhotoSource.PROP_IMAGE);
    }

    /** The camera sees an elder's face: the picture the server keeps for them. */
    static void cameraSees(JsonObject elder) throws Exception {
        // The face is written to a temp file because the camera property takes a file path, not
        // bytes.
        File face = File.createTempFile("face", ".png");
        Files.write(face.toPath(), server.stored(elder.get("userpic").getAsString()));
        System.setProperty(PhotoSource.PROP_IMAGE, face.getPath());
    }

    /** 长者识别 on the staff's home: a photo is taken, uploaded and identified. */
    static IdentifyResultActivity identify(MainActivity home) {
        tapRow(home.findViewById(R.id.gvShiTang), "长者识别");
        // Identification runs asynchronously. The started screen is only peeked at, so result can
        // still take it and build the screen.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        return result(home);
    }

    /** The identification result a screen opened, once it shows the elder (or that none was found). */
    static IdentifyResultActivity result(Activity from) {
        IdentifyResultActivity result = next(from, IdentifyResultActivity.class);
        // Either the success panel or the failure panel ends the wait, so this one helper serves
        // both outcomes.
        await(() -> result.findViewById(R.id.rlaySuc).isShown() || result.findViewById(R.id.rlayFaile).isShown());
        return result;
    }

    /** The meal recorded last. */
    static JsonObject lastMeal() {
        // Picks the meal with the largest id, comparing ids rather than relying on the order of
        // the server's list.
        return Collections.max(canteens().meals(), Comparator.comparingInt(meal -> meal.get("id").getAsInt()));
    }

    static void confirm() {
        // Presses the positive button of the newest alert dialog, the confirmation each
        // registration asks for.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void anElderKnownByFaceDinesInAndTheMealShowsInTheirRecords() throws Exception {
        login(STAFF);
        MainActivity home = CanteenHomeTest.home();
        cameraSees(canteens().elder(1));
        IdentifyResultActivity result = identify(home);
        assertEquals("识别结果", text(result, R.id.tvTitle));
        // The success panel's visible texts in layout order: name, subsidy type and its value,
        // area, emergency contact, diet notes, and both action buttons.
        assertEquals(Arrays.asList("张建国", "补贴类别", "2", "东华门社区", "紧急联系人：\n13900000051", "饮食说明",
                "少盐少油，不吃辣", "堂食", "外送"), texts(result.findViewById(R.id.rlaySuc)));

        click(result.findViewById(R.id.tvOnSite));
        confirm();
        await(result::isFinishing);
        assertEquals("就餐登记成功", ShadowToast.getTextOfLatestToast());
        // Registering returns to home with FLAG_ACTIVITY_CLEAR_TOP set, so the screens opened
        // above home are dropped.
        assertTrue((nextIntent(result, MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        JsonObject meal = lastMeal();
        // A dine-in meal for elder 1 at canteen "1", with canteen_type 0 and status 0.
        assertEquals(Arrays.asList(1, "1", 0, 0), Arrays.asList(meal.get("elder").getAsInt(),
                meal.get("canteen_id").getAsString(), meal.get("canteen_type").getAsInt(), meal.get("status").getAsInt()));

        // the elder finds it first among their meal records
        login(ELDER);
        Activity caller = caller();
        MealRecordActivity.start(caller, "就餐记录");
        MealRecordActivity records = next(caller, MealRecordActivity.class);
        awaitProgressGone();
        assertEquals(Arrays.asList("东华门长者饭堂", meal.get("time").getAsString()),
                texts(rows((RecyclerView) records.findViewById(R.id.rv)).get(0)));
    }

    @Test
    public void aFaceNotKnownIsSearchedByNameAndIdAndTheMealDeliveredWithAPhoto() {
        login(STAFF);
        MainActivity home = CanteenHomeTest.home();
        // the camera's own scene is nobody's face
        IdentifyResultActivity unknown = identify(home);
        assertTrue(unknown.findViewById(R.id.rlayFaile).isShown());
        assertEquals("未识别到助餐长者", texts(unknown.findViewById(R.id.rlayFaile)).get(0));
        click(unknown.findViewById(R.id.tvInto));
        BuZhuSearchActivity search = next(unknown, BuZhuSearchActivity.class);

        // a name and an ID number of two different elders find nobody
        ((EditText) search.findViewById(R.id.etName)).setText("李秀英");
        ((EditText) search.findViewById(R.id.etIdNum)).setText("110101195003120017");
        click(search.findViewById(R.id.tvSearch));
        awaitProgressGone();
        assertEquals("未找到该助餐长者，请核对姓名和身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.etIdNum)).setText("11010119480621002X");
        click(search.findViewById(R.id.tvSearch));
        awaitProgressGone();
        IdentifyResultActivity result = result(search);
        assertEquals("补助识别", text(result, R.id.tvTitle));
        assertEquals("李秀英", text(result, R.id.tvName));

        // found by hand, the meal needs a photo
        click(result.findViewById(R.id.tvTakeaway));
        assertEquals("请拍照上传已确认就餐", ShadowToast.getTextOfLatestToast());
        // Tapping the hand frame takes the photo, and the image view shows once the photo is set.
        click(result.findViewById(R.id.flayHand));
        await(() -> result.findViewById(R.id.ivHand).isShown());
        click(result.findViewById(R.id.tvTakeaway));

        // delivered where the device is
        SCLocationInfoActivity place = next(result, SCLocationInfoActivity.class);
        assertEquals("送餐定位", text(place, R.id.tvTitle));
        await(() -> ((MapView) place.findViewById(R.id.map)).getMap().getMyLocation() != null);
        click(place.findViewById(R.id.tvSubmit));
        confirm();
        await(place::isFinishing);
        assertEquals("送餐登记成功", ShadowToast.getTextOfLatestToast());
        nextIntent(place, MainActivity.class);
        JsonObject meal = lastMeal();
        // A takeaway for elder 2 at canteen "1", with status 1 and the device fix HERE.
        assertEquals(Arrays.asList(2, "1", 1, 1, HERE), Arrays.asList(meal.get("elder").getAsInt(),
                meal.get("canteen_id").getAsString(), meal.get("canteen_type").getAsInt(), meal.get("status").getAsInt(),
                meal.get("longitude").getAsString() + "," + meal.get("latitude").getAsString()));
        // The stored picture must be non-empty, which shows the hand photo was uploaded with the
        // meal.
        assertTrue(server.stored(meal.get("pic").getAsString()).length > 0);
    }
}
