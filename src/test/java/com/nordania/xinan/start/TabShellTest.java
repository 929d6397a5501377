package com.nordania.xinan.start;

import android.content.Intent;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.bean.Options;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tab shell: four tabs, switched by a tap, by the index extra and by events; back twice exits. */
public class TabShellTest extends StandInTest {

    private static void back(TabNewActvity tabs) {
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void shows(TabNewActvity tabs, int index) {
        assertEquals(index, ((ViewPager) tabs.findViewById(R.id.tabMainViewPager)).getCurrentItem());
        assertEquals(index, tabs.currentTabIndex);
        for (int i = 0; i < 4; i++) {
            assertEquals(i == index, Tabs.tab(tabs, i).isSelected());
        }
    }

    @Test
    public void switchesTabsAndExitsOnTheSecondBack() {
        ShadowProcess.clearKilledProcesses();
        ActivityController<TabNewActvity> controller = Tabs.start(new Intent(RuntimeEnvironment.getApplication(),
                TabNewActvity.class));
        TabNewActvity tabs = controller.get();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            labels.add(((TextView) Tabs.tab(tabs, i)).getText().toString());
        }
        assertEquals(Arrays.asList("首页", "服务", "活动", "我的"), labels);
        shows(tabs, 0);

        // a tap shows a tab, whose content is made when it is first shown
        Tabs.tap(tabs, 1);
        shows(tabs, 1);
        View services = Tabs.page(tabs, 1);
        assertNotNull(services.findViewById(R.id.layout_title_bar));

        // re-entered with the index extra "0", and switched by the events other screens post
        Intent again = new Intent(tabs, TabNewActvity.class).putExtra("0", "3");
        controller.newIntent(again);
        shows(tabs, 3);
        EventBus.getDefault().post(new Options(Options.MODE_FOUR));
        shows(tabs, 2);

        // back on the activities tab goes home; on home it warns, and a second back exits
        back(tabs);
        shows(tabs, 0);
        assertFalse(tabs.isFinishing());
        back(tabs);
        assertEquals("再按一次退出新安智享家园", ShadowToast.getTextOfLatestToast());
        assertFalse(tabs.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        back(tabs);
        assertTrue(tabs.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
