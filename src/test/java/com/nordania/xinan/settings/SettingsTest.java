package com.nordania.xinan.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.SetPushListActivity;
import com.nordania.xinan.app.activity.SettingActivity;
import com.nordania.xinan.app.customview.ShSwitchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H1-H3: push preferences, the app language, the cache and the version. */
public class SettingsTest extends StandInTest {

    /** H1: each user type's switches load from its own endpoints; a change is saved and comes back on reload. */
    @Test
    public void pushSwitchChangeIsSavedForBothUserTypes() {
        login("13800000001");
        Intent push = openPushSettings();
        RecyclerView rv = pushList(push);
        assertEquals("[活动通知 on, 订单消息 on, 资讯推送 off, 系统公告 on]", switches(rv).toString());
        rv.getChildAt(2).findViewById(R.id.shswitchView).performClick();
        rv.getChildAt(0).findViewById(R.id.shswitchView).performClick();
        await(() -> switches(pushList(push)).toString().equals("[活动通知 off, 订单消息 on, 资讯推送 on, 系统公告 on]"));

        login("13800000003");
        Intent mobile = openPushSettings();
        rv = pushList(mobile);
        assertEquals("[新订单提醒 on, 服务评价提醒 on, 系统公告 off]", switches(rv).toString());
        rv.getChildAt(1).findViewById(R.id.shswitchView).performClick();
        await(() -> switches(pushList(mobile)).toString().equals("[新订单提醒 on, 服务评价提醒 off, 系统公告 off]"));
    }

    /** H3: the cache size and the version show; clearing empties the caches and shows 0.00MB. */
    @Test
    public void clearCacheAndShowVersion() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File web = new File(app.getFilesDir(), "webcache/page");
        web.mkdirs();
        Files.write(new File(web, "index.html").toPath(), new byte[256 * 1024]);
        Files.write(new File(app.getCacheDir(), "image.jpg").toPath(), new byte[128 * 1024]);
        Files.write(new File(app.getExternalCacheDir(), "photo.jpg").toPath(), new byte[128 * 1024]);
        File kept = new File(app.getFilesDir(), "kept.txt");
        Files.write(kept.toPath(), new byte[1024]);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tvSize);
        assertEquals("0.50MB", size.getText().toString());
        assertEquals("v 1.0.7", ((TextView) settings.findViewById(R.id.tvVersion)).getText().toString());

        settings.findViewById(R.id.rlayClear).performClick();
        assertEquals("0.00MB", size.getText().toString());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals(0, new File(app.getFilesDir(), "webcache").list().length);
        assertTrue(kept.exists());
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("0.00MB", ((TextView) again.findViewById(R.id.tvSize)).getText().toString());
    }

    /** Settings → 推送设置: the intent it starts. */
    static Intent openPushSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rlPushSetting).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(SetPushListActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the push list afresh; its rows once they have loaded. */
    static RecyclerView pushList(Intent intent) {
        Activity activity = Robolectric.buildActivity(SetPushListActivity.class, intent).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.rv);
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
