/*
 * Opens each legal and information page from the screen that links to it and checks what it shows.
 * The agreements load bundled asset pages into a WebView, checked by the last URL loaded and by
 * the asset's own title. About us loads the HTML carried on the user record, through the
 * navigation helper's route. The Settings agreement loads an address built from the url extra. The
 * second test shows the same route with no page argument starting nothing.
 */
package com.nordania.xinan.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.FWXieYiActivity;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.activity.RegAllActivity;
import com.nordania.xinan.app.activity.RegXieYiActivity;
import com.nordania.xinan.app.activity.SettingActivity;
import com.nordania.xinan.app.activity.WebLoadStrPublicActivity;
import com.nordania.xinan.app.activity.WebPublicActivity;
import com.nordania.xinan.app.activity.YSZhengCeActivity;
import com.nordania.xinan.app.bean.UserInfo;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.utils.NavigationHelper;
import com.nordania.xinan.app.utils.SignUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About us, the service agreement, the privacy policy, the registration agreement, and the Settings link. */
public class DocumentsTest extends StandInTest {

    /**
     * Unlike CareTest's next, there is no null check: if nothing was started, getComponent throws
     * on a null Intent.
     */
    private static <T extends Activity> T opened(Activity host, Class<T> screen) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String shown(Activity screen, int web) {
        // Reads what the WebView was last asked to load, not what it rendered.
        return shadowOf((WebView) screen.findViewById(web)).getLastLoadedUrl();
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString();
    }

    private static String asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            // With \A as the delimiter, next returns the whole stream as one token.
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static void settle() {
        // Advances the main looper by a second, so tasks posted with a delay run before the next
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void documentsShowTheirPages() throws Exception {
        // The login screen, opened with type 1, hosts both the service and the privacy links.
        LoginAllActivity login = Robolectric.buildActivity(LoginAllActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        login.findViewById(R.id.tvFW).performClick();
        FWXieYiActivity service = opened(login, FWXieYiActivity.class);
        assertEquals("服务协议", title(service));
        assertEquals("file:///android_asset/hy_xieyi.html", shown(service, R.id.web));
        assertTrue(asset("hy_xieyi.html").contains("<title>服务协议</title>"));
        settle();
        login.findViewById(R.id.tvYS).performClick();
        YSZhengCeActivity privacy = opened(login, YSZhengCeActivity.class);
        assertEquals("隐私政策", title(privacy));
        assertEquals("file:///android_asset/ys_xieyi.html", shown(privacy, R.id.web));
        assertTrue(asset("ys_xieyi.html").contains("<title>隐私政策</title>"));

        RegAllActivity register = Robolectric.buildActivity(RegAllActivity.class).setup().get();
        settle();
        register.findViewById(R.id.tvXieYi).performClick();
        RegXieYiActivity terms = opened(register, RegXieYiActivity.class);
        assertEquals("注册协议", title(terms));
        assertEquals("file:///android_asset/reg_xieyi.html", shown(terms, R.id.web_txt_img));
        assertTrue(asset("reg_xieyi.html").contains("<title>注册协议</title>"));

        // about us: the page the user record carries, through the route
        String token = login("13800000001");
        // A one-element array lets the callback lambda store the reply.
        Map<?, ?>[] reply = new Map<?, ?>[1];
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", token);
        // The callback's third argument is the reply map; its userInfo entry carries the about-us
        // page.
        new UserApiImpl().loadUserInfo(login, SignUtils.sign(params, login), args -> reply[0] = (Map<?, ?>) args[2]);
        await(() -> reply[0] != null);
        String about = ((UserInfo) reply[0].get("userInfo")).getGuanYuWoMenPage();
        assertTrue(about.contains("关于我们"));
        // The route gets the page itself, not an address, as its last argument.
        NavigationHelper.getInstance().navigate(login, 1, 1, 1, "guanYuWoMen", about);
        WebLoadStrPublicActivity aboutUs = opened(login, WebLoadStrPublicActivity.class);
        assertEquals("关于我们", title(aboutUs));
        // The page is loaded as data with a base URL, so the data loaded must equal the about text
        // exactly.
        assertEquals(about, shadowOf((WebView) aboutUs.findViewById(R.id.web_txt_img)).getLastLoadDataWithBaseURL().data);

        // Settings' agreement link: its address is a hidden value that does not ship, so the page has none
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle();
        settings.findViewById(R.id.rlXY).performClick();
        WebPublicActivity agreement = opened(settings, WebPublicActivity.class);
        // The Settings link passes an empty url extra, so the loaded address is only the query
        // string that follows it.
        assertEquals("", agreement.getIntent().getStringExtra("url"));
        assertTrue(shown(agreement, R.id.web_txt_img).startsWith("?request_data="));
        settle();
    }

    @Test
    public void aboutUsRouteWithoutItsPageOpensNothing() {
        // A bare Activity serves as host, with no login.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // a banner or tile routed to guanYuWoMen hands no page
        NavigationHelper.getInstance().navigate(host, 1, 1, 1, "guanYuWoMen");
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
