/*
 * Checks the in-app web container. It covers how the container appends the token or an encrypted
 * context, plus location and app tags, to the URL it loads. It covers what each call on the
 * AppJsInterface bridge starts or sends back to the page, that bridge calls do nothing while a
 * page from another host is loaded, and how links and tel: links are handled. The helpers build
 * the activity from an intent, reach its WebView's shadow and call bridge methods by reflection
 * with String arguments, as page script would. Results from started screens are fed back with
 * receiveResult to see what the page is told.
 */
package com.nordania.xinan.content;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.AutoVerfityOneActivity;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.activity.PointListActivity;
import com.nordania.xinan.app.activity.WebAuthStartActivity;
import com.nordania.xinan.app.activity.WebPublicActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The web container decorates the URL as the code does, and the H5 bridge calls do what the code says. */
public class WebPublicTest extends StandInTest {

    /**
     * Detail page URL on the test server, set before each test.
     */
    private String page;

    @Before
    public void setUp() {
        page = server.baseUrl() + "/fnewsdetail.html?id=301";
        // Stores a longitude,latitude pair so the container has a location to append as user_loc.
        PreferenceHelper.putValue(AppConfig.latLngKey, "116.397428,39.90923");
    }

    private static Activity open(String url, boolean isAppUrl) {
        // id is passed empty; isAppUrl chooses between the plain token decoration and the
        // encrypted request_data one.
        return Robolectric.buildActivity(WebPublicActivity.class, new Intent()
                .putExtra("url", url).putExtra("isAppUrl", isAppUrl).putExtra("id", "")).setup().get();
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_txt_img));
    }

    /** Calls a method of the page's AppJsInterface, as the page's script does. */
    private static void js(Activity activity, String method, String... args) throws Exception {
        // Looked up under the name the page's script uses; it is null when the page was opened
        // without the bridge.
        Object bridge = web(activity).getJavascriptInterface("AppJsInterface");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        // Every bridge parameter is a String, so the lookup needs one String.class entry per
        // argument.
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        try {
            m.invoke(bridge, (Object[]) args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Unwraps the reflective wrapper so the caller sees the bridge's own exception, as the
            // ZhiNan case expects.
            throw (Exception) e.getCause();
        }
    }

    private static String started(ShadowActivity shadow) {
        // Takes and consumes the next started intent and returns its target class name.
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void urlIsDecoratedWithTokenOrEncryptedContext() throws Exception {
        // The suffix comes after any session part: the location from setUp, the app version and
        // the source tag.
        String tail = "&user_loc=116.397428,39.90923&version=1.0.7&source=az";
        assertEquals(page + tail, web(open(page, false)).getLastLoadedUrl());
        // no bridge on a plain page
        assertEquals(null, web(open(page, false)).getJavascriptInterface("AppJsInterface"));

        String token = login("13800000001");
        // After login, the token is placed before the tail.
        assertEquals(page + "&token=" + token + tail, web(open(page, false)).getLastLoadedUrl());

        String app = web(open(page, true)).getLastLoadedUrl();
        assertTrue(app, app.startsWith(page + "&request_data=") && app.endsWith(tail));
        // 13 is the length of "request_data=", so the slice is the encrypted value up to user_loc.
        String requestData = app.substring(app.indexOf("request_data=") + 13, app.indexOf("&user_loc"));
        // Decrypting it gives JSON that holds the token and the request time in milliseconds.
        JsonObject context = JsonParser.parseString(StandInServer.decrypt(requestData)).getAsJsonObject();
        assertEquals(token, context.get("token").getAsString());
        // The request time must fall within a minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() - context.get("request_time").getAsLong()) < 60000);
    }

    @Test
    public void bridgeCallsDoWhatTheCodeSays() throws Exception {
        Activity activity = open(page, true);
        ShadowActivity shadow = shadowOf(activity);
        WebView webView = activity.findViewById(R.id.web_txt_img);

        // login: the page reloads with the new session once the login screen answers 11
        js(activity, "appLogin");
        Intent login = shadow.getNextStartedActivity();
        assertEquals(LoginAllActivity.class.getName(), login.getComponent().getClassName());
        String token = login("13800000001");
        // Result 11 from login makes the page reload with a fresh context that holds the new
        // token.
        shadow.receiveResult(login, 11, null);
        String reloaded = shadowOf(webView).getLastLoadedUrl();
        String requestData = reloaded.substring(reloaded.indexOf("request_data=") + 13, reloaded.indexOf("&user_loc"));
        assertTrue(StandInServer.decrypt(requestData).contains(token));

        js(activity, "appSMRZ");
        // The real-name call starts the verification screen.
        assertEquals(AutoVerfityOneActivity.class.getName(), started(shadow));

        // a screen by its class name, handed the token
        js(activity, "appPage", PointListActivity.class.getName(), "", "");
        Intent screen = shadow.getNextStartedActivity();
        assertEquals(PointListActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(token, screen.getStringExtra("token"));
        // a class named only in the code's strings: not in the app, so the start fails
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        try {
            js(activity, "h5Use", "com.nordania.xinan.app.activity.ZhiNanActivity", "{\"itemid\":\"7\",\"itemname\":\"指南\"}");
            fail("ZhiNanActivity is not in the app");
        } catch (ActivityNotFoundException expected) {
        }
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // ShiXiang and YuYue: once the login checks pass, the start is tried too
        js(activity, "appPage", "com.nordania.xinan.app.activity.ShiXiang_NewActivity", "p,1,2,3,4", "");
        // With the checks off, the start is recorded even though the class is not in the app.
        assertEquals("com.nordania.xinan.app.activity.ShiXiang_NewActivity", started(shadow));
        js(activity, "h5Use", "com.nordania.xinan.app.activity.YuYueActivity", "{\"itemid\":\"7\",\"itemname\":\"预约\"}");
        assertEquals("com.nordania.xinan.app.activity.YuYueActivity", started(shadow));

        // a file: the share sheet; WeChat is not installed here
        js(activity, "appPage", "jsFile", "办事指南.pdf", server.baseUrl() + "/files/guide.pdf");
        // The share sheet is the latest dialog shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tvWechat).performClick();
        // Choosing WeChat closes the sheet before the toast appears.
        assertFalse(sheet.isShowing());
        assertEquals("没有安装微信，不能分享", ShadowToast.getTextOfLatestToast());

        // face: the face check starts; its answer goes back to the page
        js(activity, "appPage", "face", "110101195003120019", "张建国");
        Intent face = shadow.getNextStartedActivity();
        assertEquals(WebAuthStartActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("110101195003120019", face.getStringExtra("idcard"));
        // Result 222 from the face check is reported to the page as code 0.
        shadow.receiveResult(face, 222, null);
        assertEquals("javascript:returnApp({'code':0})", shadowOf(webView).getLastLoadedUrl());

        js(activity, "appPage", "openURL", "https://www.gov.cn/", "");
        Intent browser = shadow.getNextStartedActivity();
        // openURL hands the address to an outside viewer with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.gov.cn/", browser.getDataString());

        // a picture from the gallery, handed to the page as Base64
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Permissions are granted first so that getPic goes straight to picking; the image comes
        // back later as a Base64 string inside the callback call.
        js(activity, "appPage", "getPic", "1", "");
        await(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:appUploadImageCallback('"));
        // assertPicture strips the callback prefix and the closing quote and parenthesis before
        // decoding.
        assertPicture(shadowOf(webView).getLastLoadedUrl(), "javascript:appUploadImageCallback('", "')");
        // from h5Use: the photo sheet, then returnApp
        js(activity, "h5Use", "getPic", "");
        // From h5Use, the photo option has to be picked on a sheet first.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPhoto).performClick();
        await(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:returnApp('"));
        String json = shadowOf(webView).getLastLoadedUrl();
        // The JSON object is cut out between the first { and the last }.
        JsonObject answer = JsonParser.parseString(json.substring(json.indexOf('{'), json.lastIndexOf('}') + 1)).getAsJsonObject();
        assertEquals("0", answer.get("code").getAsString());
        // The data field is wrapped in < and > so that assertPicture strips exactly one character
        // from each end.
        assertPicture("<" + answer.get("data").getAsString() + ">", "<", ">");

        // back
        js(activity, "appPage", "ret", "", "");
        // The looper is run before checking, since the bridge's finish may be posted to it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageFromAnotherHostOpensNoScreen() throws Exception {
        Activity activity = open(page, true);
        WebView webView = activity.findViewById(R.id.web_txt_img);
        // Once the client is told that a page from another host has started, neither bridge entry
        // starts anything.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://www.gov.cn/link.html", null);
        js(activity, "appPage", PointListActivity.class.getName(), "", "");
        js(activity, "h5Use", PointListActivity.class.getName(), "");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Starting the test server's page again makes the bridge act once more.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, page, null);
        js(activity, "appPage", PointListActivity.class.getName(), "", "");
        assertEquals(PointListActivity.class.getName(), started(shadowOf(activity)));
    }

    @Test
    public void linksStayInThePageAndTelLinksDial() {
        Activity activity = open(page, false);
        WebView webView = activity.findViewById(R.id.web_txt_img);
        String hotel = server.baseUrl() + "/hotel.html";
        // true means the container loads the link itself in the same WebView rather than starting
        // another screen.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, hotel));
        assertEquals(hotel, shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A tel: link goes to the dialer with ACTION_DIAL instead.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:0551-62345678");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0551-62345678", dial.getDataString());
    }

    private static void assertPicture(String call, String prefix, String suffix) {
        // Strips the prefix and suffix, then decodes what remains.
        byte[] image = Base64.decode(call.substring(prefix.length(), call.length() - suffix.length()), Base64.DEFAULT);
        // A PNG begins with one byte followed by the letters PNG inside its eight-byte signature;
        // a JPEG begins with 0xFF 0xD8.
        boolean png = image.length > 8 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        boolean jpeg = image.length > 2 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
        assertTrue("a picture", png || jpeg);
    }
}
