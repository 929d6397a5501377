/*
 * book creates a home-care booking straight through the API client, with the signed fields the
 * booking form sends, and ServiceEndTest reuses it. The test lists the provider's bookings, has
 * the server confirm the new one, and opens its detail screen. From there it dials the customer
 * and follows the action button to the end-of-service screen. The booking id travels between
 * screens as a string extra named "id".
 */
package com.nordania.xinan.lr;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.lr_activity.HomeCareProductOrderDetailActivity;
import com.nordania.xinan.app.activity.lr_activity.HomeCareProductOrderEndActivity;
import com.nordania.xinan.app.activity.lr_activity.HomeCareProductOrderListActivity;
import com.nordania.xinan.app.request.HomeCareApi;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.server.CareEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The provider sees the home-care bookings made with it, opens one and calls the customer. */
public class ServiceOrdersTest extends StandInTest {

    /** A home-care booking as the booking form sends it; returns its id. */
    static int book(String account) {
        // login returns the session token, which is the first field of the signed request.
        String token = login(account);
        // A LinkedHashMap keeps the fields in the order they were put when SignUtils.sign receives
        // them.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", token);
        params.put("canteent_id", "1");
        params.put("product_id", "101");
        params.put("address", "东城区东长安街1号");
        params.put("ordername", "张建国");
        params.put("mobile", "13800000001");
        // The service time is 86400000 ms, i.e. 24 hours, after now, formatted as date and time
        // with seconds.
        params.put("service_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + 86400000L)));
        // The callback copies its three-element reply into this array. A non-null reply[0] tells
        // the await that the reply has arrived, and reply[2] is the map whose "code" the test
        // requires to be 0.
        Object[] reply = new Object[3];
        new HomeCareApi().submitHomeCareOrder(null, SignUtils.sign(params), r -> System.arraycopy(r, 0, reply, 0, 3));
        await(() -> reply[0] != null);
        assertEquals(0, ((Map<?, ?>) reply[2]).get("code"));
        // The first entry of the server's home-care list is taken as the booking just made.
        return CareEndpoints.of(server).bookings(CareEndpoints.HOME_CARE).get(0).get("id").getAsInt();
    }

    @Test
    public void theProvidersOrders() {
        int id = book("13800000001");
        login("13800000003");
        HomeCareProductOrderListActivity screen = Robolectric.buildActivity(HomeCareProductOrderListActivity.class)
                .setup().get();
        ListView list = screen.findViewById(R.id.lv);
        // Two rows appear. Row 0 is the new booking, not yet accepted, and row 1 is one already
        // finished on the server.
        await(() -> list.getAdapter().getCount() == 2);
        // The pattern requires the service name, two space-free tokens joined by a space, and the
        // not-accepted status.
        assertTrue(Screens.texts(Screens.row(list, 0)).toString().matches("\\[上门助浴, \\S+ \\S+, 未接单]"));
        assertTrue(Screens.texts(Screens.row(list, 1)).toString().endsWith(", 已完成]"));

        // the provider's back office accepts it
        assertTrue(CareEndpoints.of(server).confirm(id));
        // Clicking row 0 starts the detail screen. Its intent is checked, then used to build that
        // screen.
        Screens.click(Screens.row(list, 0));
        Intent open = Screens.started(screen);
        assertEquals(String.valueOf(id), open.getStringExtra("id"));
        HomeCareProductOrderDetailActivity detail = Robolectric.buildActivity(HomeCareProductOrderDetailActivity.class,
                open).setup().get();
        await(() -> Screens.text(detail, R.id.tvName).length() > 0);
        assertEquals("已接单", Screens.text(detail, R.id.tvStatus));
        assertEquals("张建国", Screens.text(detail, R.id.tvUserName));
        assertEquals("东城区东长安街1号", Screens.text(detail, R.id.tvAddress));
        // The action button shows for an accepted booking; ServiceEndTest shows it hidden once the
        // booking is finished.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvBtn).getVisibility());

        // 拨打 calls the customer's number
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With CALL_PHONE granted, the call view starts an activity whose data is the tel: URI of
        // the mobile number that book sent.
        Screens.click(detail.findViewById(R.id.tvCall));
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("tel:13800000001", Screens.started(detail).getDataString());

        // The action button leads to the end-of-service screen, carrying the same booking id.
        Screens.click(detail.findViewById(R.id.tvBtn));
        Intent end = Screens.started(detail);
        assertEquals(HomeCareProductOrderEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(String.valueOf(id), end.getStringExtra("id"));
    }
}
