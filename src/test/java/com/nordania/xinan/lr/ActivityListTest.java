/*
 * Opens ActivityListActivity with title and type extras, checks the six activities and the state
 * each row shows, then narrows the list with two drop-downs, state first and community second.
 * Each pick reloads the list, so each step waits for the expected count, going 6, 2, 1, before it
 * reads anything. Tapping the one row left starts ActivityDetailActivity, which is built from that
 * intent and must show the same activity's area, count and sign-up button. rowTexts turns a row's
 * visible texts into one string for matching.
 */
package com.nordania.xinan.lr;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.lr_activity.ActivityDetailActivity;
import com.nordania.xinan.app.activity.lr_activity.ActivityListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Browse the activities, narrow them by community and state, and open one. */
public class ActivityListTest extends StandInTest {

    @Test
    public void browseFilterAndRead() {
        login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityListActivity.class)
                .putExtra("title", "活动").putExtra("type", 1);
        ActivityListActivity screen = Robolectric.buildActivity(ActivityListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.lv);
        await(() -> list.getAdapter().getItemCount() == 6);
        // newest first; what each row says comes from the activity's times, its places and my sign-up
        assertTrue(rowTexts(list, 0).matches("\\[太极拳培训班, 文体娱乐, 人数：20, \\d{4}-\\d\\d-\\d\\d 07:00 开始, 报名已满]"));
        assertTrue(rowTexts(list, 1).contains("重阳节登高健步走"));
        assertTrue(rowTexts(list, 1).contains("可报名"));
        assertTrue(rowTexts(list, 3).contains("进行中"));
        assertTrue(rowTexts(list, 5).contains("待评价"));

        // state: 可报名, then community: 景山社区
        Screens.click(screen.findViewById(R.id.llayStatus));
        ListView states = screen.findViewById(R.id.lvStatus);
        assertEquals(View.VISIBLE, states.getVisibility());
        // Entry 1 of the state list is 可报名, as tvStatus confirms next, and it narrows 6 rows to 2.
        Screens.click(Screens.row(states, 1));
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("可报名", Screens.text(screen, R.id.tvStatus));
        Screens.click(screen.findViewById(R.id.llayTypeArea));
        ListView communities = screen.findViewById(R.id.lvTypeArea);
        // The community list fills asynchronously, so the pick waits until its 4 entries exist;
        // entry 2 leaves one row.
        await(() -> communities.getAdapter().getCount() == 4);
        Screens.click(Screens.row(communities, 2));
        await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(rowTexts(list, 0).contains("老年人慢病防治健康讲座"));

        Screens.click(Screens.row(list, 0));
        // This reads the intent the row tap recorded; the next line checks that it targets the
        // detail screen.
        Intent detail = Screens.started(screen);
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        ActivityDetailActivity read = Robolectric.buildActivity(ActivityDetailActivity.class, detail).setup().get();
        await(() -> Screens.text(read, R.id.tvName).length() > 0);
        assertEquals("老年人慢病防治健康讲座", Screens.text(read, R.id.tvName));
        assertEquals("地区:景山社区", Screens.text(read, R.id.tvArea));
        assertEquals("已报名人数:20", Screens.text(read, R.id.tvNum));
        assertEquals("报名", Screens.text(read, R.id.tvBtn));
        assertEquals(View.VISIBLE, read.findViewById(R.id.tvBtn).getVisibility());
    }

    /**
     * texts returns a List, so toString gives "[a, b, ...]", the form the regex and contains
     * checks read.
     */
    private static String rowTexts(RecyclerView list, int position) {
        return Screens.texts(Screens.row(list, position)).toString();
    }
}
