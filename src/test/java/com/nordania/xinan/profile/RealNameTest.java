/*
 * Runs the real-name flow that the profile's identity row opens for these accounts, under
 * Robolectric with the test server. order reads an activity's private order object by reflection,
 * and startFromProfile launches the verification screen from the profile. The tests call the SDK
 * entry and the private requestSignInfo method directly to get past the SDK refusals.
 * ProfileEndpoints.faceChecked tells the server the face result for an order, and the submit
 * succeeds when that result is set. The second test leaves it unset and the submit is refused.
 */
package com.nordania.xinan.profile;

import android.app.Activity;
import android.content.Intent;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.activity.AutoVerfityOneActivity;
import com.nordania.xinan.app.activity.AutoVerfityThreeActivity;
import com.nordania.xinan.app.activity.EditUserInfoActivity;
import com.nordania.xinan.app.bean.TencentSign;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.server.ProfileEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Real-name verification. The order and sign come from the stand-in; the Webank OCR and face
 * SDKs refuse (no app id, no licence). Behind that check: the face check of the order passes at
 * Webank, the screen submits the order (discernNewPath), and the result screen reloads the user.
 */
public class RealNameTest extends StandInTest {

    /**
     * getDeclaredField on the concrete class finds only fields that class declares itself, not
     * inherited ones. H5FaceTest also uses this for WebAuthStartActivity.
     */
    static TencentSign order(Activity screen) throws Exception {
        Field field = screen.getClass().getDeclaredField("tencentSign");
        field.setAccessible(true);
        return (TencentSign) field.get(screen);
    }

    static AutoVerfityOneActivity startFromProfile() {
        // A fresh profile screen is built. The identity row's launch for a result is checked to
        // target AutoVerfityOneActivity, and that activity is then built from the same intent.
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        edit.findViewById(R.id.rlayIdentity).performClick();
        Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(AutoVerfityOneActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AutoVerfityOneActivity.class, intent).setup().get();
    }

    @Test
    public void ocrRefusesThenAPassedFaceCheckVerifiesTheUser() throws Exception {
        login("13800000021");
        AutoVerfityOneActivity one = startFromProfile();
        // The screen finishes itself after the OCR SDK refuses, but the order it fetched before
        // that stays in its field.
        await(one::isFinishing);
        assertEquals("传入参数有误！传入openApiAppId为空", ShadowToast.getTextOfLatestToast());
        TencentSign sign = order(one);
        // The order number prefix and user id show the order was created for this account.
        assertTrue(sign.getOrder_no().startsWith("XA"));
        assertEquals("13800000021", sign.getUserId());

        // what the OCR would have handed on reaches the face SDK, which refuses as well
        one.startFaceVerify(AppConfig.encodedKey, sign.getOrder_no(), sign.getSign(), "faceId-from-webank");
        // With the configured key, the face SDK still refuses over the app id. The second call,
        // with a different first argument, gets past that and fails on the licence instead.
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("传入参数有误！传入openApiAppId"));
        one.startFaceVerify("IDA0000001", sign.getOrder_no(), sign.getSign(), "faceId-from-webank");
        await(() -> "传入参数有误！传入keyLicence为空".equals(ShadowToast.getTextOfLatestToast()));

        // behind the check: Webank reports the face of this order as matching the identity
        ProfileEndpoints.faceChecked(server, sign.getOrder_no(), true, "王秀英", "110105195208170021");
        // requestSignInfo is private, so it is invoked by reflection to submit the order as though
        // the SDK had passed.
        Method submit = AutoVerfityOneActivity.class.getDeclaredMethod("requestSignInfo");
        submit.setAccessible(true);
        submit.invoke(one);
        // The reply is asynchronous; peek leaves the intent queued for the get on the next line.
        await(() -> shadowOf(one).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(one).getNextStartedActivityForResult().intent;
        assertEquals(AutoVerfityThreeActivity.class.getName(), next.getComponent().getClassName());
        AutoVerfityThreeActivity three = Robolectric.buildActivity(AutoVerfityThreeActivity.class, next).setup().get();
        // A cached verify state of 0 marks this submission as applied; the name and number match
        // what faceChecked recorded on the server.
        await(() -> BaseApplication.getInstance().userInfo.getIsverify() == 0);
        assertEquals("王秀英", BaseApplication.getInstance().userInfo.getRelname());
        assertEquals("110105195208170021", BaseApplication.getInstance().userInfo.getCreditno());

        three.findViewById(R.id.tvBack).performClick();
        // The back button sets result code 44, and passing that back to the first screen makes it
        // set 22.
        assertEquals(44, shadowOf(three).getResultCode());
        shadowOf(one).receiveResult(next, 44, null);
        assertEquals(22, shadowOf(one).getResultCode());

        // the order is used up
        submit.invoke(one);
        // Submitting the same order a second time is refused by the server.
        await(() -> "该订单已核验".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutAFaceResultTheSubmitIsRefused() throws Exception {
        login("13800000002");
        AutoVerfityOneActivity one = startFromProfile();
        await(one::isFinishing);
        Method submit = AutoVerfityOneActivity.class.getDeclaredMethod("requestSignInfo");
        submit.setAccessible(true);
        submit.invoke(one);
        await(() -> "未查询到该订单的人脸核验结果".equals(ShadowToast.getTextOfLatestToast()));
        // No next screen was started, and the cached verify state stays at 1.
        assertFalse(shadowOf(one).peekNextStartedActivityForResult() != null);
        assertEquals(1, BaseApplication.getInstance().userInfo.getIsverify());
        // The order remains held by the screen after the refusal.
        assertNotNull(order(one));
    }
}
