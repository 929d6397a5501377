/*
 * Robolectric tests drive the settings screens against the server of the base class: the push
 * switch list, the language chooser, cache clearing and the version label. Three helpers are used
 * in sequence. openPushSettings clicks the push row on a fresh SettingActivity and captures the
 * intent it starts, pushList builds SetPushListActivity from that intent and waits for rows, and
 * switches reads each row as "name on|off" so a whole list compares as one string. texts walks a
 * view tree for visible labels, and keepLocale and restoreLocale wrap every test around the
 * default Locale.
 */
package com.nordania.xinan.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.MultiLanguageActivity;
import com.nordania.xinan.app.activity.SetPushListActivity;
import com.nordania.xinan.app.activity.SettingActivity;
import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.ShSwitchView;
import com.nordania.xinan.app.storage.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push preferences, the app language, the cache and the version. */
public class SettingsTest extends StandInTest {

    /** Each user type's switches load from its own endpoints; a change is saved and comes back on reload. */
    @Test
    public void pushSwitchChangeIsSavedForBothUserTypes() {
        login("13800000001");
        Intent push = openPushSettings();
        RecyclerView rv = pushList(push);
        assertEquals("[活动通知 on, 订单消息 on, 资讯推送 off, 系统公告 on]", switches(rv).toString());
        // Rows are picked by child index, so the expected strings rely on every row being laid out
        // in server order; row 2 goes off to on and row 0 on to off.
        rv.getChildAt(2).findViewById(R.id.shswitchView).performClick();
        rv.getChildAt(0).findViewById(R.id.shswitchView).performClick();
        // Each poll builds a new activity through pushList, so the check passes only once a reload
        // from the server returns the changed values, not merely the local switch state.
        await(() -> switches(pushList(push)).toString().equals("[活动通知 off, 订单消息 on, 资讯推送 on, 系统公告 on]"));

        // A second account gets a different list of three switches, so each account's list comes
        // from its own requests and the first account's changes don't appear here.
        login("13800000003");
        Intent mobile = openPushSettings();
        rv = pushList(mobile);
        assertEquals("[新订单提醒 on, 服务评价提醒 on, 系统公告 off]", switches(rv).toString());
        rv.getChildAt(1).findViewById(R.id.shswitchView).performClick();
        await(() -> switches(pushList(mobile)).toString().equals("[新订单提醒 on, 服务评价提醒 off, 系统公告 off]"));
    }

    /** The push settings with a session the server no longer knows: the list stays empty and the server's message shows. */
    @Test
    public void pushSettingsWithALostSession() {
        login("13800000002");
        // Emptying the token set under the lock of server.state leaves the token this client holds
        // unknown to the server, so the list request fails as a lost session.
        synchronized (server.state) {
            server.state.tokens.clear();
        }
        // Built directly rather than through pushList, whose wait for at least one row would never
        // be met here.
        Activity activity = Robolectric.buildActivity(SetPushListActivity.class, openPushSettings()).setup().get();
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    /** The chosen language is saved and the screens come up in it. */
    @Test
    public void chosenLanguageIsSavedAndShown() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("[返回, 设置, 推送设置, 语言设置, 清除缓存]", texts(settings.getWindow().getDecorView()).subList(0, 5).toString());
        settings.findViewById(R.id.rlayMultiLanguage).performClick();
        Intent languages = shadowOf(settings).getNextStartedActivity();
        assertEquals(MultiLanguageActivity.class.getName(), languages.getComponent().getClassName());

        // Each entry holds the assertion message, the row index that is both clicked and expected
        // to be saved, and the first five labels expected afterwards; 简体 comes last, so the saved
        // choice ends at 0.
        String[][] expected = {
                {"繁體", "1", "[返回, 設置, 推送設置, 語言設置, 清除緩存]"},
                {"English", "2", "[Back, Settings, Push notifications, Language, Clear cache]"},
                {"French", "3", "[Retour, Paramètres, Notifications, Langue, Vider le cache]"},
                {"简体", "0", "[返回, 设置, 推送设置, 语言设置, 清除缓存]"}};
        for (String[] choice : expected) {
            // Each pass builds a fresh chooser from the intent captured above, so it starts with
            // no row selected and the confirm button disabled.
            Activity chooser = Robolectric.buildActivity(MultiLanguageActivity.class, languages).setup().get();
            RecyclerView rv = chooser.findViewById(R.id.rv);
            TextView sure = chooser.findViewById(R.id.tvRight);
            assertEquals(4, rv.getChildCount());
            assertFalse(sure.isEnabled());
            int row = Integer.parseInt(choice[1]);
            rv.getChildAt(row).performClick();
            assertTrue(sure.isEnabled());
            sure.performClick();
            Intent tabs = shadowOf(chooser).getNextStartedActivity();
            assertEquals(TabNewActvity.class.getName(), tabs.getComponent().getClassName());
            // The stored value is the clicked row, e.g. English saves 2; the default of -1 would
            // show that nothing was saved.
            assertEquals(row, PreferenceHelper.getInt3(AppConfig.saveLanguageKey, -1));

            SettingActivity shown = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertEquals(choice[0], choice[2], texts(shown.getWindow().getDecorView()).subList(0, 5).toString());
        }
    }

    /**
     * The default Locale is captured before each test and set back after it, so a language picked
     * in one test cannot change the texts another test reads.
     */
    @Before
    public void keepLocale() {
        locale = Locale.getDefault();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private Locale locale;

    /** The texts of the visible TextViews under a view, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // An invisible or gone view adds nothing and its children are not visited either.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are skipped, so blank labels don't shift the positions that subList(0, 5)
        // relies on.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        // Depth-first, a parent's own text before its children's, which gives layout order.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The cache size and the version show; clearing empties the caches and shows 0.00MB. */
    @Test
    public void clearCacheAndShowVersion() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File web = new File(app.getFilesDir(), "webcache/page");
        web.mkdirs();
        // The files add up to 256 + 128 + 128 = 512 KiB, i.e. 524288 bytes, which the screen shows
        // as 0.50MB.
        Files.write(new File(web, "index.html").toPath(), new byte[256 * 1024]);
        Files.write(new File(app.getCacheDir(), "image.jpg").toPath(), new byte[128 * 1024]);
        Files.write(new File(app.getExternalCacheDir(), "photo.jpg").toPath(), new byte[128 * 1024]);
        // kept.txt lies in the files directory outside webcache and must survive the clear.
        File kept = new File(app.getFilesDir(), "kept.txt");
        Files.write(kept.toPath(), new byte[1024]);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tvSize);
        assertEquals("0.50MB", size.getText().toString());
        assertEquals("v 1.0.7", ((TextView) settings.findViewById(R.id.tvVersion)).getText().toString());

        // No await follows: the size, toast and directory checks hold right after the click.
        settings.findViewById(R.id.rlayClear).performClick();
        assertEquals("0.00MB", size.getText().toString());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.getCacheDir().list().length);
        // list() returning an empty array shows webcache itself is kept and only its contents go.
        assertEquals(0, new File(app.getFilesDir(), "webcache").list().length);
        assertTrue(kept.exists());
        // A new screen measures the disk again, so 0.00MB here comes from the emptied folders
        // rather than from the old label.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("0.00MB", ((TextView) again.findViewById(R.id.tvSize)).getText().toString());
    }

    /** Settings → 推送设置: the intent it starts. */
    static Intent openPushSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rlPushSetting).performClick();
        // The started intent is captured, not run; the callers build SetPushListActivity from it
        // themselves.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(SetPushListActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the push list afresh; its rows once they have loaded. */
    static RecyclerView pushList(Intent intent) {
        Activity activity = Robolectric.buildActivity(SetPushListActivity.class, intent).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.rv);
        // Only rows currently laid out are children, which is what switches then reads.
        await(() -> rv.getChildCount() > 0);
        return rv;
    }

    /** Each row as "name on|off". */
    static List<String> switches(RecyclerView rv) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            String name = ((TextView) rv.getChildAt(i).findViewById(R.id.tvName)).getText().toString();
            boolean on = ((ShSwitchView) rv.getChildAt(i).findViewById(R.id.shswitchView)).isOn();
            rows.add(name + (on ? " on" : " off"));
        }
        return rows;
    }
}
