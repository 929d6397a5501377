/*
 * Follows the latest-news path from the catalogue grid to one catalogue's list and on to an item's
 * web page, checking the heading each screen shows and the number of loaded items. Each screen is
 * built from the intent the previous screen started, so the extras it reads are the ones the app's
 * code put there.
 */
package com.nordania.xinan.content;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.NewestNewListActivity;
import com.nordania.xinan.app.activity.NewestNewTypeActivity;
import com.nordania.xinan.app.activity.WebPublicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.nordania.xinan.content.NewsListTest.data;
import static com.nordania.xinan.content.NewsListTest.row;
import static com.nordania.xinan.content.NewsListTest.rowTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Latest news, the catalogue grid, then a catalogue's paged list; an item opens its page. */
public class NewestNewsTest extends StandInTest {

    @Test
    public void gridThenListThenPage() {
        // Both extras are empty, yet the title still shows the screen's own fixed heading.
        NewestNewTypeActivity types = Robolectric.buildActivity(NewestNewTypeActivity.class,
                new Intent().putExtra("param_key", "").putExtra("title", "")).setup().get();
        assertEquals("最新资讯", ((TextView) types.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView grid = types.findViewById(R.id.rv);
        // Three catalogues load into the grid; data counts loaded items rather than adapter rows.
        await(() -> data(grid) == 3);
        assertEquals("养老服务", ((TextView) row(grid, 1).findViewById(R.id.tv)).getText().toString());

        row(grid, 0).performClick();
        Intent next = shadowOf(types).getNextStartedActivity();
        assertEquals(NewestNewListActivity.class.getName(), next.getComponent().getClassName());

        // The list screen takes its heading from the catalogue that was tapped.
        NewestNewListActivity list = Robolectric.buildActivity(NewestNewListActivity.class, next).setup().get();
        assertEquals("通知公告", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView rv = list.findViewById(R.id.rv);
        // Waits for the catalogue's first page, two items.
        await(() -> data(rv) == 2);
        assertEquals("关于社区停水的通知", rowTitle(rv, 0));

        row(rv, 1).performClick();
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(WebPublicActivity.class.getName(), web.getComponent().getClassName());
        // The second row opens the detail page of its own item, so the URL ends with id 202.
        assertTrue(web.getStringExtra("url").endsWith("/fnewsdetail.html?id=202"));
    }
}
