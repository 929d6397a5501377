/*
 * Exercises the meal record screens against the test server as the seeded elder: the record list,
 * the comment form with a camera photo, and the comment detail with its picture grid and preview.
 * Screens are built by replaying the intents that a plain caller or an earlier screen started.
 * Results are passed back by hand through receiveResult. Server state is read through the canteen
 * endpoints to check what a submitted comment stored, and that a second comment leaves the first
 * untouched.
 */
package com.nordania.xinan.canteen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.zhangzhe.MealRecordActivity;
import com.nordania.xinan.app.activity.zhangzhe.MealRecordCommentActivity;
import com.nordania.xinan.app.activity.zhangzhe.MealRecordCommentInfoActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.imgepreview.ThumbViewInfo;
import com.nordania.xinan.app.storage.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My meal records, commenting on one, reading a comment. */
public class MealRecordsTest extends CanteenTest {

    private static MealRecordActivity records() {
        Activity caller = caller();
        MealRecordActivity.start(caller, "就餐记录");
        MealRecordActivity records = next(caller, MealRecordActivity.class);
        awaitProgressGone();
        return records;
    }

    private static MealRecordCommentInfoActivity comment(String id) {
        // the home tab keeps the image root path the pictures are put under
        PreferenceHelper.putValue(AppConfig.imageRootPathKey, server.imageRootPath());
        Activity caller = caller();
        MealRecordCommentInfoActivity.start(caller, id);
        MealRecordCommentInfoActivity info = next(caller, MealRecordCommentInfoActivity.class);
        await(() -> text(info, R.id.tvName).length() > 0);
        awaitProgressGone();
        return info;
    }

    /**
     * Reads the grid adapter's items, which hold the picture names as strings; no tile views are
     * drawn.
     */
    private static List<String> pictures(GridView grid) {
        List<String> pictures = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            pictures.add((String) grid.getAdapter().getItem(i));
        }
        return pictures;
    }

    /**
     * Passes only if the URL answers with at least one byte, since read returns -1 on an empty
     * stream.
     */
    private static void served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void myMealRecordsNewestFirst() {
        login(ELDER);
        MealRecordActivity records = records();
        assertEquals("就餐记录", text(records, R.id.tvTitle));
        // the elder's own records only (李秀英's at 东四 is not among them)
        assertEquals(Arrays.asList(
                Arrays.asList("东华门长者饭堂", "2024-05-13 11:40"),
                Arrays.asList("东四长者饭堂", "2024-05-11 12:10"),
                Arrays.asList("东四长者饭堂", "2024-05-10 12:05"),
                Arrays.asList("东华门长者饭堂", "2024-05-09 11:50"),
                Arrays.asList("东华门长者饭堂", "2024-05-08 11:45")),
                rowTexts(rows((RecyclerView) records.findViewById(R.id.rv))));

        // someone who is no elder has none
        login("13800000003");
        MealRecordActivity none = records();
        // An account with no records gets the list hidden, and the loading view shows the empty
        // text instead.
        assertFalse(none.findViewById(R.id.rv).isShown());
        assertTrue(texts(none.findViewById(R.id.loading)).contains("暂无记录"));
    }

    @Test
    public void aMealIsCommentedOnceWithAPhoto() throws Exception {
        login(ELDER);
        MealRecordActivity records = records();
        // no row leads here; the screen is started as its start method does
        MealRecordCommentActivity.start(records, "30002", "东华门长者饭堂");
        Intent request = shadowOf(records).getNextStartedActivityForResult().intent;
        MealRecordCommentActivity comment = Robolectric.buildActivity(MealRecordCommentActivity.class, request)
                .setup().get();
        assertEquals("就餐评价", text(comment, R.id.tvTitle));
        assertEquals("东华门长者饭堂", text(comment, R.id.tvName));

        // Submitting with an empty text is refused with a toast before anything is sent.
        click(comment.findViewById(R.id.tvSubmit));
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());

        // The camera and storage permissions are granted first. Tapping the add tile opens a
        // dialog, and its photo entry is tapped next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView photos = comment.findViewById(R.id.gvAddPic);
        ListAdapter tiles = photos.getAdapter();
        photos.performItemClick(tiles.getView(0, null, photos), 0, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvPhoto));
        // The grid starts with one tile, the add tile, and holds two once the photo is in. After
        // the progress closes, the first item must be a path under the server's image root.
        await(() -> tiles.getCount() == 2);
        awaitProgressGone();
        String shown = (String) tiles.getItem(0);
        assertTrue(shown, shown.startsWith(server.imageRootPath()));

        ((EditText) comment.findViewById(R.id.etInfo)).setText("红烧肉炖得很烂");
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(4);
        click(comment.findViewById(R.id.tvSubmit));
        await(comment::isFinishing);
        // 11 is the result code the form finishes with on success. The same code is fed back to
        // the records screen below so that it reloads.
        assertEquals(11, shadowOf(comment).getResultCode());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject meal = canteens().meal(30002);
        assertEquals(1, meal.get("comment_status").getAsInt());
        assertEquals(4, meal.get("comment_level").getAsInt());
        // The meal stores the picture relative to the image root, and joining the two gives back
        // the path the form showed.
        assertEquals(shown, server.imageRootPath() + meal.get("comment_pic").getAsString());
        // the records reload
        shadowOf(records).receiveResult(request, 11, null);
        awaitProgressGone();

        // the comment reads back, its one picture under the image root
        MealRecordCommentInfoActivity info = comment("30002");
        assertEquals("红烧肉炖得很烂", text(info, R.id.tvInfo));
        assertEquals(4, (int) ((RatingBar) info.findViewById(R.id.ratingBar)).getRating());
        assertEquals(Arrays.asList(meal.get("comment_pic").getAsString()), pictures(info.findViewById(R.id.gvAddPic)));

        // a second comment on the same meal is refused, and the screen stays
        MealRecordCommentActivity again = Robolectric.buildActivity(MealRecordCommentActivity.class, request)
                .setup().get();
        ((EditText) again.findViewById(R.id.etInfo)).setText("再评一次");
        ((RatingBar) again.findViewById(R.id.ratingBar)).setRating(2);
        click(again.findViewById(R.id.tvSubmit));
        await(() -> "已评价，请勿重复评价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(4, canteens().meal(30002).get("comment_level").getAsInt());
    }

    @Test
    public void aCommentWithTwoPicturesShowsBothAndOpensThem() throws Exception {
        login(ELDER);
        MealRecordCommentInfoActivity info = comment("30001");
        assertEquals("评价详情", text(info, R.id.tvTitle));
        assertEquals("东华门长者饭堂", text(info, R.id.tvName));
        assertEquals("饭菜软烂，适合老人，师傅很热情", text(info, R.id.tvInfo));
        assertEquals(5, (int) ((RatingBar) info.findViewById(R.id.ratingBar)).getRating());
        GridView grid = info.findViewById(R.id.gvAddPic);
        List<String> pictures = pictures(grid);
        // The meal keeps its pictures as one comma-separated string, and the grid lists them
        // split, in the same order.
        assertEquals(Arrays.asList(canteens().meal(30001).get("comment_pic").getAsString().split(",")), pictures);
        for (String picture : pictures) {
            served(server.imageRootPath() + picture);
        }
        // tapping one previews both, from the tapped one
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent preview = shadowOf(info).getNextStartedActivity();
        assertEquals(1, preview.getIntExtra("position", -1));
        List<String> urls = new ArrayList<>();
        for (ThumbViewInfo shown : preview.<ThumbViewInfo>getParcelableArrayListExtra("imagePaths")) {
            urls.add(shown.getPath());
        }
        assertEquals(Arrays.asList(server.imageRootPath() + pictures.get(0), server.imageRootPath() + pictures.get(1)), urls);
    }
}
