/*
 * Robolectric test of the third tab: it waits for the activity list and the community filter
 * options to load, then checks paging, two combined filters, clearing them, and opening an
 * activity's detail. names asks the adapter for a fresh view of each position and takes its first
 * text, so rows off screen are included. pick clicks a filter header, lets the main looper run 400
 * ms, then clicks an option cell.
 */
package com.nordania.xinan.start;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.activity.lr_activity.ActivityDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activities tab, filters from activityTypeListPath and a paged list from activityListPath. */
public class ActivitiesTabTest extends StandInTest {

    /** The names of the activities listed, in order. */
    private static List<String> names(TabNewActvity tabs, ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a new row for every position, independent
            // of what the ListView shows.
            names.add(Tabs.texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return names;
    }

    /** Opens a filter header's options and picks the one at position. */
    private static void pick(TabNewActvity tabs, View page, int header, int options, int position) {
        page.findViewById(header).performClick();
        // The option list is clicked only after the looper has run, so the header's click has
        // taken effect first.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        Tabs.cell(tabs, page.findViewById(options), position).performClick();
    }

    @Test
    public void pagesFiltersAndOpensAnActivity() {
        TabNewActvity tabs = Tabs.open();
        Tabs.tap(tabs, 2);
        View page = Tabs.page(tabs, 2);
        ListView list = page.findViewById(R.id.lv);
        ListView communities = page.findViewById(R.id.lvTypeArea);
        // The list and the community options load separately, so both must be non-empty before
        // either is checked.
        await(() -> list.getAdapter().getCount() > 0 && communities.getAdapter().getCount() > 0);
        assertEquals("活动", Tabs.texts(page.findViewById(R.id.tvTitle)).get(0));

        // the first page, latest first: ten of the twelve
        assertEquals(10, list.getAdapter().getCount());
        List<String> first = Tabs.texts(list.getAdapter().getView(0, null, list));
        assertEquals("太极拳培训班", first.get(0));
        assertTrue(first.contains("人数：20"));
        assertTrue(first.contains("报名已满"));
        assertEquals(Arrays.asList("全部社区", "东华门社区", "景山社区", "和平里社区"), names(tabs, communities));

        // pulling up loads the second page
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        await(() -> list.getAdapter().getCount() > 10);
        // The first page held 10 of 12 activities, so the second page adds exactly the remaining
        // 2.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("元宵节猜灯谜", names(tabs, list).get(11));

        // a community, then a state: the filters combine, each showing its first page
        pick(tabs, page, R.id.llayTypeArea, R.id.lvTypeArea, 2);
        // Waiting for the count to leave 12 marks the filtered reload; the community leaves 4
        // activities.
        await(() -> list.getAdapter().getCount() != 12);
        assertEquals("景山社区", Tabs.texts(page.findViewById(R.id.tvTypeArea)).get(0));
        assertEquals(Arrays.asList("太极拳培训班", "老年人慢病防治健康讲座", "社区议事会：加装电梯意见征集", "元宵节猜灯谜"),
                names(tabs, list));
        pick(tabs, page, R.id.llayStatus, R.id.lvStatus, 3);
        // The state filter applies on top of the community, cutting those 4 to 2, so the two
        // filters combine.
        await(() -> list.getAdapter().getCount() != 4);
        assertEquals(Arrays.asList("社区议事会：加装电梯意见征集", "元宵节猜灯谜"), names(tabs, list));
        assertEquals(View.GONE, page.findViewById(R.id.llayType).getVisibility());

        // 全部 clears them
        page.findViewById(R.id.llayAll).performClick();
        // Ten again means the unfiltered first page has been reloaded.
        await(() -> list.getAdapter().getCount() == 10);
        assertEquals("太极拳培训班", names(tabs, list).get(0));

        // an activity opens its detail
        Tabs.cell(tabs, list, 1).performClick();
        Intent detail = Tabs.next(tabs);
        assertEquals(ActivityDetailActivity.class.getName(), Tabs.screen(detail));
    }
}
