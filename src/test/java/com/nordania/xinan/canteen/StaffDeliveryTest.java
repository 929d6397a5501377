/*
 * Follows a takeaway order from placing to delivery. An account places it through the service's
 * signed request, and the canteen accepts it through a back-office link. The staff then open the
 * delivery list from their home grid, send the order out and confirm it. A subsidised order goes
 * through a face photo, the identification result and the location screen, which writes a meal
 * record. An order without subsidy is marked done with one tap and records no meal. Permissions
 * are granted before each test, and the camera image property is cleared after each, so one test's
 * face does not reach the next.
 */
package com.nordania.xinan.canteen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.jph.takephoto.app.PhotoSource;
import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.zhangzhe.FoodOrderListActivity;
import com.nordania.xinan.app.activity.zhangzhe.IdentifyResultActivity;
import com.nordania.xinan.app.activity.zhangzhe.MainActivity;
import com.nordania.xinan.app.activity.zhangzhe.MzUserCanteenOrderDetailActivity;
import com.nordania.xinan.app.activity.zhangzhe.SCLocationInfoActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.server.CanteenEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The canteen staff deliver the takeaway orders elders place and confirm them delivered. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaffDeliveryTest extends CanteenTest {

    @Before
    public void allowCameraAndLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void cameraBack() {
        System.clearProperty(PhotoSource.PROP_IMAGE);
    }

    /** An account orders a 红烧鸡腿饭 from 东华门长者饭堂 as the order screen sends it, and the canteen accepts it. */
    private static int orderAccepted(String account, String name, String address) {
        login(account);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The request is signed over all these fields, the token included, so the token is read
        // only after login.
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        params.put("ordername", name);
        params.put("mobile", account);
        params.put("address", address);
        params.put("canteent_id", "1");
        params.put("product_id", "101");
        params.put("num", "1");
        // A one-slot array lets the callback lambda store the reply. values[2] is taken as the
        // reply map, and code 0 means the order was placed.
        Map<?, ?>[] reply = new Map<?, ?>[1];
        Activity caller = caller();
        new CanteenServiceImpl().placeCanteenOrder(caller, SignUtils.signParams(params, caller), values -> reply[0] = (Map<?, ?>) values[2]);
        await(() -> reply[0] != null);
        assertEquals(0, reply[0].get("code"));
        // Index 0 of the server's orders is taken as the order just placed, and its id is then
        // used for the accept link.
        int id = canteens().orders().get(0).get("id").getAsInt();
        // The back office answers with JSON, and a code of 0 there means the canteen accepted the
        // order.
        assertTrue(backOffice(CanteenEndpoints.ACCEPT_PATH + "?id=" + id).contains("\"code\":0"));
        return id;
    }

    /** 派送订单 on the staff's home, kept to hand it the intents the system would. */
    private static ActivityController<FoodOrderListActivity> deliveries() {
        login(StaffMealTest.STAFF);
        MainActivity home = CanteenHomeTest.home();
        tapRow(home.findViewById(R.id.gvShiTang), "派送订单");
        // The controller is returned, not just the activity, so the list can later be handed the
        // intent that brings the user back to it.
        ActivityController<FoodOrderListActivity> list = Robolectric.buildActivity(FoodOrderListActivity.class,
                nextIntent(home, FoodOrderListActivity.class)).setup();
        await(() -> ((ListView) list.get().findViewById(R.id.lv)).getAdapter().getCount() > 0);
        awaitProgressGone();
        return list;
    }

    /** The newest order's detail, sent out: 开始送餐 turns into 确认送达. */
    private static MzUserCanteenOrderDetailActivity sentOut(FoodOrderListActivity list) {
        // The row view itself is clicked, not the list item, and row 0 is the newest order.
        rows((ListView) list.findViewById(R.id.lv)).get(0).performClick();
        await(() -> true);
        MzUserCanteenOrderDetailActivity detail = next(list, MzUserCanteenOrderDetailActivity.class);
        await(() -> text(detail, R.id.tvSave).length() > 0);
        awaitProgressGone();
        assertEquals("开始送餐", text(detail, R.id.tvSave));
        click(detail.findViewById(R.id.tvSave));
        // Starting the delivery turns the same button into the confirm action once the server
        // replies.
        await(() -> "确认送达".equals(text(detail, R.id.tvSave)));
        return detail;
    }

    @Test
    public void anElderOrderIsDeliveredToTheElderKnownByFaceAtTheDoor() throws Exception {
        int id = orderAccepted(ELDER, "张建国", "东城区东长安街1号");
        ActivityController<FoodOrderListActivity> list = deliveries();
        assertEquals("派送订单", text(list.get(), R.id.tvTitle));
        // the canteen's orders only, newest first, with who ordered them
        assertEquals(Arrays.asList(
                Arrays.asList("红烧鸡腿饭", "已接单", "张建国", "13800000001", "东城区东长安街1号", "¥16.00"),
                Arrays.asList("红烧鸡腿饭、蒸蛋羹", "已完成", "张建国", "13800000001", "东城区东长安街1号", "¥19.00"),
                Arrays.asList("西红柿鸡蛋面", "已取消", "张建国", "13900000051", "东城区南池子大街6号", "¥12.00")),
                rowTexts(rows((ListView) list.get().findViewById(R.id.lv))));

        MzUserCanteenOrderDetailActivity detail = sentOut(list.get());
        assertEquals(Arrays.asList("收货人", "张建国"), texts(detail.findViewById(R.id.rlayName)));
        // Ends with the subsidy and the amount actually due: ¥16.00 less the ¥3.00 subsidy gives
        // 13.0.
        assertTrue(text(detail, R.id.tvDes).endsWith("补贴¥3.00，实收13.0元"));
        assertEquals(CanteenEndpoints.DELIVERING, canteens().order(id).get("status").getAsInt());

        // subsidised: the elder is photographed at the door and known by face
        StaffMealTest.cameraSees(canteens().elder(1));
        click(detail.findViewById(R.id.tvSave));
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        IdentifyResultActivity result = StaffMealTest.result(detail);
        assertEquals("张建国", text(result, R.id.tvName));
        click(result.findViewById(R.id.tvTakeaway));
        SCLocationInfoActivity place = next(result, SCLocationInfoActivity.class);
        await(() -> ((MapView) place.findViewById(R.id.map)).getMap().getMyLocation() != null);
        click(place.findViewById(R.id.tvSubmit));
        StaffMealTest.confirm();
        await(place::isFinishing);
        assertEquals("已确认送达", ShadowToast.getTextOfLatestToast());

        // back to the one list, which reloads
        Intent back = nextIntent(place, FoodOrderListActivity.class);
        // newIntent hands the existing list the intent the location screen started, which is where
        // the list reloads. Without it, row 0 would keep its old status.
        list.newIntent(back);
        await(() -> texts(rows((ListView) list.get().findViewById(R.id.lv)).get(0)).contains("已完成"));
        JsonObject meal = StaffMealTest.lastMeal();
        // The recorded meal links elder 1 to this order as a takeaway (canteen_type 1, as for the
        // takeaway in the staff meal test), with status 0 and the device fix HERE.
        assertEquals(Arrays.asList(1, id, 1, 0, HERE), Arrays.asList(meal.get("elder").getAsInt(),
                meal.get("orderid").getAsInt(), meal.get("canteen_type").getAsInt(), meal.get("status").getAsInt(),
                meal.get("longitude").getAsString() + "," + meal.get("latitude").getAsString()));

        // the elder's order is done and can be rated
        login(ELDER);
        assertEquals(Arrays.asList("东华门长者饭堂", "已完成"),
                texts(rows((ListView) TakeawayOrdersTest.orders().findViewById(R.id.lv)).get(0)).subList(0, 2));
    }

    @Test
    public void anOrderWithoutSubsidyIsConfirmedDeliveredAtOnce() {
        int id = orderAccepted("13800000002", "李阿姨", "东城区东四十条甲9号");
        // Counting the meals first lets the last check show that this delivery recorded none.
        int meals = canteens().meals().size();
        MzUserCanteenOrderDetailActivity detail = sentOut(deliveries().get());
        // For an order without subsidy, one tap on the confirm button completes it. The button
        // then reads the done text and is disabled.
        click(detail.findViewById(R.id.tvSave));
        await(() -> "已完成".equals(text(detail, R.id.tvSave)));
        assertFalse(detail.findViewById(R.id.tvSave).isEnabled());
        assertEquals(CanteenEndpoints.DONE, canteens().order(id).get("status").getAsInt());
        // nobody's subsidised meal
        assertEquals(meals, canteens().meals().size());
    }
}
