/*
 * Starts TestActivity the way the app does, from a plain caller activity, then builds it from the
 * intent the caller recorded and checks the first page of goods its RecyclerView shows. The row
 * helper lays out the whole window at a fixed 480x800 size before and after scrolling, so the list
 * has a bound view holder at the asked position. layout does that measuring, and text reads one
 * TextView inside a row.
 */
package com.nordania.xinan.leftover;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.TestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The template screen TestActivity: the first page of the goods of type 110. */
public class GoodsListTest extends StandInTest {

    @Test
    public void firstPageOfGoods() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records the intent on the caller's shadow; the next line takes it from there,
        // so TestActivity gets the extras start puts in.
        TestActivity.start(caller);
        TestActivity activity = Robolectric.buildActivity(TestActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> goods = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // The adapter is filled after a request returns, so the size check waits until some data
        // has arrived.
        await(() -> !goods.getData().isEmpty());
        assertEquals(10, goods.getData().size());
        assertEquals("大字大声老人手机", text(row(rv, 0), R.id.tv));
        assertEquals("床边扶手", text(row(rv, 9), R.id.tv));
    }

    /** The row at position, laid out on a 480x800 screen and scrolled to. */
    private static View row(RecyclerView list, int position) {
        // The first layout gives the list a size, so scrollToPosition has a viewport to work
        // against.
        layout(list.getRootView());
        list.scrollToPosition(position);
        // The second layout binds the rows at the new scroll offset; without it a row not laid out
        // yet has no view holder and the next line would throw.
        layout(list.getRootView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
