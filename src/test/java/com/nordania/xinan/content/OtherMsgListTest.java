/*
 * Exercises the channel screen opened with type 2. It waits for the first ten news items and stops
 * the banner's auto-turn. It loads the next page through the refresh layout, then clicks a banner
 * page, a news item and three menu entries, checking which screen each one starts. The points
 * entry is tried twice, once before login and once after. The main looper is advanced between
 * clicks so that the task posted by the earlier click has run.
 */
package com.nordania.xinan.content;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.activity.OtherMsgListActivity;
import com.nordania.xinan.app.activity.PointDHActivity;
import com.nordania.xinan.app.activity.PointListActivity;
import com.nordania.xinan.app.activity.WebPublicActivity;
import com.nordania.xinan.app.activity.lr_activity.ActivityListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The public-welfare channel: banner, paged news, and its menu entries. */
public class OtherMsgListTest extends StandInTest {

    @Test
    public void bannerPagedNewsAndMenu() {
        OtherMsgListActivity activity = Robolectric.buildActivity(OtherMsgListActivity.class,
                new Intent().putExtra("title", "公益").putExtra("type", 2)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The rv id here is a ListView, so rows come from the adapter's getView rather than from a
        // view holder.
        ListView list = activity.findViewById(R.id.rv);
        await(() -> list.getAdapter().getCount() == 10);
        // getView with a null convertView builds a fresh row for position 0 without any layout
        // pass.
        assertEquals("时间银行：陪伴独居老人", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tvTitle)).getText().toString());
        // Type 2 shows the time-bank menu and hides the other one.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llayTimeBankMenu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llayWSSMenu).getVisibility());
        // the banner stays on its first page while the clock runs below
        ConvenientBanner<?> banner = activity.findViewById(R.id.convenientBanner);
        await(banner::isTurning);
        // Stopping once turning has begun keeps the later idling of the looper from flipping
        // pages.
        banner.stopTurning();

        // the next page holds the channel's eleventh item, and the list ends there
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        await(() -> {
            // Each poll advances the clock by 300 ms so that delayed work from the load can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // Ten items from the first page plus one from the next give eleven.
            return list.getAdapter().getCount() == 11;
        });

        // a banner goes to its page
        ViewGroup pager = (ViewGroup) banner.getChildAt(0);
        await(() -> {
            // The banner needs an exact 720 by 320 size before its pager creates page views; the
            // poll repeats until one exists.
            banner.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
            banner.layout(0, 0, 720, 320);
            return pager.getChildCount() > 0;
        });
        pager.getChildAt(0).performClick();
        Intent web = shadow.getNextStartedActivity();
        assertEquals(WebPublicActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/fnewsdetail.html?id=301"));

        // a news item opens its page
        list.getAdapter().getView(1, null, list).performClick();
        assertTrue(shadow.getNextStartedActivity().getStringExtra("url").endsWith("/fnewsdetail.html?id=302"));

        // the menu: sign-up, then points (login first), then the exchange page
        activity.findViewById(R.id.tvMenu1).performClick();
        Intent signUp = shadow.getNextStartedActivity();
        assertEquals(ActivityListActivity.class.getName(), signUp.getComponent().getClassName());
        // The sign-up list receives the channel type, 2, with 0 as the fallback when the extra is
        // missing.
        assertEquals(2, signUp.getIntExtra("type", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tvMenu3).performClick();
        // With no session, the points entry leads to login.
        assertEquals(LoginAllActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        login("13800000001");
        // After login the clock advances again so that the next click is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tvMenu3).performClick();
        assertEquals(PointListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tvMenu4).performClick();
        assertEquals(PointDHActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Butterknife re-enables clicks (a static flag) from a posted task: run it for the next tests
        shadowOf(Looper.getMainLooper()).idle();
    }
}
