/*
 * Checks the categorised news screen, whose pager holds one fragment per catalogue, each paging
 * its own list. It also supplies helpers that other tests in this package import. tab reaches a
 * tab's label, and list and fragments find each catalogue's RecyclerView in tab order. data counts
 * loaded items, and row forces a layout so the item view for a position exists.
 */
package com.nordania.xinan.content;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.NewsListActivity;
import com.nordania.xinan.app.activity.WebPublicActivity;
import com.nordania.xinan.app.fragment.NewsFragment;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News by category, one tab per catalogue, each with its paged list. */
public class NewsListTest extends StandInTest {

    @Test
    public void oneTabPerCatalogueEachPagingItsNews() {
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        ViewPager pager = activity.findViewById(R.id.moreTabViewPager);
        // The pager adapter is set only after the catalogues have arrived from the server.
        await(() -> pager.getAdapter() != null);
        ScrollIndicatorView tabs = activity.findViewById(R.id.moreTabIndicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("社区动态", tab(tabs, 0).getText().toString());
        assertEquals("健康养生", tab(tabs, 2).getText().toString());

        RecyclerView first = list(activity, 0);
        // The first page holds ten items; the item count may also include a load-more row, hence
        // at least ten.
        await(() -> first.getAdapter().getItemCount() >= 10);
        assertEquals("和平里社区重阳节敬老活动圆满举行", rowTitle(first, 0));

        // the end of the list asks for page 2: the last two of the catalogue's twelve
        first.scrollToPosition(first.getAdapter().getItemCount() - 1);
        // Ten items on the first page plus two on the second give twelve.
        await(() -> data(first) == 12);

        RecyclerView third = list(activity, 2);
        await(() -> data(third) == 1);

        row(first, 0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPublicActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/fnewsdetail.html?id=101"));
    }

    /** The tab at index: the strip scrolls a row that holds each tab alone in a cell. */
    static TextView tab(ScrollIndicatorView tabs, int index) {
        ViewGroup row = (ViewGroup) tabs.getChildAt(0);
        return (TextView) ((ViewGroup) row.getChildAt(index)).getChildAt(0);
    }

    static RecyclerView list(NewsListActivity activity, int index) {
        // Waits until the fragment at this index has been added and its view inflated, since that
        // happens only after the pager adapter is set.
        await(() -> fragments(activity).size() > index && fragments(activity).get(index).getView() != null);
        return fragments(activity).get(index).getView().findViewById(R.id.rv);
    }

    static List<Fragment> fragments(NewsListActivity activity) {
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        // Sorts by the index argument each fragment was created with, so a position in the result
        // matches tab order whatever order the manager keeps them in.
        all.sort((a, b) -> Integer.compare(a.getArguments().getInt("index"), b.getArguments().getInt("index")));
        for (Fragment f : all) {
            // Every fragment found is expected to be a news list.
            assertTrue(f instanceof NewsFragment);
        }
        return all;
    }

    static int data(RecyclerView rv) {
        // BaseQuickAdapter's data list holds only the loaded items, while its item count can also
        // cover header, footer or load-more rows.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The row shown for an adapter position (scrolled to and laid out). */
    static android.view.View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Measuring with spec 0 (unspecified) and then laying out at 720 by 2000 pixels makes the
        // list bind holders for the visible positions; with no layout,
        // findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowTitle(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.tvTitle)).getText().toString();
    }
}
