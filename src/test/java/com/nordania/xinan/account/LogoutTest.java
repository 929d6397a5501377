/*
 * Covers two logout routes, each confirmed through the same "确定要退出登录吗？" dialog. From Settings, the
 * test confirms and waits for the screen to finish, then checks that the token and user info are
 * cleared. It then sends a signed user-info request with the old token and expects the
 * lost-session code. From the tab screen, Options(5) shows the account's name in tvLogin.
 * Options(1) then opens the dialog, and after confirming, the name turns to "未登录" and the server
 * forgets the token.
 */
package com.nordania.xinan.account;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.activity.SettingActivity;
import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.bean.Options;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.SignUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Log out, from Settings and from the "My" tab's dialog (the tuiChuDengLu route posts Options(1)). */
public class LogoutTest extends AccountTestSupport {

    @Test
    public void logsOutFromSettings() {
        String token = login("13800000001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With a session stored, Settings shows its logout entry.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tvLogout).getVisibility());
        click(settings.findViewById(R.id.tvLogout));
        confirm();
        await(settings::isFinishing);
        assertEquals("", PreferenceHelper.getString2(AppConfig.userTokenKey));
        assertNull(BaseApplication.getInstance().userInfo);

        // the server no longer takes the token: a request still carrying it gets the lost-session code
        final Object[] result = new Object[3];
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", token);
        // The request is signed over only the old token, so the server's answer can turn only on
        // that token.
        new UserApiImpl().loadUserInfo(null, SignUtils.sign(params), new ResultCallback() {
            @Override
            public void onResult2(Object... r) {
                // Copying three values needs a reply that passes at least three.
                System.arraycopy(r, 0, result, 0, 3);
            }
        });
        await(() -> result[0] != null);
        // The third reply value is a map whose "code" entry carries the server's answer.
        assertEquals(SignUtils.CODE_TOKEN_LOST, ((Map<?, ?>) result[2]).get("code"));
    }

    @Test
    public void logsOutFromTheMyTab() {
        String token = login("13800000003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        TabNewActvity tabs = Robolectric.buildActivity(TabNewActvity.class).setup().get();
        EventBus.getDefault().post(new Options(5));
        // tvLogin is checked for null first because it may not be found until the event has been
        // handled.
        await(() -> tabs.findViewById(R.id.tvLogin) != null
                && "安心居家服务中心".contentEquals(((TextView) tabs.findViewById(R.id.tvLogin)).getText()));

        // Options(1) opens the logout confirmation that confirm() answers.
        EventBus.getDefault().post(new Options(1));
        confirm();
        TextView name = tabs.findViewById(R.id.tvLogin);
        await(() -> "未登录".contentEquals(name.getText()));
        assertEquals("", PreferenceHelper.getString2(AppConfig.userTokenKey));
        synchronized (server.state) {
            // Confirming on the tab screen also ends the session on the server, not just on the
            // device.
            assertNull(server.state.accountByToken(token));
        }
    }

    /** Answers "确定" in the logout dialog. */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checking the message makes sure the latest dialog is the logout question and not some
        // other prompt.
        assertEquals("确定要退出登录吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted before the caller checks its
        // result.
        await(() -> true);
    }
}
