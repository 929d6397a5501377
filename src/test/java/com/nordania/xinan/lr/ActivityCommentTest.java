/*
 * Follows the rating path. The detail of activity 4 shows the rate button, which opens
 * ActivityCommentActivity with the sign-up id and the activity name in its extras. With camera and
 * storage permissions granted up front, two photos are taken through the add tile, one is removed,
 * and the form is submitted only after each empty-field message has shown. The test then reads the
 * stored comment through ActivityEndpoints and hands the result back to the detail, which must
 * hide its button.
 */
package com.nordania.xinan.lr;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.lr_activity.ActivityCommentActivity;
import com.nordania.xinan.app.activity.lr_activity.ActivityDetailActivity;
import com.nordania.xinan.server.ActivityEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Rate an activity I took part in, with photos; the activity then shows as rated. */
public class ActivityCommentTest extends StandInTest {

    @Test
    public void rateWithPhotos() {
        login("13800000001");
        ActivityDetailActivity detail = ActivityApplyTest.detail("4");
        assertEquals("去评价", Screens.text(detail, R.id.tvBtn));
        Screens.click(detail.findViewById(R.id.tvBtn));
        Intent open = Screens.started(detail);
        // The "id" extra is the sign-up's id; the server lookup of the comment uses it below.
        String applyId = open.getStringExtra("id");
        assertEquals("迎新春联欢会", open.getStringExtra("addrs"));

        // Granted before setup, so the camera choice runs straight through without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityCommentActivity screen = Robolectric.buildActivity(ActivityCommentActivity.class, open).setup().get();
        assertEquals("迎新春联欢会", Screens.text(screen, R.id.tvName));
        GridView photos = screen.findViewById(R.id.gvAddPic);
        // two photos from the camera, then the first one taken away again
        for (int taken = 1; taken <= 2; taken++) {
            takePhoto(photos);
            // The add tile always sits last, so after n photos the count is n+1: 2 after the
            // first, 3 after the second. The copy into count gives the lambda an effectively final
            // value.
            int count = taken + 1;
            await(() -> photos.getAdapter().getCount() == count);
        }
        // Item 1 is the second photo. Deleting tile 0 keeps it and brings the count from 3 down to
        // 2.
        String kept = (String) photos.getAdapter().getItem(1);
        Screens.click(Screens.row(photos, 0).findViewById(R.id.ivDel));
        assertEquals(2, photos.getAdapter().getCount());

        // text and stars are both needed
        Screens.click(screen.findViewById(R.id.tvSubmit));
        // With neither text nor rating set, the text check comes first; the rating message shows
        // only once text is in.
        assertEquals("请输入活动评价", Screens.lastToast());
        ((EditText) screen.findViewById(R.id.etInfo)).setText("节目很精彩，饺子很好吃");
        Screens.click(screen.findViewById(R.id.tvSubmit));
        assertEquals("请对活动评分", Screens.lastToast());
        ((RatingBar) screen.findViewById(R.id.ratingBar)).setRating(4);
        Screens.click(screen.findViewById(R.id.tvSubmit));
        await(screen::isFinishing);
        // 11 is the result code the detail acts on below.
        assertEquals(11, shadowOf(screen).getResultCode());
        assertEquals("评价成功", Screens.lastToast());

        JsonObject comment = ActivityEndpoints.comment(server, applyId);
        assertEquals(4, comment.get("comment_level").getAsInt());
        // comment_pic is stored relative to the server's image root; with the root put in front it
        // equals what the grid kept.
        assertEquals(kept, server.imageRootPath() + comment.get("comment_pic").getAsString());

        // back on the detail: reloaded, rated, no button
        shadowOf(detail).receiveResult(open, 11, null);
        // receiveResult replays onActivityResult with code 11; the detail reloads, and the wait
        // ends once the button is gone.
        await(() -> detail.findViewById(R.id.tvBtn).getVisibility() == View.GONE);
        assertNull(Screens.started(detail));
    }

    /** Taps the add tile and takes a photo with the camera. */
    static void takePhoto(GridView photos) {
        // The add tile is at count-1. performItemClick with that position runs the grid's
        // item-click handler just as a tap would.
        int last = photos.getAdapter().getCount() - 1;
        View tile = Screens.row(photos, last);
        photos.performItemClick(tile, last, last);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.llayTakePicture));
    }
}
