/*
 * Walks a takeaway order from the canteen list through the menu, the cart, order confirmation and
 * address editing to the order record on the server. A second case has an account with no subsidy
 * and no saved address get its order refused. canteenList(), menu() and checkout() each open the
 * next screen and wait for its data before returning. Robolectric records activities started for a
 * result rather than launching them, so checkout() and the address edit build the target activity
 * from the recorded intent, and results are handed back with receiveResult. checkout() keeps that
 * intent in a static field so the menu can later be told the order went through.
 */
package com.nordania.xinan.canteen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.zhangzhe.EditAddrsInfoActivity;
import com.nordania.xinan.app.activity.zhangzhe.MzUserCanteenOrderPreActivity;
import com.nordania.xinan.app.activity.zhangzhe.MzUserCanteenProductActivity;
import com.nordania.xinan.app.activity.zhangzhe.MzuserCanteenActivity;
import com.nordania.xinan.server.CanteenEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering a takeaway meal: canteen, dishes, cart, address, order. */
public class TakeawayOrderTest extends CanteenTest {

    /**
     * Opens the canteen list and returns once its ListView has rows and the progress indicator is
     * gone.
     */
    private static MzuserCanteenActivity canteenList() {
        Activity caller = caller();
        MzuserCanteenActivity.start(caller);
        MzuserCanteenActivity list = next(caller, MzuserCanteenActivity.class);
        await(() -> ((ListView) list.findViewById(R.id.lv)).getAdapter().getCount() > 0);
        awaitProgressGone();
        return list;
    }

    private static MzUserCanteenProductActivity menu(MzuserCanteenActivity list, String canteen) {
        // Picks the canteen's row by its name, then waits until the menu's category list has rows.
        tapRow(list.findViewById(R.id.lv), canteen);
        MzUserCanteenProductActivity menu = next(list, MzUserCanteenProductActivity.class);
        await(() -> ((ListView) menu.findViewById(R.id.rv_sort)).getAdapter().getCount() > 0);
        awaitProgressGone();
        return menu;
    }

    /** The row of a dish in a section of the menu, laid out. */
    private static View dish(MzUserCanteenProductActivity menu, int section, int position) {
        // Dishes sit in nested lists: the outer RecyclerView has one row per section and each
        // section row has its own food list, so section and position index those two levels.
        View sectionRow = row((RecyclerView) menu.findViewById(R.id.rvList), section);
        return row((RecyclerView) sectionRow.findViewById(R.id.rvFoodList), position);
    }

    private static void add(MzUserCanteenProductActivity menu, int section, int position, String name) {
        View dish = dish(menu, section, position);
        // Checking the name first means an index pointing at another dish fails here instead of
        // adding the wrong item.
        assertEquals(name, ((TextView) dish.findViewById(R.id.tvName)).getText().toString());
        // Each tap on the plus icon adds one portion, so calling add twice for the same dish gives
        // quantity 2.
        click(dish.findViewById(R.id.ivJia));
    }

    /** What the menu asked the order screen for, last. */
    private static Intent orderRequest;

    /** Confirms the cart and opens the order to confirm. */
    private static MzUserCanteenOrderPreActivity checkout(MzUserCanteenProductActivity menu, String question) {
        click(menu.findViewById(R.id.tvSubmit));
        // The cart confirmation is a support-library AlertDialog found through ShadowDialog; the
        // placed-order message later is a framework AlertDialog, found through ShadowAlertDialog
        // instead.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains(question));
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        // The menu starts the order screen for a result; Robolectric only records that intent, so
        // the activity is built from it here.
        Intent request = shadowOf(menu).getNextStartedActivityForResult().intent;
        // Kept so a later receiveResult can answer this same request; each checkout overwrites it.
        orderRequest = request;
        MzUserCanteenOrderPreActivity pre = Robolectric.buildActivity(MzUserCanteenOrderPreActivity.class, request)
                .setup().get();
        // The order screen counts as loaded once its canteen title is filled in.
        await(() -> text(pre, R.id.tvSTTitle).length() > 0);
        awaitProgressGone();
        return pre;
    }

    @Test
    public void anElderOrdersTwoDishesWithTheSubsidyTakenOff() {
        login(ELDER);
        MzuserCanteenActivity list = canteenList();
        assertEquals("点餐", text(list, R.id.tvTitle));
        List<View> canteens = rows((ListView) list.findViewById(R.id.lv));
        // nearest first, with the rating and sales the store has, and the delivery fee
        assertEquals(Arrays.asList(
                Arrays.asList("东华门长者饭堂", "5.0分", "月售：403", "免配送费", "754m"),
                Arrays.asList("东四长者饭堂", "4.5分", "月售：427", "免配送费", "3.1km"),
                Arrays.asList("和平里社区长者食堂", "0.0分", "月售：35", "免配送费", "5.9km")), rowTexts(canteens));

        // the search by name
        EditText search = list.findViewById(R.id.etSearch);
        search.setText("东四");
        // Search runs on the keyboard's search action, not on typing; clearing the text and
        // searching again brings back all three canteens.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> ((ListView) list.findViewById(R.id.lv)).getAdapter().getCount() == 1);
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> ((ListView) list.findViewById(R.id.lv)).getAdapter().getCount() == 3);
        awaitProgressGone();

        MzUserCanteenProductActivity menu = menu(list, "东华门长者饭堂");
        assertEquals("东华门长者饭堂", text(menu, R.id.tvTitle));
        assertEquals("地址：东城区东华门大街38号", text(menu, R.id.tvAddress));
        assertEquals("另需配送费 ¥2", text(menu, R.id.tvPSFree));
        assertEquals(Arrays.asList(Arrays.asList("今日推荐"), Arrays.asList("套餐"), Arrays.asList("面食"),
                Arrays.asList("粥汤")), rowTexts(rows((ListView) menu.findViewById(R.id.rv_sort))));
        // With an empty cart the submit button is disabled.
        assertFalse(menu.findViewById(R.id.tvSubmit).isEnabled());

        add(menu, 1, 0, "红烧鸡腿饭");
        add(menu, 1, 0, "红烧鸡腿饭");
        add(menu, 3, 1, "蒸蛋羹");
        assertEquals("2", ((EditText) dish(menu, 1, 0).findViewById(R.id.etNum)).getText().toString());
        // This count, like the one in the confirmation question, counts distinct dishes: two
        // chicken portions and one egg custard give 2, not 3.
        assertEquals("已选2件商品：红烧鸡腿饭,蒸蛋羹", text(menu, R.id.tvBuyNum));
        // 2 x 14 + 3 = 31, less the elder's 3.00 a meal
        assertEquals("¥31.00", footer(menu, R.id.rlayFooter, R.id.tvPrice2));
        assertEquals("¥28.00", footer(menu, R.id.rlayFooter, R.id.tvPrice));
        // the cart holds both
        click(menu.findViewById(R.id.tvCard));
        assertTrue(menu.findViewById(R.id.rlayCarList).isShown());
        // Cart rows show the line total, 2 × 14 = 28.0 for the first dish, while the order
        // screen's rows further on show the unit price with the quantity.
        assertEquals(Arrays.asList(Arrays.asList("红烧鸡腿饭", "¥28.0", "2"), Arrays.asList("蒸蛋羹", "¥3.0", "1")),
                rowTexts(rows((ListView) menu.findViewById(R.id.lvCar))));
        click(menu.findViewById(R.id.viewBg));

        MzUserCanteenOrderPreActivity pre = checkout(menu, "您一共添加了2件商品，请确认无误！");
        assertEquals("确认订单", text(pre, R.id.tvTitle));
        assertEquals("东华门长者饭堂", text(pre, R.id.tvSTTitle));
        assertEquals(Arrays.asList(Arrays.asList("红烧鸡腿饭", "X2", "¥14.0"), Arrays.asList("蒸蛋羹", "X1", "¥3.0")),
                rowTexts(rows((ListView) pre.findViewById(R.id.lv))));
        // The order screen charges the same subsidised 28.00 as the menu, with the ¥2 delivery fee
        // shown apart.
        assertEquals("¥28.00", footer(pre, R.id.llayPay, R.id.tvPrice));
        assertEquals("另需配送费 ¥2", text(pre, R.id.tvPSFree));
        // the last order's address first, the others of earlier orders to choose from
        assertEquals("东城区东长安街1号", text(pre, R.id.tvAddress));
        click(pre.findViewById(R.id.tvChoice));
        Dialog choices = ShadowDialog.getLatestDialog();
        // The choice is found by its whole text: contact and phone separated by two spaces, then
        // the address on the next line. Any change to that layout makes find return null.
        click(find(choices.getWindow().getDecorView(), "张建国  13900000051\n东城区南池子大街6号"));
        assertEquals("东城区南池子大街6号", text(pre, R.id.tvAddress));

        // the address edited for this order
        click(pre.findViewById(R.id.ivEdit));
        // The edit screen is also started for a result, and it opens with the phone of the address
        // chosen above.
        Intent editRequest = shadowOf(pre).getNextStartedActivityForResult().intent;
        EditAddrsInfoActivity edit = Robolectric.buildActivity(EditAddrsInfoActivity.class, editRequest).setup().get();
        assertEquals("13900000051", ((EditText) edit.findViewById(R.id.etMobile)).getText().toString());
        ((EditText) edit.findViewById(R.id.etMobile)).setText("1380000");
        click(edit.findViewById(R.id.tvSave));
        // A seven-digit number is refused on save with a format toast, so the phone is corrected
        // before the screen returns a result.
        assertEquals("输入的手机号格式有误", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.etMobile)).setText("13900000052");
        ((EditText) edit.findViewById(R.id.etAddress)).setText("东城区南池子大街6号3号楼");
        click(edit.findViewById(R.id.tvSave));
        // Robolectric does not deliver the edit screen's result on its own, so its result code and
        // intent are passed to the order screen by hand.
        shadowOf(pre).receiveResult(editRequest, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("13900000052", text(pre, R.id.tvPhone));

        // Counting orders first lets the test prove exactly one new order is created.
        int before = canteens().orders().size();
        click(pre.findViewById(R.id.tvSubmit));
        // The result dialog is awaited rather than read at once after submitting.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog placed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("下单成功", shadowOf(placed).getMessage().toString());
        click(placed.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        assertTrue(pre.isFinishing());
        // Confirming the dialog finishes the screen with result code 22, the same code the menu is
        // handed below.
        assertEquals(22, shadowOf(pre).getResultCode());

        // The new order is the first entry of the server's order list.
        JsonObject order = canteens().orders().get(0);
        assertEquals(before + 1, canteens().orders().size());
        assertEquals(CanteenEndpoints.NEW, order.get("status").getAsInt());
        assertEquals("1", order.get("canteen_id").getAsString());
        assertEquals("东城区南池子大街6号3号楼", order.get("address").getAsString());
        assertEquals("13900000052", order.get("mobile").getAsString());
        // cost 33.0 is the dishes' 31 plus the ¥2 delivery fee. money 3.0 matches the subsidy that
        // took the shown price from 31 to 28.
        assertEquals(33.0, order.get("cost").getAsDouble(), 0);
        assertEquals(3.0, order.get("money").getAsDouble(), 0);
        // the menu empties its cart; the dishes sold count
        shadowOf(menu).receiveResult(orderRequest, 22, null);
        assertFalse(menu.findViewById(R.id.tvSubmit).isEnabled());
        assertEquals(120 + 1 + 2, canteens().sales(canteens().dish("101")));

        // it is the first of my takeaway orders, waiting for the canteen
        ListView orders = TakeawayOrdersTest.orders().findViewById(R.id.lv);
        assertEquals(Arrays.asList("东华门长者饭堂", "未接单", "13800000011", "东城区东华门大街38号", "¥33.00"),
                texts(rows(orders).get(0)));
    }

    @Test
    public void withoutAnAddressTheOrderIsRefusedAndWithoutSubsidyTheFullPriceIsPaid() {
        // With this account no subsidy is taken off, so both footers show the dish's listed 12.00.
        login("13800000002");
        MzUserCanteenProductActivity menu = menu(canteenList(), "东四长者饭堂");
        add(menu, 0, 0, "老北京炸酱面");
        assertEquals("¥12.00", footer(menu, R.id.rlayFooter, R.id.tvPrice));
        MzUserCanteenOrderPreActivity pre = checkout(menu, "您一共添加了1件商品，请确认无误！");
        assertEquals("¥12.00", footer(pre, R.id.llayPay, R.id.tvPrice));
        // no address was ever given: no choice, and the empty one is sent as it is
        assertFalse(pre.findViewById(R.id.rlayChoice).isShown());
        int before = canteens().orders().size();
        click(pre.findViewById(R.id.tvSubmit));
        // The refusal toast is awaited; after it the screen stays open and the order count is
        // unchanged.
        await(() -> "请填写收货人和收货地址".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pre.isFinishing());
        assertEquals(before, canteens().orders().size());
    }

    /** A text of the screen's footer (the rows above hold views of the same ids). */
    private static String footer(Activity screen, int footer, int id) {
        // Looking the id up inside the footer container keeps a same-id view in a list row from
        // being returned.
        return ((TextView) screen.findViewById(footer).findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose full text equals text; returns null when
     * nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
