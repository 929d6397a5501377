/*
 * Drives the login screen's password mode against the server. Each test sets a device id, opens
 * LoginAllActivity from a host screen, and fills the fields. It then checks the screen and the
 * state kept in server.state and PreferenceHelper. The tests cover a full login, a wrong captcha
 * and then a wrong password, and a start with a stored token the server no longer knows.
 * server.state is read only under its own lock, which the server also uses.
 */
package com.nordania.xinan.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Log in with account, password (typed on the security keyboard) and the image captcha. */
public class PasswordLoginTest extends AccountTestSupport {

    @Test
    public void logsInWithPasswordAndCaptcha() throws Exception {
        device("device-b1");
        Activity host = host();
        LoginAllActivity.launchWithType(host, 1);
        LoginAllActivity login = opened(host, LoginAllActivity.class);
        // The screen opens in SMS mode; tapping the switch label shows the password row and hides
        // the phone-code row.
        click(login.findViewById(R.id.tvChangeLogin));
        assertEquals(View.VISIBLE, login.findViewById(R.id.rlayPwd).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.rlayPhoneCode).getVisibility());

        ((EditText) login.findViewById(R.id.etAccount)).setText("13800000001");
        // The password goes in through the on-screen keyboard, and the next assert proves those
        // keys end up as the field's text.
        typeOnKeyboard(login, login.findViewById(R.id.etPwd), "12345678");
        assertEquals("12345678", ((EditText) login.findViewById(R.id.etPwd)).getText().toString());
        String code = captcha(login.findViewById(R.id.webVcode));
        ((EditText) login.findViewById(R.id.etVcode)).setText(code.toLowerCase());
        await(() -> login.findViewById(R.id.ivVCodeFlag).getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.yzm_zq, shadowOf(((ImageView) login.findViewById(R.id.ivVCodeFlag))
                .getDrawable()).getCreatedFromResId());

        click(login.findViewById(R.id.tvSubmit));
        await(login::isFinishing);
        assertEquals(11, shadowOf(login).getResultCode());
        assertEquals("登录成功", toast());
        String token = PreferenceHelper.getString2(AppConfig.userTokenKey);
        synchronized (server.state) {
            // assertSame checks identity: the token saved in preferences must lead to the very
            // account object kept under this phone.
            assertSame(server.state.accounts.get("13800000001"), server.state.accountByToken(token));
        }
        assertEquals("张大爷", BaseApplication.getInstance().userInfo.getNickname());
        assertEquals("13800000001", PreferenceHelper.getString2(AppConfig.accountUserKey));
    }

    @Test
    public void wrongCaptchaIsRefusedAndAWrongPasswordNeedsANewCaptcha() throws Exception {
        device("device-b1x");
        Activity host = host();
        LoginAllActivity.launchWithType(host, 1);
        LoginAllActivity login = opened(host, LoginAllActivity.class);
        click(login.findViewById(R.id.tvChangeLogin));
        ((EditText) login.findViewById(R.id.etAccount)).setText("13800000002");
        ((EditText) login.findViewById(R.id.etPwd)).setText("wrong-password");
        WebView web = login.findViewById(R.id.webVcode);
        String code = captcha(web);
        ((EditText) login.findViewById(R.id.etVcode)).setText(code.equals("AAAA") ? "BBBB" : "AAAA");
        await(() -> login.findViewById(R.id.ivVCodeFlag).getVisibility() == View.VISIBLE);
        click(login.findViewById(R.id.tvSubmit));
        // The toast is read at once with no await, so the wrong captcha is refused on the device
        // before any request.
        assertEquals(login.getString(R.string.tx168_text), toast());

        ((EditText) login.findViewById(R.id.etVcode)).setText(code);
        await(() -> shadowOf(((ImageView) login.findViewById(R.id.ivVCodeFlag)).getDrawable())
                .getCreatedFromResId() == R.mipmap.yzm_zq);
        click(login.findViewById(R.id.tvSubmit));
        await(() -> "账号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        // After the refused login the captcha field is emptied and no token is stored, so the
        // preference still reads as the empty string.
        assertEquals("", ((EditText) login.findViewById(R.id.etVcode)).getText().toString());
        assertEquals("", PreferenceHelper.getString2(AppConfig.userTokenKey));
        // the captcha is spent by the attempt; the page the screen reloads shows a new one
        synchronized (server.state) {
            assertNull(server.state.captchas.get("device-b1x"));
        }
        assertNotNull(captcha(web));
    }

    @Test
    public void aRefusedTokenLoginKeepsTheScreenOpen() {
        device("device-b1t");
        PreferenceHelper.putValue(AppConfig.userTokenKey, "a-token-the-server-no-longer-knows");
        LoginAllActivity login = Robolectric.buildActivity(LoginAllActivity.class,
                new Intent().putExtra("type", 1)).setup().newIntent(new Intent()).get();
        await(() -> "登录已失效，请重新登录".equals(toast()));
        assertFalse(login.isFinishing());
        // Any result code other than 11 shows the refused token was not taken as a login.
        assertNotEquals(11, shadowOf(login).getResultCode());
    }
}
