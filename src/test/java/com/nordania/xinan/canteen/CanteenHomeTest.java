/*
 * Checks which tiles MainActivity shows for an elder, a guest and canteen staff, starting it
 * through its start method and waiting for the server's answer before looking. home() returns only
 * once either grid holds tiles and the progress indicator is gone, so each test sees the settled
 * screen. The elder test also waits, by reading the private field mzCondition, until the
 * application conditions have arrived, and only then taps 申请补贴, whose dialog shows those
 * conditions and leads either to the status check or to the application form.
 */
package com.nordania.xinan.canteen;

import android.app.AlertDialog;
import android.widget.GridView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.activity.zhangzhe.ApplyAssistanceActivity;
import com.nordania.xinan.app.activity.zhangzhe.CheckApplyStatusActivity;
import com.nordania.xinan.app.activity.zhangzhe.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The canteen home, whose tiles the server picks for the user. */
public class CanteenHomeTest extends CanteenTest {

    /**
     * Also used by other canteen tests; the wait sums both grids because which one fills depends
     * on who is logged in.
     */
    static MainActivity home() {
        android.app.Activity caller = caller();
        MainActivity.start(caller);
        MainActivity home = next(caller, MainActivity.class);
        GridView tiles = home.findViewById(R.id.gvZhangZhe);
        GridView staff = home.findViewById(R.id.gvShiTang);
        await(() -> tiles.getAdapter().getCount() + staff.getAdapter().getCount() > 0);
        awaitProgressGone();
        return home;
    }

    /**
     * mzCondition is private, so reflection is used; a renamed field fails the test at once as an
     * AssertionError instead of reading as not yet loaded.
     */
    private static boolean conditionsLoaded(MainActivity home) {
        try {
            java.lang.reflect.Field condition = MainActivity.class.getDeclaredField("mzCondition");
            condition.setAccessible(true);
            return !android.text.TextUtils.isEmpty((String) condition.get(home));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anElderSeesTheElderTilesAndTheConditionsBeforeApplying() {
        login(ELDER);
        MainActivity home = home();
        assertEquals("长者饭堂", text(home, R.id.tvTitle));
        GridView tiles = home.findViewById(R.id.gvZhangZhe);
        assertTrue(tiles.isShown());
        assertFalse(home.findViewById(R.id.gvShiTang).isShown());
        // Each tile yields a one-element row, so this list also fixes the order the grid lays the
        // tiles out in.
        assertEquals(Arrays.asList(Arrays.asList("申请补贴"), Arrays.asList("就餐记录"), Arrays.asList("长者资料"),
                Arrays.asList("附近饭堂"), Arrays.asList("外卖点餐"), Arrays.asList("外卖订单")), rowTexts(rows(tiles)));

        // 申请补贴 shows the conditions once they have come in: 查询进度 checks an application, 我要申请 opens the form
        await(() -> conditionsLoaded(home));
        tapRow(tiles, "申请补贴");
        AlertDialog conditions = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(conditions).getMessage().toString().startsWith("申请条件：\n1. 年满60周岁"));
        click(conditions.getButton(AlertDialog.BUTTON_NEGATIVE));
        nextIntent(home, CheckApplyStatusActivity.class);
        tapRow(tiles, "申请补贴");
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // The form learns its heading from the title extra.
        assertEquals("申请补贴", nextIntent(home, ApplyAssistanceActivity.class).getStringExtra("title"));
    }

    @Test
    public void aGuestIsAskedToLogInForTheRecords() {
        MainActivity home = home();
        GridView tiles = home.findViewById(R.id.gvZhangZhe);
        // A guest gets the same six elder tiles; only tapping a record tile sends them to
        // LoginAllActivity.
        assertEquals(6, tiles.getAdapter().getCount());
        tapRow(tiles, "就餐记录");
        nextIntent(home, LoginAllActivity.class);
    }

    @Test
    public void canteenStaffSeeTheCanteenTiles() {
        login("13800000011");
        MainActivity home = home();
        assertFalse(home.findViewById(R.id.gvZhangZhe).isShown());
        // For staff, both the elder grid and its heading are hidden while the staff heading shows.
        assertFalse(home.findViewById(R.id.tvZhangZhe).isShown());
        assertTrue(home.findViewById(R.id.tvShiTang).isShown());
        // Staff get six tiles of their own, with 长者识别 in the first row.
        assertEquals(6, ((GridView) home.findViewById(R.id.gvShiTang)).getAdapter().getCount());
        assertEquals(Arrays.asList("长者识别"), texts(rows((GridView) home.findViewById(R.id.gvShiTang)).get(0)));
    }
}
