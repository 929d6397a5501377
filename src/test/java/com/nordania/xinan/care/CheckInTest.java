/*
 * Takes a day-care booking from waiting to confirmed to done, and checks what the booking detail
 * offers at each status. The booking is made through the order form. It is then moved on through
 * care(), whose JsonObject is the server's live record: the status and sign-time checks after
 * check-in read the same object fetched before. A second test confirms a home-care booking and
 * shows that the same detail screen offers it no check-in.
 */
package com.nordania.xinan.care;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.jujiayanglao.HomeCareOrderActivity;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterCommentActivity;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterOrderActivity;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterOrderDetailActivity;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterOrderListActivity;
import com.nordania.xinan.server.CareEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checking in at the centre for a confirmed booking completes it; then it can be rated. */
public class CheckInTest extends CareTest {

    /**
     * The view with this id must be a TextView, or the cast fails.
     */
    private static String text(CareCenterOrderDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** My newest booking's detail, opened from my bookings. */
    private static CareCenterOrderDetailActivity newestBooking() {
        // A fresh list screen is built on each call, so every call reloads and sees the server's
        // current status.
        CareCenterOrderListActivity list = Robolectric.buildActivity(CareCenterOrderListActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.lv);
        await(() -> lv.getAdapter().getCount() > 0);
        // Row 0 is taken as the newest booking, since the list is newest first.
        click(rows(lv).get(0));
        CareCenterOrderDetailActivity detail = next(list, CareCenterOrderDetailActivity.class);
        // The detail's fields fill only after its own request replies; an empty name means it has
        // not replied yet.
        await(() -> text(detail, R.id.tvName).length() > 0);
        return detail;
    }

    @Test
    public void checkInCompletesAConfirmedBooking() {
        login("13800000001");
        // The form is opened directly with a centre id and a service id, skipping the browse
        // screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CareCenterOrderActivity.class)
                .putExtra("canteen_id", "2").putExtra("product_id", "401");
        CareCenterOrderActivity order = Robolectric.buildActivity(CareCenterOrderActivity.class, intent).setup().get();
        // Accepting the picker unchanged sets the time it opens on.
        click(order.findViewById(R.id.tvTime));
        click(dialogButton("确定"));
        click(order.findViewById(R.id.tvSave));
        // The form finishes only once the booking is accepted, so the server list read next
        // includes it.
        await(order::isFinishing);
        // Index 0 is the booking just made. Its id is used to confirm it and is later matched
        // against the rating Intent.
        JsonObject booking = care().bookings(CareEndpoints.CENTRE).get(0);
        int id = booking.get("id").getAsInt();

        // waiting for the centre: nothing to do yet
        CareCenterOrderDetailActivity waiting = newestBooking();
        assertEquals("书画兴趣班", text(waiting, R.id.tvName));
        assertEquals("等确认", text(waiting, R.id.tvStatus));
        // While the booking waits for the centre, the check-in button is hidden.
        assertFalse(waiting.findViewById(R.id.tvSign).isShown());

        // the centre confirms it
        assertTrue(care().confirm(id));
        CareCenterOrderDetailActivity detail = newestBooking();
        assertEquals("已预约", text(detail, R.id.tvStatus));
        assertEquals("东城区东华门大街48号", text(detail, R.id.tvAddress));
        View sign = detail.findViewById(R.id.tvSign);
        assertTrue(sign.isShown());
        assertEquals("签到", text(detail, R.id.tvSign));

        // The same tvSign view first checks in; once the booking is done it becomes the rating
        // link.
        click(sign);
        await(() -> "已完成".equals(text(detail, R.id.tvStatus)));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // booking is the server's own record, so check-in has set its status to DONE and added a
        // sign time.
        assertEquals(CareEndpoints.DONE, booking.get("status").getAsInt());
        assertTrue(booking.has("signtime"));
        assertEquals("去评价", text(detail, R.id.tvSign));

        // the finished booking goes on to its rating, as a day-care one
        click(sign);
        // The rating screen is not built here; only its Intent is checked. It carries the booking
        // id as a string and type "1", the day-care kind.
        Intent rating = shadowOf(detail).getNextStartedActivity();
        assertEquals(CareCenterCommentActivity.class.getName(), rating.getComponent().getClassName());
        assertEquals(String.valueOf(id), rating.getStringExtra("id"));
        assertEquals("1", rating.getStringExtra("type"));
    }

    @Test
    public void aConfirmedHomeCareBookingHasNoCheckIn() {
        login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeCareOrderActivity.class)
                .putExtra("canteen_id", "2").putExtra("product_id", "201").putExtra("ordername", "赵主任")
                .putExtra("mobile", "13900000021").putExtra("address", "东城区东长安街1号");
        HomeCareOrderActivity order = Robolectric.buildActivity(HomeCareOrderActivity.class, intent).setup().get();
        click(order.findViewById(R.id.tvTime));
        click(dialogButton("确定"));
        click(order.findViewById(R.id.tvSave));
        await(order::isFinishing);
        // The home-care booking is confirmed directly, so its detail can be compared with a
        // confirmed day-care one.
        assertTrue(care().confirm(care().bookings(CareEndpoints.HOME_CARE).get(0).get("id").getAsInt()));

        // the provider comes to the home: the booking shows as booked, with nothing to check in to
        CareCenterOrderDetailActivity detail = newestBooking();
        assertEquals("家电清洗", text(detail, R.id.tvName));
        assertEquals("已预约", text(detail, R.id.tvStatus));
        // A confirmed home-care booking reads the same status as a day-care one, yet its tvSign
        // stays hidden.
        assertFalse(detail.findViewById(R.id.tvSign).isShown());
    }
}
