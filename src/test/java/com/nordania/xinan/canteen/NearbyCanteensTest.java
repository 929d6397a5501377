/*
 * Checks the nearby canteen list and one canteen's detail screen, with location permissions
 * granted before each test. One test moves the device fix through a system property. The property
 * is cleared after every test, so the next test gets the default fix again. The list counts as
 * loaded when either the empty view shows or the adapter has rows.
 */
package com.nordania.xinan.canteen;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.zhangzhe.SurroundingCanteenActivity;
import com.nordania.xinan.app.activity.zhangzhe.SurroundingCanteenInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The canteens near me (within 5 km of the fix), and one canteen's details. */
public class NearbyCanteensTest extends CanteenTest {

    @Before
    public void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void placeBack() {
        System.clearProperty("amap.location");
    }

    private static SurroundingCanteenActivity nearby() {
        Activity caller = caller();
        SurroundingCanteenActivity.start(caller);
        SurroundingCanteenActivity nearby = next(caller, SurroundingCanteenActivity.class);
        // The reply ends in one of two states, so waiting on either one covers both the empty list
        // and the filled list.
        await(() -> nearby.findViewById(R.id.llayNoneData).getVisibility() == android.view.View.VISIBLE
                || ((RecyclerView) nearby.findViewById(R.id.rv)).getAdapter().getItemCount() > 0);
        awaitProgressGone();
        return nearby;
    }

    @Test
    public void theCanteensNearbyNearestFirstAndOnesDetails() {
        login(ELDER);
        SurroundingCanteenActivity nearby = nearby();
        assertEquals("周边食堂", text(nearby, R.id.tvTitle));
        RecyclerView list = nearby.findViewById(R.id.rv);
        // 和平里 is some 5.8 km away
        assertEquals(Arrays.asList(Arrays.asList("东华门长者饭堂", "详情"), Arrays.asList("东四长者饭堂", "详情")),
                rowTexts(rows(list)));

        // row lays the list out and scrolls to position 1, so a bound view is clicked. That click
        // starts the detail screen.
        click(row(list, 1));
        SurroundingCanteenInfoActivity info = next(nearby, SurroundingCanteenInfoActivity.class);
        assertEquals("食堂信息", text(info, R.id.tvTitle));
        assertEquals("东四长者饭堂", text(info, R.id.tvName));
        assertEquals("东城区东四北大街120号", text(info, R.id.tvAddrs));
        assertEquals("13900000042", text(info, R.id.tvTel));
        assertEquals("老北京家常菜，面食和饺子现做。", text(info, R.id.tvDes));
    }

    @Test
    public void farFromEveryCanteenNoneIsListed() {
        // Sets a fix far from every seeded canteen. No canteen falls within range, so the empty
        // view shows and the swipe layout stays hidden.
        System.setProperty("amap.location", "121.473701,31.230416");
        SurroundingCanteenActivity nearby = nearby();
        assertTrue(nearby.findViewById(R.id.llayNoneData).isShown());
        assertFalse(nearby.findViewById(R.id.swipeLayout).isShown());
        assertTrue(texts(nearby.findViewById(R.id.llayNoneData)).contains("附近暂无饭堂"));
    }
}
