/*
 * Books a home-care service through its order form and checks the validation on the way and the
 * booking that reaches the server. orderForm gets to the form as a user does, from the service's
 * detail, so the form holds whatever the detail hands on. pickTime sets the time from the picker's
 * opening value. The first test saves a full booking and finds it on the server and at the top of
 * my bookings. The second shows a user without real-name verification stopped by a dialog before
 * anything is saved.
 */
package com.nordania.xinan.care;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.EditUserInfoActivity;
import com.nordania.xinan.app.activity.jujiayanglao.HomeCareOrderActivity;
import com.nordania.xinan.app.activity.jujiayanglao.HomeCareProductDetailActivity;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterOrderListActivity;
import com.nordania.xinan.server.CareEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a home-care service; it shows in my bookings waiting for the provider. */
public class HomeCareBookingTest extends CareTest {

    /** The booking form for 上门助浴, reached from the service's detail. */
    private HomeCareOrderActivity orderForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeCareProductDetailActivity.class)
                .putExtra("canteen_id", "1").putExtra("product_id", "101");
        HomeCareProductDetailActivity detail = Robolectric.buildActivity(HomeCareProductDetailActivity.class, intent)
                .setup().get();
        // The detail's save button gets a tag only after the service has loaded. Waiting for it
        // keeps the click from running before the detail has its data.
        await(() -> detail.findViewById(R.id.tvSave).getTag() != null);
        click(detail.findViewById(R.id.tvSave));
        // next fails unless the screen started is the order form, then builds the form from that
        // same Intent.
        return next(detail, HomeCareOrderActivity.class);
    }

    /** Picks the time the picker opens on (the earliest allowed) and returns what the form shows. */
    private static String pickTime(HomeCareOrderActivity order) {
        TextView time = order.findViewById(R.id.tvTime);
        click(time);
        click(dialogButton("确定"));
        // Read after the dialog closes, the field holds the accepted time.
        return time.getText().toString();
    }

    @Test
    public void bookAServiceThatThenWaitsInMyBookings() {
        login("13800000001");
        // Counting first makes the later check hold whatever bookings already exist.
        int before = care().bookings(CareEndpoints.HOME_CARE).size();
        HomeCareOrderActivity order = orderForm();

        // the address is required: an empty one gets the field's own prompt
        EditText address = order.findViewById(R.id.etAddress);
        // Clearing the field first covers whatever the form opened with.
        address.setText("");
        click(order.findViewById(R.id.tvSave));
        // Save is refused with a toast. Only one booking is added in the whole test, as the count
        // check further down shows.
        assertEquals("请输入服务地址", ShadowToast.getTextOfLatestToast());

        address.setText("东城区东长安街1号3单元");
        ((EditText) order.findViewById(R.id.etName)).setText("张建国");
        ((EditText) order.findViewById(R.id.etPhone)).setText("13800000001");
        ((EditText) order.findViewById(R.id.etRemark)).setText("家里有电梯");
        String time = pickTime(order);
        // The time is shown to the minute as yyyy-MM-dd HH:mm. The shown text doubles as the
        // failure message, so a mismatch reports it.
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        click(order.findViewById(R.id.tvSave));
        // The form finishes only after the booking is accepted, so its toast and the server record
        // exist by the next lines.
        await(order::isFinishing);
        assertEquals("预约成功，请等待服务商确认", ShadowToast.getTextOfLatestToast());

        assertEquals(before + 1, care().bookings(CareEndpoints.HOME_CARE).size());
        // Index 0 is the newest booking, the one just saved.
        JsonObject booking = care().bookings(CareEndpoints.HOME_CARE).get(0);
        assertEquals("13800000001", booking.get("account").getAsString());
        assertEquals(CareEndpoints.WAITING, booking.get("status").getAsInt());
        // The server keeps a longer time, with a further colon-separated part after the minutes,
        // so the shown time followed by ":" must start it.
        assertTrue(booking.get("service_time").getAsString().startsWith(time + ":"));
        assertEquals("东城区东长安街1号3单元", booking.get("address").getAsString());
        // payremarks is the server field the remark is stored in.
        assertEquals("家里有电梯", booking.get("payremarks").getAsString());

        CareCenterOrderListActivity mine = Robolectric.buildActivity(CareCenterOrderListActivity.class).setup().get();
        ListView lv = mine.findViewById(R.id.lv);
        await(() -> lv.getAdapter().getCount() > 0);
        assertEquals("上门助浴", ((TextView) rows(lv).get(0).findViewById(R.id.tvName)).getText().toString());
        // containsAll ignores order and any other texts in the row: the status, phone and price
        // per visit must all be present.
        assertTrue(texts(rows(lv).get(0)).containsAll(java.util.Arrays.asList("等确认", "13800000001", "¥60.0/次")));
    }

    @Test
    public void anUnverifiedUserIsStoppedAtTheRealNameGate() {
        // This account has no real-name verification, which is what stops the booking below.
        login("13800000002");
        int before = care().bookings(CareEndpoints.HOME_CARE).size();
        HomeCareOrderActivity order = orderForm();
        ((EditText) order.findViewById(R.id.etName)).setText("李阿姨");
        ((EditText) order.findViewById(R.id.etPhone)).setText("13800000002");
        pickTime(order);
        click(order.findViewById(R.id.tvSave));

        // The gate is an AlertDialog shown instead of a submit. The form stays open and the server
        // count is unchanged.
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(gate.isShowing());
        assertEquals("需要先进行实名认证", shadowOf(gate).getMessage().toString());
        assertFalse(order.isFinishing());
        assertEquals(before, care().bookings(CareEndpoints.HOME_CARE).size());
        // its button leads to the profile, where the real name is given
        click(gate.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(EditUserInfoActivity.class.getName(),
                shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }
}
