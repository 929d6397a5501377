/*
 * Drives account cancellation end to end against the local server, then checks that the cancelled
 * account can no longer sign in. A seeded account is logged in, the screen is opened through its
 * start method, and the SMS code is requested through the captcha dialog and read back from server
 * state. After the cancel, the test checks that the stored token is cleared, that the screen hands
 * over to the tab screen, and that the server has dropped both the account and its token. Sign-in
 * attempts by SMS and by password then both get the cancelled-account toast.
 */
package com.nordania.xinan.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.activity.ZHXAccountActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Cancel (write off) the account (ZHXAccountActivity has no caller: its start method). */
public class CancelAccountTest extends AccountTestSupport {

    @Test
    public void cancelsTheAccount() throws Exception {
        // The returned token is kept so the end of the test can check that the server no longer
        // knows it.
        String token = login("13800000002");
        device("device-b7");
        Activity host = host();
        ZHXAccountActivity.start(host);
        // opened asserts that the start method fired an intent for this class and builds the
        // screen from that same intent, so any extras it set reach the activity.
        ZHXAccountActivity cancel = opened(host, ZHXAccountActivity.class);

        ((EditText) cancel.findViewById(R.id.etAccount)).setText("13800000002");
        click(cancel.findViewById(R.id.tvGetVerCode));
        // The SMS button opens a captcha dialog instead of sending at once; the dialog's WebView
        // page is what captcha() reads the code from.
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.etVCode)).setText(captcha(dialog.findViewById(R.id.webVCode)));
        // Waits for the check mark that appears once the typed captcha has been checked, before
        // submitting the dialog.
        await(() -> dialog.findViewById(R.id.ivVCodeFlag).getVisibility() == View.VISIBLE);
        click(dialog.findViewById(R.id.btSubmit));
        await(() -> "验证码已发送".equals(toast()));
        ((EditText) cancel.findViewById(R.id.etCode)).setText(sms("13800000002"));

        // an empty password is asked for with the field's hint
        click(cancel.findViewById(R.id.tvSure));
        // The toast is read straight after the click without waiting, so this holds only if the
        // empty field is caught before any request goes out.
        assertEquals(((EditText) cancel.findViewById(R.id.ceNewPassWord)).getHint().toString(), toast());
        ((EditText) cancel.findViewById(R.id.ceNewPassWord)).setText("12345678");
        click(cancel.findViewById(R.id.tvSure));
        // Finishing the screen marks the end of the server round trip, so the toasts and
        // preferences below are read only after it.
        await(cancel::isFinishing);
        assertEquals("账号已注销", toast());
        assertEquals("", PreferenceHelper.getString2(AppConfig.userTokenKey));
        Intent next = shadowOf(cancel).getNextStartedActivity();
        assertEquals(TabNewActvity.class.getName(), next.getComponent().getClassName());
        // The handover intent carries an extra named "0" whose value is "0".
        assertEquals("0", next.getStringExtra("0"));
        synchronized (server.state) {
            // Server state is read under its own lock, the one the server thread holds while it
            // changes the maps.
            assertNull(server.state.accounts.get("13800000002"));
            assertNull(server.state.accountByToken(token));
        }

        // the cancelled account no longer signs in
        LoginAllActivity.launchWithType(host, 1);
        LoginAllActivity login = opened(host, LoginAllActivity.class);
        ((EditText) login.findViewById(R.id.etAccount)).setText("13800000002");
        click(login.findViewById(R.id.tvGetVerCode));
        // For a cancelled phone number, SMS login is already refused at the code request.
        await(() -> "该账号已注销".equals(toast()));
        // Switches the screen to password login, which has its own captcha WebView.
        click(login.findViewById(R.id.tvChangeLogin));
        ((EditText) login.findViewById(R.id.etPwd)).setText("12345678");
        ((EditText) login.findViewById(R.id.etVcode)).setText(captcha(login.findViewById(R.id.webVcode)));
        await(() -> login.findViewById(R.id.ivVCodeFlag).getVisibility() == View.VISIBLE);
        click(login.findViewById(R.id.tvSubmit));
        // The toast alone would match at once, left over from the SMS attempt, so the wait also
        // needs the check mark to be hidden again, which happens only after this reply.
        await(() -> "该账号已注销".equals(toast()) && login.findViewById(R.id.ivVCodeFlag).getVisibility() != View.VISIBLE);
        assertFalse(login.isFinishing());
        assertEquals("", PreferenceHelper.getString2(AppConfig.userTokenKey));
    }
}
