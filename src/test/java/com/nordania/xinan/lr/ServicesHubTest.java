/*
 * The services hub is built with a title extra, and the test waits for the server's news items to
 * fill the marquee. Each tappable element is then clicked, and next confirms which screen it
 * started: news opens a web page, the first banner opens the activity list, and the icons open
 * their lists. The health-check icon first leads to login while there is no session, then to its
 * list after login.
 */
package com.nordania.xinan.lr;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.activity.WebPublicActivity;
import com.nordania.xinan.app.activity.health.YiLiaoJianKanListActivity;
import com.nordania.xinan.app.activity.heyan.HeYanListActivity;
import com.nordania.xinan.app.activity.jujiayanglao.HomeCareListActivity;
import com.nordania.xinan.app.activity.lr_activity.ActivityListActivity;
import com.nordania.xinan.app.activity.lr_activity.LRHomeActivity;
import com.sunfusheng.marqueeview.MarqueeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The services hub shows the server's banners and news line, and its icons lead to the services. */
public class ServicesHubTest extends StandInTest {

    @Test
    public void hubLeadsToTheServices() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LRHomeActivity.class).putExtra("title", "养老服务");
        LRHomeActivity hub = Robolectric.buildActivity(LRHomeActivity.class, intent).setup().get();
        MarqueeView news = hub.findViewById(R.id.marqueeView);
        // The marquee holds four children once the server's news has loaded; the checks below rely
        // on that.
        await(() -> news.getChildCount() == 4);
        assertEquals("养老服务", Screens.text(hub, R.id.tvTitle));
        assertEquals("居家养老上门服务项目介绍", Screens.texts(news.getChildAt(0)).get(0));
        Screens.click(news.getChildAt(0));
        // The news item opens the web screen at the detail page on the test server's base URL,
        // with the item's id in the query.
        assertEquals(server.baseUrl() + "/fnewsdetail.html?id=221", next(hub, WebPublicActivity.class).getStringExtra("url"));

        // the first banner is the activities' route
        ConvenientBanner<?> banner = hub.findViewById(R.id.convenientBanner);
        // The banner's first child is the container holding its pages.
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        // The whole window is laid out before the click, so the banner's pages have been measured
        // and placed.
        Screens.layout(hub.getWindow().getDecorView());
        Screens.click(pages.getChildAt(0));
        // getIntExtra defaults to 0, so a missing "type" extra fails this check as surely as a
        // wrong value would.
        assertEquals(1, next(hub, ActivityListActivity.class).getIntExtra("type", 0));

        Screens.click(hub.findViewById(R.id.ivJJYL));
        next(hub, HomeCareListActivity.class);
        Screens.click(hub.findViewById(R.id.ivHealth));
        next(hub, YiLiaoJianKanListActivity.class);
        // my checks: signed in first, then to the list
        Screens.click(hub.findViewById(R.id.ivHeYan));
        next(hub, LoginAllActivity.class);
        login("13800000001");
        Screens.click(hub.findViewById(R.id.ivHeYan));
        next(hub, HeYanListActivity.class);
    }

    /**
     * Takes the intent most recently started from the hub through Screens.started, checks that it
     * targets the given class, and returns it so callers can inspect its extras.
     */
    private static Intent next(LRHomeActivity hub, Class<?> screen) {
        Intent started = Screens.started(hub);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }
}
