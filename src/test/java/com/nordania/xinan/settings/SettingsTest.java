package com.nordania.xinan.settings;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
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
