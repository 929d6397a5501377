package com.nordania.xinan.profile;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.WebAuthFailActivity;
import com.nordania.xinan.app.activity.WebAuthStartActivity;
import com.nordania.xinan.app.activity.WebAuthSucActivity;
import com.nordania.xinan.app.activity.WebPublicActivity;
import com.nordania.xinan.app.bean.TencentSign;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The face check an H5 page asks for. The sign comes from the stand-in; the faceId request
 * needs a hidden address and the face SDK refuses the licence. Behind that check the SDK's answer
 * (pass or fail) opens its result screen, and the page gets returnApp with the code.
 */
public class H5FaceTest extends StandInTest {

    WebPublicActivity page;

    /** The page's bridge asks for a face check; returns the WebAuthStartActivity it opened. */
    Intent askForFace() throws Exception {
        Object bridge = shadowOf((WebView) page.findViewById(R.id.web_txt_img)).getJavascriptInterface("AppJsInterface");
        Method h5Use = bridge.getClass().getDeclaredMethod("h5Use", String.class, String.class);
        h5Use.setAccessible(true);
        h5Use.invoke(bridge, "face", "{\"idcrad\":\"110105195208170021\",\"name\":\"王秀英\"}");
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(WebAuthStartActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The result screen the SDK's answer opened, left with its button; what the page then runs. */
    String answer(Intent startIntent, WebAuthStartActivity start, Class<?> screen) {
        Intent result = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), result.getComponent().getClassName());
        android.app.Activity shown = Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), result).setup().get();
        shown.findViewById(R.id.tvStart).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // Butterknife re-arms its clicks
        shadowOf(start).receiveResult(result, shadowOf(shown).getResultCode(), null);
        assertTrue(start.isFinishing());
        shadowOf(page).receiveResult(startIntent, shadowOf(start).getResultCode(), null);
        return shadowOf((WebView) page.findViewById(R.id.web_txt_img)).getLastLoadedUrl();
    }

    @Test
    public void faceCheckRefusedThenItsAnswersReachThePage() throws Exception {
        login("13800000002");
        Intent open = new Intent().putExtra("url", server.baseUrl() + "/h5/service.html").putExtra("isAppUrl", true);
        page = Robolectric.buildActivity(WebPublicActivity.class, open.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), WebPublicActivity.class)).setup().get();

        Intent startIntent = askForFace();
        WebAuthStartActivity start = Robolectric.buildActivity(WebAuthStartActivity.class, startIntent).setup().get();
        assertTrue(((TextView) start.findViewById(R.id.tv)).getText().toString().contains("王秀英"));
        await(() -> RealNameTest.order(start) != null);
        TencentSign sign = RealNameTest.order(start);
        assertEquals("13800000002", sign.getUserId());

        // the faceId request needs the hidden Webank address
        start.findViewById(R.id.tvStart).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("faceId请求失败:code=-1"));
        // what it would have answered goes to the face SDK, which refuses the licence
        start.startFaceVerify("IDA0000001", sign.getOrder_no(), sign.getSign(), "faceId-from-webank");
        await(() -> "传入参数有误！传入keyLicence为空".equals(ShadowToast.getTextOfLatestToast()));

        // behind the check: the SDK reports a passed face, then (a second check) a failed one
        WebAuthSucActivity.start(start);
        assertEquals("javascript:returnApp({'code':0})", answer(startIntent, start, WebAuthSucActivity.class));

        Intent again = askForFace();
        WebAuthStartActivity second = Robolectric.buildActivity(WebAuthStartActivity.class, again).setup().get();
        await(() -> RealNameTest.order(second) != null);
        assertNotNull(RealNameTest.order(second).getOrder_no());
        assertTrue(!RealNameTest.order(second).getOrder_no().equals(sign.getOrder_no()));
        WebAuthFailActivity.start(second);
        assertEquals("javascript:returnApp({'code':-1})", answer(again, second, WebAuthFailActivity.class));
    }
}
