/*
 * Checks the takeaway order list and detail screens for the elder account, and when rating becomes
 * available. orders() opens the list and waits for rows; it is package-visible so the order test
 * reuses it. The two detail() methods open a row and build the detail activity from the intent
 * Robolectric recorded, then wait for its time field. One test rates a finished order through the
 * care-centre rating screen and checks the stored order and the canteen's rating. The other moves
 * a waiting order through acceptance, delivery and completion on the server before the rate button
 * appears.
 */
package com.nordania.xinan.canteen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.zhangzhe.FoodOrderListActivity;
import com.nordania.xinan.app.activity.zhangzhe.MzUserCanteenOrderDetailActivity;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterCommentActivity;
import com.nordania.xinan.server.CanteenEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My takeaway orders, an order's detail, and rating a finished one. */
public class TakeawayOrdersTest extends CanteenTest {

    static FoodOrderListActivity orders() {
        Activity caller = caller();
        // Opens the list with the takeaway title and type 0, and returns once rows and data have
        // loaded.
        FoodOrderListActivity.start(caller, "外卖订单", 0);
        FoodOrderListActivity orders = next(caller, FoodOrderListActivity.class);
        await(() -> ((ListView) orders.findViewById(R.id.lv)).getAdapter().getCount() > 0);
        awaitProgressGone();
        return orders;
    }

    /** Opens an order from the list; the detail is started for a result. */
    private static MzUserCanteenOrderDetailActivity detail(FoodOrderListActivity orders, int row) {
        rows((ListView) orders.findViewById(R.id.lv)).get(row).performClick();
        // The condition already holds, so this await is only a pass after the click, before the
        // started intent is read.
        await(() -> true);
        return detail(shadowOf(orders).getNextStartedActivityForResult().intent);
    }

    private static MzUserCanteenOrderDetailActivity detail(Intent intent) {
        MzUserCanteenOrderDetailActivity detail = Robolectric.buildActivity(MzUserCanteenOrderDetailActivity.class, intent)
                .setup().get();
        // The detail counts as loaded once the order time is shown.
        await(() -> text(detail, R.id.tvTime).length() > 0);
        awaitProgressGone();
        return detail;
    }

    @Test
    public void myOrdersAndRatingAFinishedOne() {
        login(ELDER);
        FoodOrderListActivity orders = orders();
        assertEquals("外卖订单", text(orders, R.id.tvTitle));
        List<View> rows = rows((ListView) orders.findViewById(R.id.lv));
        // newest first (the first one's state is the other test's); only a finished, unrated one offers a rating
        assertEquals(Arrays.asList("东四长者饭堂", "¥20.00"), Arrays.asList(texts(rows.get(0)).get(0), texts(rows.get(0)).get(4)));
        assertEquals(Arrays.asList(
                Arrays.asList("东华门长者饭堂", "已完成", "13800000011", "东城区东华门大街38号", "¥19.00", "去评价"),
                Arrays.asList("东华门长者饭堂", "已取消", "13800000011", "东城区东华门大街38号", "¥12.00"),
                Arrays.asList("东四长者饭堂", "已完成", "13900000042", "东城区东四北大街120号", "¥24.00")), rowTexts(rows.subList(1, 4)));

        // Row 1 is order 20003, the one whose stored record is read after rating.
        MzUserCanteenOrderDetailActivity detail = detail(orders, 1);
        assertEquals("订单详情", text(detail, R.id.tvTitle));
        assertEquals("东华门长者饭堂", text(detail, R.id.tvSTTitle));
        assertEquals(Arrays.asList(Arrays.asList("红烧鸡腿饭", "X1", "¥14.00"), Arrays.asList("蒸蛋羹", "X1", "¥3.00")),
                rowTexts(rows((ListView) detail.findViewById(R.id.lv))));
        // The dishes are 14 + 3 = 17. Adding the 2.00 delivery fee gives the list's 19.00, and
        // taking off the 3.00 subsidy leaves the 16.0 paid.
        assertEquals("订单号WM2024051310581220003，共2份，菜品¥17.00，配送费¥2.00，补贴¥3.00，实付16.0元", text(detail, R.id.tvDes));
        assertEquals("2024-05-13 10:58:12", text(detail, R.id.tvTime));
        assertEquals("13800000011", text(detail, R.id.tvPhone));
        assertFalse(detail.findViewById(R.id.tvDH).isShown());
        assertEquals("去评价", text(detail, R.id.tvSave));

        // rated through the home-care rating, as an order
        click(detail.findViewById(R.id.tvSave));
        // The rating screen is started for a result and built from the recorded intent.
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        CareCenterCommentActivity comment = Robolectric.buildActivity(CareCenterCommentActivity.class, request)
                .setup().get();
        assertEquals("订单评价", text(comment, R.id.tvTitle));
        ((EditText) comment.findViewById(R.id.etInfo)).setText("鸡腿很香，送到还是热的");
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(4);
        click(comment.findViewById(R.id.tvSubmit));
        await(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = canteens().order(20003);
        assertEquals("1", order.get("comment_status").getAsString());
        // The stored order is marked commented and keeps the bar's 4 as its level.
        assertEquals(4, order.get("comment_level").getAsInt());
        // the detail reloads without the button; the canteen's rating counts it
        shadowOf(detail).receiveResult(request, 11, null);
        awaitProgressGone();
        assertFalse(detail.findViewById(R.id.tvSave).isShown());
        assertEquals("4.5", canteens().rating(canteens().canteen("1")));
    }

    @Test
    public void anOrderIsRatedOnlyOnceItIsDelivered() {
        login(ELDER);
        FoodOrderListActivity orders = orders();
        // Row 0 is order 20004, the one the back office then moves along.
        MzUserCanteenOrderDetailActivity waiting = detail(orders, 0);
        // 未接单: nothing to rate yet
        assertFalse(waiting.findViewById(R.id.tvSave).isShown());
        // Its list total of 20.00 less the 3.00 subsidy gives the 17.0 paid.
        assertTrue(text(waiting, R.id.tvDes).endsWith("，实付17.0元"));

        // the canteen accepts it, sends it out and hands it over: a delivered meal is recorded
        int meals = canteens().meals().size();
        // Acceptance goes through the back-office request and must answer code 0. Starting
        // delivery and completing it are then driven on the server state directly.
        assertTrue(backOffice(CanteenEndpoints.ACCEPT_PATH + "?id=20004").contains("\"code\":0"));
        assertTrue(canteens().startDelivery(20004));
        JsonObject meal = canteens().complete(20004, 0, "", "116.4", "39.9");
        assertEquals(meals + 1, canteens().meals().size());
        // The recorded meal links back to the order through orderid, with canteen_type 1.
        assertEquals(1, meal.get("canteen_type").getAsInt());
        assertEquals(20004, meal.get("orderid").getAsInt());

        // The list is opened afresh so it loads the order's new state.
        FoodOrderListActivity again = orders();
        assertEquals(Arrays.asList("东四长者饭堂", "已完成", "13900000042", "东城区东四北大街120号", "¥20.00", "去评价"),
                texts(rows((ListView) again.findViewById(R.id.lv)).get(0)));
        MzUserCanteenOrderDetailActivity done = detail(again, 0);
        assertEquals("去评价", text(done, R.id.tvSave));
    }
}
