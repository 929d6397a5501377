/*
 * Changes the password with the old one from Settings, then follows the result back into Settings.
 * Mismatched new passwords are refused on the screen and a wrong old password by the server. The
 * right one finishes the screen with result code 22, stores the new password on the server and
 * voids the old token. The test object joins EventBus only around the hand-back, so it records
 * just the Options modes that Settings posts.
 */
package com.nordania.xinan.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.ChangePassWordActivity;
import com.nordania.xinan.app.activity.SettingActivity;
import com.nordania.xinan.app.bean.Options;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change the password with the old one (ChangePassWordActivity has no caller: its start method, from Settings). */
public class ChangePasswordTest extends AccountTestSupport {

    /**
     * The modes of the Options events received while registered, in arrival order.
     */
    private final List<Integer> posted = new ArrayList<>();

    /**
     * Called only while this object is registered; with the default thread mode EventBus delivers
     * on the posting thread, so posted fills during receiveResult.
     */
    @Subscribe
    public void onOptions(Options options) {
        posted.add(options.getMode());
    }

    @Test
    public void changesThePasswordWithTheOldOne() throws Exception {
        String token = login("13800000001");
        device("device-b6");
        // Settings is built as a real activity so it can both start the change screen and receive
        // its result.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ChangePassWordActivity.start(settings);
        ChangePassWordActivity change = opened(settings, ChangePassWordActivity.class);

        ((EditText) change.findViewById(R.id.ceInputYuanShi)).setText("87654321");
        ((EditText) change.findViewById(R.id.ceInputNewPassWord)).setText("anquan2025");
        ((EditText) change.findViewById(R.id.ceInputAgain)).setText("anquan2026");
        // The mismatch toast is read without waiting: the captcha has not been passed yet, so this
        // is refused on the screen before any request.
        click(change.findViewById(R.id.tvSure));
        assertEquals("两次输入的新密码不一致", toast());
        ((EditText) change.findViewById(R.id.ceInputAgain)).setText("anquan2025");
        passCaptcha(change);
        click(change.findViewById(R.id.tvSure));
        await(() -> "原密码错误".equals(toast()));
        // A failed change keeps the screen open for a retry.
        assertFalse(change.isFinishing());

        ((EditText) change.findViewById(R.id.ceInputYuanShi)).setText("12345678");
        passCaptcha(change);
        click(change.findViewById(R.id.tvSure));
        await(change::isFinishing);
        // 22 is the result code that Settings is later handed back.
        assertEquals(22, shadowOf(change).getResultCode());
        assertEquals("密码修改成功，请重新登录", toast());
        synchronized (server.state) {
            assertEquals("anquan2025", server.state.accounts.get("13800000001").get("password").getAsString());
            // The session used for the change no longer resolves to an account.
            assertNull(server.state.accountByToken(token));
        }

        // Settings hands the result on as Options(2), which makes the "My" tab ask for a new login
        EventBus.getDefault().register(this);
        // Unregistering in finally keeps this test object off the shared default bus for later
        // tests, even if the hand-back throws.
        try {
            shadowOf(settings).receiveResult(change.getIntent(), 22, null);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The first mode that Settings posted is 2.
        assertEquals(2, (int) posted.get(0));
        assertTrue(settings.isFinishing());
    }

    /** A fresh captcha from the page (a failed change reloads it), typed and checked. */
    private static void passCaptcha(ChangePassWordActivity change) throws Exception {
        EditText field = change.findViewById(R.id.etVcode);
        field.setText("");
        field.setText(captcha(change.findViewById(R.id.webVcode)));
        ImageView flag = change.findViewById(R.id.ivVCodeFlag);
        // Visibility alone could be left over from the previous check, so the wait also needs the
        // flag to show the R.mipmap.yzm_zq image.
        await(() -> flag.getVisibility() == View.VISIBLE
                && shadowOf(flag.getDrawable()).getCreatedFromResId() == R.mipmap.yzm_zq);
    }
}
