/*
 * Books a day-care service as a logged-in user, then checks the stored booking and how it shows in
 * the booking list. The product detail is opened directly with canteen and product ids. Once its
 * save button has a tag, tapping it opens the booking form, whose time is the picker's default
 * confirmed unchanged. The booking is then read both from the server's centre bookings and from
 * the list screen.
 */
package com.nordania.xinan.care;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterOrderActivity;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterOrderListActivity;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterProductDetailActivity;
import com.nordania.xinan.server.CareEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Booking a day-care service; it shows in my bookings waiting for the centre. */
public class CareCenterBookingTest extends CareTest {

    @Test
    public void bookAServiceThatThenWaitsInMyBookings() {
        login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CareCenterProductDetailActivity.class)
                .putExtra("canteen_id", "1").putExtra("product_id", "301");
        CareCenterProductDetailActivity detail = Robolectric.buildActivity(CareCenterProductDetailActivity.class, intent)
                .setup().get();
        // Waiting on the save button's tag keeps the tap from landing before the product has
        // loaded.
        await(() -> detail.findViewById(R.id.tvSave).getTag() != null);
        click(detail.findViewById(R.id.tvSave));
        CareCenterOrderActivity order = next(detail, CareCenterOrderActivity.class);

        TextView time = order.findViewById(R.id.tvTime);
        click(time);
        // Confirming the picker unchanged fills the field as year-month-day and hours:minutes.
        click(dialogButton("确定"));
        assertTrue(time.getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        ((EditText) order.findViewById(R.id.etPhone)).setText("13900001234");
        click(order.findViewById(R.id.tvSave));
        await(order::isFinishing);
        assertEquals("预约成功，请等待照料中心确认", ShadowToast.getTextOfLatestToast());

        // The newest centre booking is the first entry of the list.
        JsonObject booking = care().bookings(CareEndpoints.CENTRE).get(0);
        assertEquals(CareEndpoints.WAITING, booking.get("status").getAsInt());
        // No name is typed on the form, so ordername comes from the logged-in account.
        assertEquals("张建国", booking.get("ordername").getAsString());
        assertEquals("13900001234", booking.get("mobile").getAsString());
        // The stored time is the shown minute-precision value followed by a colon and more digits.
        assertTrue(booking.get("service_time").getAsString().startsWith(time.getText() + ":"));

        CareCenterOrderListActivity mine = Robolectric.buildActivity(CareCenterOrderListActivity.class).setup().get();
        ListView lv = mine.findViewById(R.id.lv);
        await(() -> lv.getAdapter().getCount() > 0);
        // a centre booking shows the centre's distance and address, not a price
        assertEquals(Arrays.asList("等确认", "全日托老", "13900001234", "6.0km", "东城区和平里北街6号"),
                texts(rows(lv).get(0)));
        // A booking still waiting for the centre has no comment button.
        assertFalse(rows(lv).get(0).findViewById(R.id.tvCommentBtn).isShown());
    }
}
