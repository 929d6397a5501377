/*
 * Rates finished bookings from their detail screens through the comment screen, and checks the
 * rating stored on the server. Each test opens a detail for a known finished booking and clicks
 * its rating link. It then builds the comment screen from the very Intent that link started, so
 * the id and kind the detail passes are what the comment screen submits. The home-care test also
 * adds a photo, uploaded before the rating is sent; the day-care test shows a second rating of the
 * same booking refused.
 */
package com.nordania.xinan.care;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterCommentActivity;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rating a finished booking, with photos, from its detail; each booking once. */
public class RatingTest extends CareTest {

    /**
     * Waits until the booking's name is filled, so tvSign is clicked only once the booking has
     * loaded.
     */
    private static CareCenterOrderDetailActivity detail(String id, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CareCenterOrderDetailActivity.class)
                .putExtra("id", id).putExtra("type", type);
        CareCenterOrderDetailActivity detail = Robolectric.buildActivity(CareCenterOrderDetailActivity.class, intent)
                .setup().get();
        await(() -> ((TextView) detail.findViewById(R.id.tvName)).getText().length() > 0);
        return detail;
    }

    /**
     * Fills the text and star count, then submits; setRating gets a whole number of stars here.
     */
    private static void submit(CareCenterCommentActivity comment, String text, int stars) {
        ((EditText) comment.findViewById(R.id.etInfo)).setText(text);
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(stars);
        click(comment.findViewById(R.id.tvSubmit));
    }

    @Test
    public void rateAFinishedHomeCareBookingWithAPhoto() throws Exception {
        login("13800000001");
        // Booking 1001, kind 2, is a finished home-care booking of this account, so its tvSign
        // opens the rating.
        CareCenterOrderDetailActivity detail = detail("1001", 2);
        click(detail.findViewById(R.id.tvSign));
        Intent request = shadowOf(detail).getNextStartedActivity();
        CareCenterCommentActivity comment = Robolectric.buildActivity(CareCenterCommentActivity.class, request)
                .setup().get();
        assertEquals("服务评价", ((TextView) comment.findViewById(R.id.tvTitle)).getText().toString());

        // a photo from the gallery is uploaded and shows before the add tile
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView photos = comment.findViewById(R.id.gvAddPic);
        ListAdapter tiles = photos.getAdapter();
        // While the grid holds only the add tile, position 0 is that tile. Clicking it opens a
        // choice dialog, and its photo entry picks and uploads a picture.
        photos.performItemClick(tiles.getView(0, null, photos), 0, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvPhoto));
        // A count of 2 means one uploaded photo plus the add tile kept after it, so item 0 is the
        // photo's address.
        await(() -> tiles.getCount() == 2);
        String shown = (String) tiles.getItem(0);
        // The tile holds the full image address under the server's image root.
        assertTrue(shown, shown.startsWith(server.imageRootPath()));

        submit(comment, "阿姨很细心，打扫得很干净", 4);
        await(comment::isFinishing);
        // The comment screen finishes with result code 11, the same value the detail is handed
        // below.
        assertEquals(11, shadowOf(comment).getResultCode());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject booking = care().booking(1001);
        assertEquals("1", booking.get("comment_status").getAsString());
        assertEquals(4, booking.get("comment_level").getAsInt());
        // ealuate is the server field the comment text is stored in.
        assertEquals("阿姨很细心，打扫得很干净", booking.get("ealuate").getAsString());
        String fileurl = booking.get("comment_pic").getAsString();
        // The server keeps only the part after the image root; joined to the root, it gives back
        // the address shown in the tile.
        assertEquals(shown, server.imageRootPath() + fileurl);
        // Reading a first byte shows the uploaded image is served at that address.
        try (InputStream in = new URL(shown).openStream()) {
            assertTrue(in.read() >= 0);
        }

        // back on the detail, the rating is done
        shadowOf(detail).receiveResult(request, 11, null);
        await(() -> !detail.findViewById(R.id.tvSign).isShown());
    }

    @Test
    public void aDayCareBookingIsRatedOnceThroughItsOwnEndpoint() {
        login("13800000001");
        CareCenterOrderDetailActivity detail = detail("1002", 1);
        click(detail.findViewById(R.id.tvSign));
        Intent request = shadowOf(detail).getNextStartedActivity();
        // Type "1" marks the day-care kind, which decides the endpoint the rating goes to.
        assertEquals("1", request.getStringExtra("type"));
        CareCenterCommentActivity comment = Robolectric.buildActivity(CareCenterCommentActivity.class, request)
                .setup().get();
        submit(comment, "康复师很专业", 5);
        await(comment::isFinishing);
        assertEquals("1", care().booking(1002).get("comment_status").getAsString());
        // 1001 stays unrated, so the day-care rating reached only booking 1002.
        assertEquals("0", care().booking(1001).get("comment_status").getAsString());

        // the same booking again (a second screen left open) is refused, and the screen stays
        CareCenterCommentActivity again = Robolectric.buildActivity(CareCenterCommentActivity.class, request)
                .setup().get();
        submit(again, "再评一次", 3);
        // The refusal toast comes after the server replies, so the test waits on its text.
        await(() -> "已评价，请勿重复评价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        // The level is still 5 from the first rating, so the second one changed nothing.
        assertEquals(5, care().booking(1002).get("comment_level").getAsInt());
    }
}
