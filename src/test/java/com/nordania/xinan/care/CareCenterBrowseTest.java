/*
 * Walks a logged-in user through day-care browsing: the nearby-centre list, one centre's services
 * with its type filter, one service's detail, and the booking form that detail opens. Each screen
 * is built from the Intent its predecessor started, through next, so the steps must run in this
 * order. Each wait on an adapter count or a filled text holds the test until that screen's reply
 * is in.
 */
package com.nordania.xinan.care;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterListActivity;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterOrderActivity;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterProductDetailActivity;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterProductListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Day-care centres near me, a centre's service types and services, a service's detail. */
public class CareCenterBrowseTest extends CareTest {

    @Test
    public void browseCentresServicesAndDetail() {
        // The booking form at the end is expected to start with this account's own name and phone.
        login("13800000001");
        CareCenterListActivity list = Robolectric.buildActivity(CareCenterListActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.lv);
        // The adapter fills only after the centre request replies, so rows are read only once both
        // centres are there.
        await(() -> lv.getAdapter().getCount() == 2);
        // Rows come nearest first. As these rows show, a distance under a kilometre reads in
        // metres (738m) and a larger one in kilometres with one decimal (6.0km).
        assertEquals(Arrays.asList(Arrays.asList("738m", "东华门社区养老驿站", "13900000032", "东城区东华门大街48号"),
                Arrays.asList("6.0km", "和平里日间照料中心", "13900000031", "东城区和平里北街6号")), rowTexts(lv));

        click(row(lv, "和平里日间照料中心"));
        CareCenterProductListActivity products = next(list, CareCenterProductListActivity.class);
        ListView productList = products.findViewById(R.id.lv);
        ListView typeList = products.findViewById(R.id.lvType);
        // Both the service list and the type list must be filled before the address and the first
        // service row are read.
        await(() -> productList.getAdapter().getCount() == 2 && typeList.getAdapter().getCount() == 3);
        assertEquals("东城区和平里北街6号", ((TextView) products.findViewById(R.id.tvAddress)).getText().toString());
        // day-care services carry no price
        assertEquals(Arrays.asList("全日托老", "8:30-17:00 托老，含午餐午休"), texts(rows(productList).get(0)));

        // Opening the type drop-down makes its rows reachable. Picking one closes it again, as the
        // GONE check confirms, and narrows the services to the one match.
        click(products.findViewById(R.id.tvType));
        click(row(typeList, "康复训练"));
        await(() -> productList.getAdapter().getCount() == 1);
        assertEquals(View.GONE, products.findViewById(R.id.llayType).getVisibility());

        click(row(productList, "康复理疗"));
        CareCenterProductDetailActivity detail = next(products, CareCenterProductDetailActivity.class);
        TextView name = detail.findViewById(R.id.tvName);
        await(() -> name.getText().length() > 0);
        assertEquals("康复理疗", name.getText().toString());
        assertEquals("理疗师指导的肢体康复训练", ((TextView) detail.findViewById(R.id.tvContent)).getText().toString());
        // isShown is false if the view or any ancestor is hidden, so no price appears anywhere on
        // the detail.
        assertFalse(detail.findViewById(R.id.tvPrice).isShown());

        // booking starts with my own name and phone, and no address
        click(detail.findViewById(R.id.tvSave));
        CareCenterOrderActivity order = next(detail, CareCenterOrderActivity.class);
        assertEquals("张建国", ((TextView) order.findViewById(R.id.etName)).getText().toString());
        assertEquals("13800000001", ((TextView) order.findViewById(R.id.etPhone)).getText().toString());
        assertFalse(order.findViewById(R.id.etAddress).isShown());
    }
}
