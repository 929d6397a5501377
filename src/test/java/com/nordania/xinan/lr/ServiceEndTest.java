/*
 * A booking made by a customer account and confirmed on the server is closed out by a provider
 * account on the end-of-service screen. Submit is pressed repeatedly so that each validation toast
 * appears in the order the screen checks it: photo, then duration, then cost. A full submit is
 * then checked three ways: the screen's result code, the fields stored in the server's booking,
 * and the detail screen's finished status. The booking itself comes from ServiceOrdersTest.book.
 * Photo taking and dialog picking reuse helpers from other tests.
 */
package com.nordania.xinan.lr;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.lr_activity.HomeCareProductOrderDetailActivity;
import com.nordania.xinan.app.activity.lr_activity.HomeCareProductOrderEndActivity;
import com.nordania.xinan.server.CareEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The provider confirms a service done on site; the booking is then done for the customer too. */
public class ServiceEndTest extends StandInTest {

    @Test
    public void confirmServiceDone() {
        // The booking must be confirmed before the end screen opens. ServiceOrdersTest shows that
        // a confirmed booking reads as accepted on its detail screen.
        int id = ServiceOrdersTest.book("13800000001");
        assertTrue(CareEndpoints.of(server).confirm(id));
        // From here on, screens act under the provider's session rather than the customer's that
        // book signed in with.
        login("13800000003");
        // Permissions are granted before the activity is built, because the screen takes a
        // location fix on opening and the photo step needs the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeCareProductOrderEndActivity.class)
                .putExtra("id", String.valueOf(id));
        HomeCareProductOrderEndActivity screen = Robolectric.buildActivity(HomeCareProductOrderEndActivity.class, intent)
                .setup().get();
        // the place comes from the fix taken on opening
        await(() -> Screens.text(screen, R.id.tvAddress).length() > 0);
        assertEquals("北京市东城区东长安街", Screens.text(screen, R.id.tvAddress));

        // a photo, the time taken and the cost are needed
        Screens.click(screen.findViewById(R.id.tvSubmit));
        // With nothing filled in, the photo check is the one that fires first.
        assertEquals("请至少上传一张图片", Screens.lastToast());
        GridView photos = screen.findViewById(R.id.gvAddPic);
        ActivityCommentTest.takePhoto(photos);
        // After one photo the grid's adapter reports two items. Position 0 is the taken photo,
        // which is compared with the stored picture path below.
        await(() -> photos.getAdapter().getCount() == 2);
        Screens.click(screen.findViewById(R.id.tvSubmit));
        assertEquals("请选择服务时长", Screens.lastToast());
        Screens.click(screen.findViewById(R.id.tvTime));
        // Choosing entry 2 of the latest dialog yields the duration label asserted on the next
        // line. The same label is later stored on the server.
        ActivityApplyTest.pick(ShadowDialog.getLatestDialog(), 2);
        assertEquals("1小时至2小时", Screens.text(screen, R.id.tvTime));
        Screens.click(screen.findViewById(R.id.tvSubmit));
        assertEquals("请输入服务费用", Screens.lastToast());
        ((EditText) screen.findViewById(R.id.etMoney)).setText("60");
        ((EditText) screen.findViewById(R.id.etInfo)).setText("已协助洗浴，老人状态良好");
        Screens.click(screen.findViewById(R.id.tvSubmit));
        // A successful submit finishes the screen. Result code 11 is what the screen's caller
        // receives.
        await(screen::isFinishing);
        assertEquals(11, shadowOf(screen).getResultCode());
        assertEquals("服务已完成", Screens.lastToast());

        // The booking is read back from the server to confirm that each submitted field arrived.
        // The cost is stored as the string "60", and the end longitude comes from the location
        // fix.
        JsonObject booking = CareEndpoints.of(server).booking(id);
        assertEquals(CareEndpoints.DONE, booking.get("status").getAsInt());
        assertEquals("1小时至2小时", booking.get("duration").getAsString());
        assertEquals("60", booking.get("cost").getAsString());
        assertEquals("116.397428", booking.get("end_longitude").getAsString());
        // end_pic is stored relative to the image root. Prefixing imageRootPath rebuilds the path
        // that the grid's first item holds.
        assertEquals(photos.getAdapter().getItem(0), server.imageRootPath() + booking.get("end_pic").getAsString());

        // the order's detail shows it done, without the button
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeCareProductOrderDetailActivity.class)
                .putExtra("id", String.valueOf(id));
        HomeCareProductOrderDetailActivity detail = Robolectric.buildActivity(HomeCareProductOrderDetailActivity.class,
                open).setup().get();
        await(() -> Screens.text(detail, R.id.tvStatus).length() > 0);
        assertEquals("已完成", Screens.text(detail, R.id.tvStatus));
        // isShown is false when the view or any ancestor is not visible, so the finished booking
        // offers no action.
        assertTrue(!detail.findViewById(R.id.tvBtn).isShown());
    }
}
