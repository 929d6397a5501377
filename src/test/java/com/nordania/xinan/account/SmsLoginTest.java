/*
 * Logs in through the login screen's default SMS mode. The get-code button asks the server for a
 * code, which the test reads back with sms(phone). Submitting it closes the screen with result
 * code 11, leaves a token the server maps to the account, and puts the profile into
 * BaseApplication. The second test checks the screen's own input checks before the server refuses
 * an unknown phone.
 */
package com.nordania.xinan.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Log in with an SMS code, the login screen's default mode. */
public class SmsLoginTest extends AccountTestSupport {

    @Test
    public void logsInWithAnSmsCode() {
        device("device-b2");
        Activity host = host();
        LoginAllActivity.launchWithType(host, 1);
        LoginAllActivity login = opened(host, LoginAllActivity.class);
        assertEquals(View.VISIBLE, login.findViewById(R.id.rlayPhoneCode).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.rlayPwd).getVisibility());
        // The switch label offers the other mode, password login.
        assertEquals("密码登录", ((TextView) login.findViewById(R.id.tvChangeLogin)).getText().toString());

        ((EditText) login.findViewById(R.id.etAccount)).setText("13800000002");
        click(login.findViewById(R.id.tvGetVerCode));
        await(() -> "验证码已发送".equals(toast()));
        // The label ending in "s" shows the resend countdown has started.
        await(() -> ((TextView) login.findViewById(R.id.tvGetVerCode)).getText().toString().endsWith("s"));
        String code = sms("13800000002");
        assertNotNull(code);

        // a wrong code gets the server's answer and leaves the screen open
        ((EditText) login.findViewById(R.id.etCode)).setText(code.equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.tvSubmit));
        await(() -> "短信验证码错误".equals(toast()));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.etCode)).setText(code);
        click(login.findViewById(R.id.tvSubmit));
        await(login::isFinishing);
        assertEquals(11, shadowOf(login).getResultCode());
        String token = PreferenceHelper.getString2(AppConfig.userTokenKey);
        synchronized (server.state) {
            assertSame(server.state.accounts.get("13800000002"), server.state.accountByToken(token));
        }
        // The nickname is the server's profile value, copied into the application's userInfo
        // during login.
        assertEquals("李阿姨", BaseApplication.getInstance().userInfo.getNickname());
    }

    @Test
    public void anUnregisteredPhoneGetsNoCode() {
        device("device-b2x");
        Activity host = host();
        LoginAllActivity.launchWithType(host, 1);
        LoginAllActivity login = opened(host, LoginAllActivity.class);
        // An empty submit gives tx96, and a phone with no code gives the code prompt. Both toasts
        // are read at once, so these checks run on the device.
        click(login.findViewById(R.id.tvSubmit));
        assertEquals(login.getString(R.string.tx96_text), toast());
        ((EditText) login.findViewById(R.id.etAccount)).setText("13912345678");
        click(login.findViewById(R.id.tvSubmit));
        assertEquals("请输入手机验证码", toast());
        click(login.findViewById(R.id.tvGetVerCode));
        // Only the get-code request reaches the server, which refuses the unknown phone and sends
        // nothing.
        await(() -> "该手机号未注册".equals(toast()));
        assertEquals(null, sms("13912345678"));
    }
}
