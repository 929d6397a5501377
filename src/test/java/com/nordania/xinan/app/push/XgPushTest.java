package com.nordania.xinan.app.push;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.activity.WebPublicActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.AppManager;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigInteger;
import java.security.MessageDigest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** XG registration stores the device token, and a tapped notification opens what its custom content names. */
public class XgPushTest extends StandInTest {

    private Application app;

    @Before
    public void closedApp() {
        app = RuntimeEnvironment.getApplication();
        AppManager.getInstance().exitApp(app); // no screen of an earlier test is open
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    @Test
    public void tokenIsStoredAndTappedWebNotificationOpensThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<TabNewActvity> tabs = Robolectric.buildActivity(TabNewActvity.class).setup();
        shadowOf(getMainLooper()).idle();
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        String token = String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1")
                .digest((app.getPackageName() + ":" + (androidId == null ? "" : androidId)).getBytes("UTF-8"))));
        assertEquals(token, PreferenceHelper.getString2(AppConfig.receiverTokenKey));

        String page = server.baseUrl() + "/notice/1.html";
        tap("{\"type\":\"" + page + "\"}");
        Intent web = nextStarted(WebPublicActivity.class);
        assertEquals(page, web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("isReceiver", false));

        // with the tabs closed, the tabs are started with the target, and they open it
        tabs.pause().stop().destroy();
        tap("{\"type\":\"" + page + "\"}");
        Intent toTabs = nextStarted(TabNewActvity.class);
        Robolectric.buildActivity(TabNewActvity.class, toTabs).setup();
        web = nextStarted(WebPublicActivity.class);
        assertEquals(page, web.getStringExtra("url"));
    }

    /** "shangbao" (event report) needs a signed-in user and storage access; it used to cast the receiver's context to a screen and crash. */
    @Test
    public void reportTargetOpensTheTabsForASignedInUserWithStorageAccess() {
        login("13800000001");
        tap("{\"type\":\"shangbao\"}");
        assertNull("no storage access: nothing opens", shadowOf(app).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap("{\"type\":\"shangbao\"}");
        Intent toTabs = nextStarted(TabNewActvity.class);
        assertEquals("shangbao", toTabs.getStringExtra("targetActivity"));
        assertTrue(toTabs.getBooleanExtra("isReceiverToIntent", false));
        assertFalse(toTabs.getBooleanExtra("isWelcomeToIntent", true));
    }

    /** With the tabs open, other targets bring the tabs up; they used to start an empty intent, which no screen answers. */
    @Test
    public void otherTargetsWithTheTabsOpenBringTheTabsUp() {
        login("13800000001");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(TabNewActvity.class).setup();
        shadowOf(getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        shadowOf(app).checkActivities(true);
        for (String target : new String[]{"notice", "huodong", "unknown"}) {
            tap("{\"type\":\"" + target + "\"}");
            assertEquals(TabNewActvity.class.getName(), nextStarted(TabNewActvity.class).getComponent().getClassName());
        }
    }

    /** The next screen of that class started (permission screens pass by in between), or a failure. */
    private Intent nextStarted(Class<?> screen) {
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && screen.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** The XG SDK's broadcast for a tapped notification. */
    private void tap(String customContent) {
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, "clicked")
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "社区通知")
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent)
                .putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, XGPushClickedResult.NOTIFACTION_CLICKED_TYPE));
        shadowOf(getMainLooper()).idle();
    }
}
