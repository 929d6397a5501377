/*
 * Registers accounts through RegAllActivity, which start(host, type, false) opens. Type 1 gives
 * the personal form and type 2 the enterprise form with its extra name row. Each run enters a
 * phone, passes the captcha dialog that the get-code button opens, reads the SMS code and submits.
 * registered() then compares the server's account with the token and user type saved in
 * PreferenceHelper. The enterprise test also shows that a phone already registered is refused
 * before any code is sent.
 */
package com.nordania.xinan.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.RegAllActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** Register a personal and an enterprise account (RegAllActivity has no caller: its start method). */
public class RegisterTest extends AccountTestSupport {

    @Test
    public void registersAPersonalAccount() throws Exception {
        device("device-b3");
        Activity host = host();
        RegAllActivity.start(host, 1, false);
        RegAllActivity reg = opened(host, RegAllActivity.class);
        // The personal form hides the name row; the enterprise test expects it shown.
        assertEquals(View.GONE, reg.findViewById(R.id.rlayNickName).getVisibility());

        String phone = "13700000031";
        getSmsCode(reg, phone);
        ((EditText) reg.findViewById(R.id.etRegVerCode)).setText(sms(phone));
        ((EditText) reg.findViewById(R.id.etRegPwd)).setText("1234567");
        click(reg.findViewById(R.id.tvSubmitReg));
        assertEquals(reg.getString(R.string.tx88_text), toast());

        ((EditText) reg.findViewById(R.id.etRegPwd)).setText("");
        typeOnKeyboard(reg, reg.findViewById(R.id.etRegPwd), "12345678");
        click(reg.findViewById(R.id.tvSubmitReg));
        await(reg::isFinishing);
        assertEquals("注册成功", toast());
        JsonObject account = registered(phone, "12345678", 1);
        // A personal account is kept with an empty nickname, since its form has no name field.
        assertEquals("", account.getAsJsonObject("user").get("nickname").getAsString());
    }

    @Test
    public void registersAnEnterpriseAccount() throws Exception {
        device("device-b4");
        Activity host = host();
        RegAllActivity.start(host, 2, false);
        RegAllActivity reg = opened(host, RegAllActivity.class);
        assertEquals(View.VISIBLE, reg.findViewById(R.id.rlayNickName).getVisibility());

        String phone = "13700000041";
        getSmsCode(reg, phone);
        ((EditText) reg.findViewById(R.id.etRegVerCode)).setText(sms(phone));
        ((EditText) reg.findViewById(R.id.etRegPwd)).setText("qiye2024");
        click(reg.findViewById(R.id.tvSubmitReg));
        // The password already has eight characters, so this refusal comes from the empty name;
        // filling it below lets the same submit through.
        assertEquals(reg.getString(R.string.tx112_text), toast());

        ((EditText) reg.findViewById(R.id.etRegNickName)).setText("康乐养老服务有限公司");
        click(reg.findViewById(R.id.tvSubmitReg));
        await(reg::isFinishing);
        JsonObject account = registered(phone, "qiye2024", 2);
        assertEquals("康乐养老服务有限公司", account.getAsJsonObject("user").get("nickname").getAsString());

        // the phone is taken now: asking for a code again is refused before any SMS is sent
        RegAllActivity.start(host, 2, false);
        RegAllActivity again = opened(host, RegAllActivity.class);
        ((EditText) again.findViewById(R.id.etAccount)).setText(phone);
        // The tap on the reopened form still shows the captcha dialog, and the server refuses the
        // taken phone only once that dialog is passed.
        click(again.findViewById(R.id.tvGetVerCode));
        passCaptcha(again);
        await(() -> "该手机号已注册".equals(toast()));
        // sms finds no code for the phone, so the refusal came before any message went out.
        assertNull(sms(phone));
    }

    /** Phone, then the captcha dialog the "get code" button opens, then the SMS. */
    private static void getSmsCode(RegAllActivity reg, String phone) throws Exception {
        ((EditText) reg.findViewById(R.id.etAccount)).setText(phone);
        // The tap opens a captcha dialog and does not send at once; passCaptcha must clear it
        // before the SMS is requested.
        click(reg.findViewById(R.id.tvGetVerCode));
        passCaptcha(reg);
        await(() -> "验证码已发送".equals(toast()));
        // A label ending in "s" marks the countdown that follows a sent code.
        await(() -> ((TextView) reg.findViewById(R.id.tvGetVerCode)).getText().toString().endsWith("s"));
        assertNotNull(sms(phone));
    }

    private static void passCaptcha(RegAllActivity reg) throws Exception {
        // Reads the code from the dialog's own WebView (webVCode, not the login screen's
        // webVcode), types it, waits for the flag, and expects the dialog closed right after
        // submit.
        Dialog dialog = latestDialog();
        assertEquals(true, dialog.isShowing());
        String code = captcha(dialog.findViewById(R.id.webVCode));
        ((EditText) dialog.findViewById(R.id.etVCode)).setText(code);
        await(() -> dialog.findViewById(R.id.ivVCodeFlag).getVisibility() == View.VISIBLE);
        click(dialog.findViewById(R.id.btSubmit));
        assertFalse(dialog.isShowing());
    }

    /** The account the server now keeps, holding the session the app stored. */
    private static JsonObject registered(String phone, String password, int usertype) {
        // Reads the token and user type the app stored, then under the server lock checks that an
        // account exists for the phone. The token must lead to that same object, and the password
        // and usertype must be kept as entered.
        String token = PreferenceHelper.getString2(AppConfig.userTokenKey);
        assertEquals(usertype, PreferenceHelper.getInt2(AppConfig.userTypeKey));
        synchronized (server.state) {
            JsonObject account = server.state.accounts.get(phone);
            assertNotNull(account);
            assertSame(account, server.state.accountByToken(token));
            assertEquals(password, account.get("password").getAsString());
            assertEquals(usertype, account.get("usertype").getAsInt());
            return account;
        }
    }
}
