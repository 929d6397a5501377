/*
 * Drives the staff side of the canteen screens as account 13800000011, reaching each screen
 * through the staff tiles on MainActivity or a start method and checking what the seeded server
 * and the test's own changes produce. Screens that answer by result are built by hand with
 * forResult, and the test hands their result back with receiveResult, because Robolectric does not
 * pass results between activities. Effects are then checked from the other side too: a deleted
 * meal vanishes from the elder's records and the server store, an edited description is stored on
 * the canteen, and a comment an elder writes appears in the staff's list with its rating averaged
 * in.
 */
package com.nordania.xinan.canteen;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.zhangzhe.CanteenStatisticsActivity;
import com.nordania.xinan.app.activity.zhangzhe.CanteenStatisticsResultActivity;
import com.nordania.xinan.app.activity.zhangzhe.MainActivity;
import com.nordania.xinan.app.activity.zhangzhe.MealRecordActivity;
import com.nordania.xinan.app.activity.zhangzhe.MealRecordCommentActivity;
import com.nordania.xinan.app.activity.zhangzhe.MealRecordCommentListActivity;
import com.nordania.xinan.app.activity.zhangzhe.SHT_InfoActivity;
import com.nordania.xinan.app.activity.zhangzhe.SHT_InfoDesActivity;
import com.nordania.xinan.app.activity.zhangzhe.SHT_MealRecordActivity;
import com.nordania.xinan.app.activity.zhangzhe.SHT_MealRecordInfoActivity;
import com.nordania.xinan.app.activity.zhangzhe.ZhangZhe_CanteenSendActivity;
import com.nordania.xinan.app.activity.zhangzhe.ZhangZhe_CanteenSendAddActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The canteen staff's side, as the seeded staff of 东华门长者饭堂. */
public class CanteenStaffTest extends CanteenTest {

    static final String STAFF = "13800000011";

    /** The staff open the canteen home and tap one of their tiles; the screen it starts, its reply in. */
    private static <T extends Activity> T tile(String name, Class<T> type) {
        // Logs in every time, so a test that switched to ELDER earlier is back as staff; the waits
        // let each network reply land before the next step reads the screen, both on the home grid
        // and on the screen the tile opens.
        login(STAFF);
        Activity caller = caller();
        MainActivity.start(caller);
        MainActivity home = next(caller, MainActivity.class);
        GridView tiles = home.findViewById(R.id.gvShiTang);
        await(() -> tiles.getAdapter().getCount() > 0);
        awaitProgressGone();
        tapRow(tiles, name);
        T screen = next(home, type);
        awaitProgressGone();
        return screen;
    }

    private static List<List<String>> shown(RecyclerView list) {
        return rowTexts(rows(list));
    }

    /** Starts the screen the given one started for a result, as the system would. */
    private static <T extends Activity> T forResult(Activity from, Class<T> type, Intent[] request) {
        // Takes the caller's next for-result start, checks it targets the expected class, and
        // keeps its intent in request[0] so receiveResult can later be matched to that request.
        request[0] = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), request[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, request[0]).setup().get();
    }

    @Test
    public void theStaffFindAnEldersMealsByVoiceOrNameAndDeleteOne() {
        // a meal the canteen recorded just now (as identifying an elder does) is listed first
        String now = canteens().addMeal(2, "1", 0, 0, "", "", "", 0).get("time").getAsString();
        // The meal added just above is dated now, so it lists ahead of the seeded May 2024 meals.
        SHT_MealRecordActivity records = tile("就餐记录", SHT_MealRecordActivity.class);
        assertEquals("就餐记录", text(records, R.id.tvTitle));
        RecyclerView list = records.findViewById(R.id.rv);
        // the canteen's own records only (those at 东四 are not among them)
        assertEquals(Arrays.asList(Arrays.asList("李秀英", now), Arrays.asList("张建国", "2024-05-13 11:40"),
                Arrays.asList("张建国", "2024-05-09 11:50"), Arrays.asList("张建国", "2024-05-08 11:45")), shown(list));

        // voice search: the speech stand-in hears nothing (the app ships no iFlytek app id)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(records.findViewById(R.id.ivYuYin));
        await(() -> "appid为空或无效".equals(ShadowToast.getTextOfLatestToast()));
        // so the name is typed
        ((EditText) records.findViewById(R.id.etSearch)).setText("李秀英");
        click(records.findViewById(R.id.tvSearch));
        // The search answers asynchronously, so the row count is polled; 李秀英 has one meal here.
        await(() -> list.getAdapter().getItemCount() == 1);

        ((EditText) records.findViewById(R.id.etSearch)).setText("张建国");
        click(records.findViewById(R.id.tvSearch));
        await(() -> list.getAdapter().getItemCount() == 3);
        // Row 1 of 张建国's three is the 2024-05-09 meal; the detail screen is opened for a result so
        // the list can refresh after a delete.
        row(list, 1).performClick();
        Intent[] request = new Intent[1];
        SHT_MealRecordInfoActivity info = forResult(records, SHT_MealRecordInfoActivity.class, request);
        await(() -> text(info, R.id.tvName).length() > 0);
        assertEquals(Arrays.asList("张建国", "东华门社区", "二类", "2024-05-09 11:50", "食堂"), Arrays.asList(
                text(info, R.id.tvName), text(info, R.id.tvArea), text(info, R.id.tvLevel), text(info, R.id.tvTime),
                text(info, R.id.tvType)));

        click(info.findViewById(R.id.tvDel));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        await(info::isFinishing);
        // The detail screen finishes with result code 11 after deleting; passing that same code
        // back to the list is what makes it reload to two rows.
        assertEquals(11, shadowOf(info).getResultCode());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        shadowOf(records).receiveResult(request[0], 11, null);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList(Arrays.asList("张建国", "2024-05-13 11:40"), Arrays.asList("张建国", "2024-05-08 11:45")),
                shown(list));

        // the elder's own records no longer hold it
        login(ELDER);
        Activity caller = caller();
        MealRecordActivity.start(caller, "就餐记录");
        MealRecordActivity mine = next(caller, MealRecordActivity.class);
        awaitProgressGone();
        // The deleted row was meal 30002, and the server store no longer holds it.
        assertNull(canteens().meal(30002));
        assertFalse(shown(mine.findViewById(R.id.rv)).contains(Arrays.asList("东华门长者饭堂", "2024-05-09 11:50")));
        // Four of the elder's own meals remain after the delete.
        assertEquals(4, mine.<RecyclerView>findViewById(R.id.rv).getAdapter().getItemCount());
    }

    @Test
    public void theStaffReadTheEldersCommentsOnTheirMeals() {
        // the elder comments on a meal
        login(ELDER);
        Activity caller = caller();
        // The elder comments on meal 30006 at 东华门 with a rating of 3; the comment screen is built
        // from its for-result intent, and finishing marks the submit as done.
        MealRecordCommentActivity.start(caller, "30006", "东华门长者饭堂");
        MealRecordCommentActivity comment = forResult(caller, MealRecordCommentActivity.class, new Intent[1]);
        ((EditText) comment.findViewById(R.id.etInfo)).setText("菜有点咸");
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(3);
        click(comment.findViewById(R.id.tvSubmit));
        await(comment::isFinishing);

        // The image root is stored before the comment list opens, so it is already there when the
        // rows and their pictures are bound.
        PreferenceHelper.putValue(AppConfig.imageRootPathKey, server.imageRootPath());
        MealRecordCommentListActivity ratings = tile("评价查看", MealRecordCommentListActivity.class);
        RecyclerView list = ratings.findViewById(R.id.rvComment);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("评价列表", text(ratings, R.id.tvTitle));
        // the average of the canteen's two comments (5 and 3); 东四's are not among them
        assertEquals("4.0", text(ratings, R.id.tvMark));
        assertEquals(4, (int) ((RatingBar) ratings.findViewById(R.id.ratingBar)).getRating());
        // Newest first: row 0 is the comment just written, row 1 the seeded comment of meal 30001.
        View newest = row(list, 0);
        View older = row(list, 1);
        assertEquals("菜有点咸", texts(newest).get(1));
        assertEquals(3, (int) ((RatingBar) newest.findViewById(R.id.ratingBar)).getRating());
        assertEquals(Arrays.asList("2024-05-08 13:02", "饭菜软烂，适合老人，师傅很热情"), texts(older));
        // its two pictures, each a fileurl put under the base URL
        GridView pictures = older.findViewById(R.id.gvPic);
        List<String> shown = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < pictures.getAdapter().getCount(); i++) {
            shown.add((String) pictures.getAdapter().getItem(i));
        }
        // comment_pic holds the picture paths separated by commas; each one is expected under the
        // base URL, in the same order the grid shows them.
        for (String fileurl : canteens().meal(30001).get("comment_pic").getAsString().split(",")) {
            expected.add(AppConfig.getBaseUrl() + fileurl);
        }
        assertEquals(expected, shown);
    }

    /** Picks a date in the TimeSelector the field opens, wheel by wheel as a finger would. */
    private static void pickDate(View field, int year, int month, int day) {
        // Finds the dialog's NumberPickers depth-first, takes the first three as year, month and
        // day, and sets each through the private setValueInternal with notify true so the change
        // listeners fire as after a real scroll; setValue alone would not notify them. Clicking
        // every touchable labelled 确定 then confirms the date.
        click(field);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collectWheels(picker.getWindow().getDecorView(), wheels);
        int[] values = {year, month, day};
        for (int i = 0; i < values.length; i++) {
            ReflectionHelpers.callInstanceMethod(wheels.get(i), "setValueInternal",
                    ClassParameter.from(int.class, values[i]), ClassParameter.from(boolean.class, true));
        }
        for (View view : ((ViewGroup) picker.getWindow().getDecorView()).getTouchables()) {
            if (texts(view).equals(Arrays.asList("确定"))) {
                click(view);
            }
        }
    }

    /**
     * Walks children in order, recursing into groups; the inside of a NumberPicker is not searched
     * further.
     */
    private static void collectWheels(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    @Test
    public void theStaffCountTheMealsOfAPeriod() {
        CanteenStatisticsActivity statistics = tile("饭堂统计", CanteenStatisticsActivity.class);
        RecyclerView presets = statistics.findViewById(R.id.rv);
        await(() -> presets.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList(Arrays.asList("今日"), Arrays.asList("本周"), Arrays.asList("本月"), Arrays.asList("上月")),
                shown(presets));
        // Today in the default time zone, formatted the way the screen shows dates; the start
        // field defaults to it.
        Calendar today = Calendar.getInstance();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        assertEquals(day.format(today.getTime()), text(statistics, R.id.tvStartTime));
        // Row 2 is 本月, which moves the start to the first of the current month, as the Calendar
        // set to day 1 reproduces.
        row(presets, 2).performClick();
        today.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(day.format(today.getTime()), text(statistics, R.id.tvStartTime));

        // from 10 May 2024 to the month's end, picked by hand
        pickDate(statistics.findViewById(R.id.tvStartTime), 2024, 5, 10);
        pickDate(statistics.findViewById(R.id.tvEndTime), 2024, 5, 31);
        assertEquals("2024-05-10", text(statistics, R.id.tvStartTime));
        assertEquals("2024-05-31", text(statistics, R.id.tvEndTime));
        click(statistics.findViewById(R.id.tvCheck));
        await(() -> shadowOf(statistics).peekNextStartedActivity() != null);
        CanteenStatisticsResultActivity result = next(statistics, CanteenStatisticsResultActivity.class);
        // The result screen is measured and laid out by hand at 480 by 800 so that views it
        // creates during layout exist before they are looked up.
        View root = result.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        await(() -> result.findViewById(R.id.tvType2JCNum) != null && result.findViewById(R.id.rv) != null);

        // 总计: 张建国 (二类) had one meal from 东华门 then, delivered (his meals at 东四 are not counted)
        assertFalse(result.findViewById(R.id.llayType1).isShown());
        assertEquals("1", text(result, R.id.tvType2JCNum));
        assertEquals("1", text(result, R.id.tvType2SCNum));
        // 明细: by elder, with the subsidy of each meal (3 元)
        assertEquals(Arrays.asList(Arrays.asList("张建国", "3.0", "补助级别：二类", "总次数：1", "补贴金额：3.0元", "送餐次数：1")),
                shown(result.findViewById(R.id.rv)));
    }

    @Test
    public void theStaffChangeTheCanteensDescription() {
        // The description is changed in its own screen opened for a result; its result code and
        // intent are handed back unchanged, and the info screen then shows the new text.
        SHT_InfoActivity info = tile("饭堂信息", SHT_InfoActivity.class);
        await(() -> text(info, R.id.tvName).length() > 0);
        assertEquals("食堂信息", text(info, R.id.tvTitle));
        assertEquals("东华门长者饭堂", text(info, R.id.tvName));
        assertEquals("东城区东华门大街38号", text(info, R.id.tvAddrs));
        assertEquals("每日供应午餐和晚餐，少油少盐，提供软食和糖尿病餐。", text(info, R.id.tvDes));

        click(info.findViewById(R.id.rlayDes));
        Intent[] request = new Intent[1];
        SHT_InfoDesActivity editor = forResult(info, SHT_InfoDesActivity.class, request);
        assertEquals("食堂说明", text(editor, R.id.tvTitle));
        assertEquals("每日供应午餐和晚餐，少油少盐，提供软食和糖尿病餐。", text(editor, R.id.etDes));
        ((EditText) editor.findViewById(R.id.etDes)).setText("每日供应午餐和晚餐，周末加供早餐。");
        // tvRight saves; the editor finishes only after the save is answered, with a 保存成功 toast.
        click(editor.findViewById(R.id.tvRight));
        await(editor::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        shadowOf(info).receiveResult(request[0], shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("每日供应午餐和晚餐，周末加供早餐。", text(info, R.id.tvDes));
        // the elders see it with the canteen
        assertEquals("每日供应午餐和晚餐，周末加供早餐。", canteens().canteen("1").get("explain").getAsString());
    }

    /** Each row's name and phone (its swipe menu, closed, is beside them). */
    private static List<List<String>> senders(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        for (View row : rows(list)) {
            rows.add(Arrays.asList(((TextView) row.findViewById(R.id.tvName)).getText().toString(),
                    ((TextView) row.findViewById(R.id.tvPhoneNum)).getText().toString()));
        }
        return rows;
    }

    @Test
    public void theStaffAddAndRemoveDeliveryStaff() {
        login(STAFF);
        // nothing in the app opens this screen: it starts from its start method
        Activity caller = caller();
        // The title is passed in and shown as the screen's heading.
        ZhangZhe_CanteenSendActivity.start(caller, "送餐人员");
        ZhangZhe_CanteenSendActivity senders = next(caller, ZhangZhe_CanteenSendActivity.class);
        awaitProgressGone();
        SwipeMenuRecyclerView list = senders.findViewById(R.id.rv);
        assertEquals("送餐人员", text(senders, R.id.tvTitle));
        assertEquals(Arrays.asList(Arrays.asList("王小军", "13900000061"), Arrays.asList("陈立", "13900000062")),
                senders(list));

        click(senders.findViewById(R.id.tvAdd));
        Intent[] request = new Intent[1];
        ZhangZhe_CanteenSendAddActivity add = forResult(senders, ZhangZhe_CanteenSendAddActivity.class, request);
        ((EditText) add.findViewById(R.id.etName)).setText("赵强");
        ((EditText) add.findViewById(R.id.etPhoneNum)).setText("13900000064");
        click(add.findViewById(R.id.tvRight));
        await(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // As with the meal detail screen, result code 11 is handed back, after which the list
        // reloads to three rows with 赵强 added.
        shadowOf(senders).receiveResult(request[0], 11, null);
        await(() -> list.getAdapter().getItemCount() == 3);

        // swiped open, 陈立's row offers 删除
        View chen = row(list, 1);
        // Opening the menu runs a scroller animation: a second of looper time lets it end, and
        // computeScroll applies its final offset so the menu, and its 删除 button, are in place when
        // the touchables are searched.
        list.smoothOpenRightMenu(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        chen.computeScroll(); // as drawing the row does
        for (View view : chen.getTouchables()) {
            if (texts(view).equals(Arrays.asList("删除"))) {
                click(view);
            }
        }
        // The delete is confirmed only by the toast, after which the list holds 王小军 and 赵强.
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList(Arrays.asList("王小军", "13900000061"), Arrays.asList("赵强", "13900000064")),
                senders(list));
    }
}
