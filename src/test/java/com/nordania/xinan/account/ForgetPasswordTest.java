/*
 * Walks the forgotten-password flow from the login screen's link. The SMS code is requested
 * through the captcha dialog and read from server state. It is then entered with a new password
 * typed on the security keyboard, and submitted. Success finishes the screen with result code 33
 * and clears the stored token. The server then holds the new password and has voided the session
 * of the earlier login.
 */
package com.nordania.xinan.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.ForgetPwdActivity;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Reset a forgotten password by SMS, from the login screen's "忘记密码". */
public class ForgetPasswordTest extends AccountTestSupport {

    @Test
    public void resetsThePasswordBySms() throws Exception {
        // Logging in first gives a session whose token the reset must void.
        String oldToken = login("13800000002");
        device("device-b5");
        Activity host = host();
        LoginAllActivity.launchWithType(host, 1);
        LoginAllActivity login = opened(host, LoginAllActivity.class);
        click(login.findViewById(R.id.tvForgetPwd));
        ForgetPwdActivity forget = opened(login, ForgetPwdActivity.class);
        // The title confirms the screen opened for this case, showing tx85_text.
        assertEquals(forget.getString(R.string.tx85_text), ((TextView) forget.findViewById(R.id.tvTitle)).getText().toString());

        ((EditText) forget.findViewById(R.id.etAccount)).setText("13800000002");
        click(forget.findViewById(R.id.tvGetVerCode));
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.etVCode)).setText(captcha(dialog.findViewById(R.id.webVCode)));
        await(() -> dialog.findViewById(R.id.ivVCodeFlag).getVisibility() == View.VISIBLE);
        click(dialog.findViewById(R.id.btSubmit));
        await(() -> "验证码已发送".equals(toast()));
        // The code is read from server state, so a non-null value also shows that the send reached
        // the server.
        String code = sms("13800000002");
        assertNotNull(code);

        ((EditText) forget.findViewById(R.id.etCode)).setText(code);
        // The new password goes in key by key on the security keyboard, which opens when the field
        // takes focus.
        typeOnKeyboard(forget, forget.findViewById(R.id.ceNewPassWord), "xinmima99");
        click(forget.findViewById(R.id.tvSure));
        await(forget::isFinishing);
        // 33 is the result code this screen returns after a reset.
        assertEquals(33, shadowOf(forget).getResultCode());
        assertEquals("密码已重置，请重新登录", toast());
        assertEquals("", PreferenceHelper.getString2(AppConfig.userTokenKey));
        synchronized (server.state) {
            assertEquals("xinmima99", server.state.accounts.get("13800000002").get("password").getAsString());
            assertNull(server.state.accountByToken(oldToken));
        }
    }
}
