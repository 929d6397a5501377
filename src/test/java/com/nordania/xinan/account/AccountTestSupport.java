package com.nordania.xinan.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the account screens' tests share: the device, the captcha page, the SMS, the keyboard. */
public abstract class AccountTestSupport extends StandInTest {

    /** The device the tab screen has set up: location granted and a device id stored. */
    protected static void device(String deviceId) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PreferenceHelper.putValue(AppConfig.devicesIdKey, deviceId);
    }

    /** Opens the screen a start method asked the host to open. */
    protected static <T extends Activity> T opened(Activity host, Class<T> screen) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Renders the captcha page the WebView was pointed at (Robolectric's WebView fetches nothing,
     * so the test fetches the page as the WebView would) and reads the code the server issued.
     */
    protected static String captcha(WebView webView) throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        assertNotNull("the captcha page was not loaded", url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<img"));
        }
        String facility = "";
        for (String pair : new URL(url).getQuery().split("&")) {
            if (pair.startsWith("facility=")) {
                facility = URLDecoder.decode(pair.substring("facility=".length()), "UTF-8");
            }
        }
        synchronized (server.state) {
            return server.state.captchas.get(facility);
        }
    }

    /** The SMS code the server last sent to the phone. */
    protected static String sms(String phone) {
        synchronized (server.state) {
            return server.state.smsCodes.get(phone);
        }
    }

    /** Clicks a view, then idles so Butterknife's debounce lets the next click through. */
    protected static void click(View view) {
        view.performClick();
        await(() -> true);
    }

    protected static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    protected static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /** Types into a field with the security keyboard that opens when the field takes focus. */
    protected static void typeOnKeyboard(Activity activity, EditText field, String text) {
        field.requestFocus();
        await(() -> true);
        View keyboard = find(activity.findViewById(android.R.id.content), null);
        assertNotNull("no keyboard opened for the field", keyboard);
        for (char c : text.toCharArray()) {
            View key = find(keyboard, String.valueOf(c));
            assertNotNull("no key " + c + " on the keyboard", key);
            key.performClick();
        }
        find(keyboard, "完成").performClick();
        await(() -> true);
    }

    /** The keyboard (label null) or the key with the label on it. */
    private static View find(View view, String label) {
        if (label == null ? view.getClass().getSimpleName().equals("SecurityKeyboardView")
                : view instanceof TextView && view.hasOnClickListeners()
                && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
