package com.nordania.xinan.start;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.EditUserInfoActivity;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.activity.WebPublicActivity;
import com.nordania.xinan.app.activity.jujiayanglao.HomeCareListActivity;
import com.nordania.xinan.app.activity.lr_activity.ActivityDetailActivity;
import com.nordania.xinan.app.activity.lr_activity.ActivityListActivity;
import com.nordania.xinan.app.activity.zhangzhe.MainActivity;
import com.sunfusheng.marqueeview.MarqueeView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home tab from indexPath; its tiles go through NavigationHelper. */
public class HomeTabTest extends StandInTest {

    @Test
    public void showsTheIndexAndATileNeedingLoginOpensLoginWithoutAToken() {
        TabNewActvity tabs = Tabs.open();
        GridView services = tabs.findViewById(R.id.gvRecommend);
        await(() -> services.getAdapter().getCount() > 0);

        // banners, the news marquee (the newest news first), the activities strip, the services grid
        ConvenientBanner banner = tabs.findViewById(R.id.convenientBanner);
        assertEquals("one dot a banner", 3, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        MarqueeView marquee = tabs.findViewById(R.id.marqueeView);
        assertEquals(5, marquee.getChildCount());
        assertEquals("关于社区停水的通知", Tabs.texts(marquee.getChildAt(0)).get(0));
        RecyclerView strip = tabs.findViewById(R.id.rvActive);
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.llayActive).getVisibility());
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals(8, services.getAdapter().getCount());
        assertEquals("首页", Tabs.texts(tabs.findViewById(R.id.rlayHead)).get(0));

        // 居家养老 needs a login: with no token the login screen opens instead
        Tabs.cell(tabs, services, 1).performClick();
        assertEquals(LoginAllActivity.class.getName(), Tabs.screen(Tabs.next(tabs)));
        // 老年活动 needs none: the activities list
        Tabs.cell(tabs, services, 4).performClick();
        assertEquals(ActivityListActivity.class.getName(), Tabs.screen(Tabs.next(tabs)));

        // the banner shown (长者食堂) opens the canteen, a news line its page, an activity its detail
        Tabs.layout(tabs);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                pages.getChildAt(i).performClick();
            }
        }
        assertEquals(MainActivity.class.getName(), Tabs.screen(Tabs.next(tabs)));
        marquee.getChildAt(0).performClick();
        Intent page = Tabs.next(tabs);
        assertEquals(WebPublicActivity.class.getName(), Tabs.screen(page));
        assertTrue(page.getStringExtra("url").startsWith(server.baseUrl() + "/fnewsdetail.html?id="));
        strip.getChildAt(0).performClick();
        Intent detail = Tabs.next(tabs);
        assertEquals(ActivityDetailActivity.class.getName(), Tabs.screen(detail));

        // signed in but without real-name verification, 居家养老 sends the user to the profile to verify
        login("13800000002");
        Tabs.cell(tabs, services, 1).performClick();
        assertEquals(EditUserInfoActivity.class.getName(), Tabs.screen(Tabs.next(tabs)));
        // verified, 居家养老 opens
        login("13800000001");
        Tabs.cell(tabs, services, 1).performClick();
        assertEquals(HomeCareListActivity.class.getName(), Tabs.screen(Tabs.next(tabs)));
        assertNull(Tabs.next(tabs));
    }
}
