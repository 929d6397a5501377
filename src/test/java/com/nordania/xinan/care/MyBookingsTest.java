/*
 * Checks the logged-in user's bookings list, which mixes day-care and home-care bookings, and the
 * booking detail it opens. The tests log in as different accounts. They show that a user sees only
 * their own bookings and that a detail opened for someone else's booking stays empty, with
 * navigation starting nothing. The detail is opened either from a list row or directly by an
 * Intent carrying a booking id and a kind; in these tests 1 is day-care.
 */
package com.nordania.xinan.care;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.AdrsLocationInfoActivity;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterOrderDetailActivity;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterOrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My bookings of both kinds, newest first, and one booking's detail. */
public class MyBookingsTest extends CareTest {

    /**
     * Takes a root view rather than an activity, so it can read from the detail's decor view.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void bothKindsAreListedAndOneOpens() {
        login("13800000001");
        CareCenterOrderListActivity list = Robolectric.buildActivity(CareCenterOrderListActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.lv);
        // This account has exactly two bookings, one of each kind.
        await(() -> lv.getAdapter().getCount() == 2);
        // a day-care booking shows the centre's distance and address, a home-care one its price
        assertEquals(Arrays.asList(
                Arrays.asList("已完成", "康复理疗", "13800000001", "6.0km", "东城区和平里北街6号", "去评价"),
                Arrays.asList("已完成", "居家助洁", "13800000001", "¥45.0/次", "去评价")), rowTexts(lv));

        // The row is found by its text, so its position does not matter.
        click(row(lv, "居家助洁"));
        CareCenterOrderDetailActivity detail = next(list, CareCenterOrderDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        await(() -> text(screen, R.id.tvName).length() > 0);
        assertEquals("居家助洁", text(screen, R.id.tvName));
        assertEquals("已完成", text(screen, R.id.tvStatus));
        assertEquals("2024-05-06 09:30", text(screen, R.id.tvTime));
        assertEquals("13800000003", text(screen, R.id.tvPhone));
        assertEquals("东城区和平里东街11号", text(screen, R.id.tvAddress));
        assertEquals("请提前告知房屋面积。", text(screen, R.id.tvNotice).trim());
        assertTrue(detail.findViewById(R.id.tvSign).isShown());
        assertEquals("去评价", text(screen, R.id.tvSign));
    }

    @Test
    public void anotherUsersBookingsStayHis() {
        login("13800000002");
        CareCenterOrderListActivity list = Robolectric.buildActivity(CareCenterOrderListActivity.class).setup().get();
        // An empty list never changes its count, so the test waits for the progress dialog to
        // close instead.
        awaitProgressGone();
        // Once the reply is empty, the loading area shows the no-bookings text.
        assertTrue(texts(list.findViewById(R.id.loading)).contains("暂无预约"));
        assertEquals(0, ((ListView) list.findViewById(R.id.lv)).getAdapter().getCount());
    }

    /**
     * Waits only for the request to finish, not for data, so it also returns a screen that loaded
     * nothing.
     */
    private static CareCenterOrderDetailActivity detail(String id, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CareCenterOrderDetailActivity.class)
                .putExtra("id", id).putExtra("type", type);
        CareCenterOrderDetailActivity detail = Robolectric.buildActivity(CareCenterOrderDetailActivity.class, intent)
                .setup().get();
        awaitProgressGone();
        return detail;
    }

    @Test
    public void navigationGoesToTheCentreOnceItIsKnown() {
        // a booking that isn't mine doesn't load: 导航 has nowhere to go (it used to crash)
        login("13800000002");
        CareCenterOrderDetailActivity foreign = detail("1002", 1);
        // Another user's booking leaves the detail unfilled: the name stays empty.
        assertEquals("", text(foreign.getWindow().getDecorView(), R.id.tvName));
        click(foreign.findViewById(R.id.tvDH));
        // With no centre loaded, tapping navigation starts no screen.
        assertNull(shadowOf(foreign).getNextStartedActivity());

        login("13800000001");
        CareCenterOrderDetailActivity mine = detail("1002", 1);
        click(mine.findViewById(R.id.tvDH));
        // The map screen receives the centre's longitude and latitude as strings, plus its name.
        Intent map = shadowOf(mine).getNextStartedActivity();
        assertEquals(AdrsLocationInfoActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("116.412904", map.getStringExtra("lng"));
        assertEquals("39.962315", map.getStringExtra("lat"));
        assertEquals("和平里日间照料中心", map.getStringExtra("name"));
    }
}
