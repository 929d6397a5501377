/*
 * Fills in the identity form as an unverified account under Robolectric, uploads three photos
 * through the gallery sheet and submits. It then checks the cached user and the read-only view the
 * profile screen reopens. Reflection reads the form's private photo-URL fields, which photo polls
 * until an upload has set them. The main looper is idled before clicks because the screen accepts
 * one click per frame. The second test relies on this to submit twice: first with an ID number
 * that fails its check, then with one that passes and stops at the missing photo.
 */
package com.nordania.xinan.profile;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.activity.AutoVerfityThreeActivity;
import com.nordania.xinan.app.activity.EditUserInfoActivity;
import com.nordania.xinan.app.activity.UserIdentityActivity;
import com.nordania.xinan.app.bean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The identity form (an unverified user) with its ID types and three photos, then the read-only view. */
public class IdentityFormTest extends StandInTest {

    /**
     * Reads a private String field of UserIdentityActivity by name. screen must be an instance of
     * that class, and an unknown name throws NoSuchFieldException.
     */
    static String field(Object screen, String name) throws Exception {
        Field f = UserIdentityActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(screen);
    }

    /**
     * Callers pass the window's decor view, so ids anywhere in the window are found.
     */
    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a photo slot, picks from the gallery in the sheet, waits for the upload. */
    static String photo(UserIdentityActivity form, int slot, String field) throws Exception {
        // Idling lets the frame of the previous click pass, so this tap is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(slot).performClick();
        // tvPhoto is the gallery row of the sheet that the slot tap just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPhoto).performClick();
        // The field starts empty and is set once the upload reply comes in.
        await(() -> !field(form, field).isEmpty());
        return field(form, field);
    }

    @Test
    public void formWithPassportAndThreePhotosGoesToReview() throws Exception {
        login("13800000021");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserIdentityActivity form = Robolectric.buildActivity(UserIdentityActivity.class).setup().get();
        View root = form.getWindow().getDecorView();
        assertEquals("实名认证", text(root, R.id.tvTitle));
        assertEquals("身份证", text(root, R.id.tvIDType));
        // With the default ID card type, the photo area is visible.
        assertEquals(View.VISIBLE, form.findViewById(R.id.llayPic).getVisibility());

        // the ID type list: 11 types, pick 护照 (code 20)
        form.findViewById(R.id.rlayIDType).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        RecyclerView rv = types.findViewById(R.id.rv);
        // The type dialog lists 11 entries; position 9 is the one whose label and tag are checked
        // below.
        assertEquals(11, rv.getAdapter().getItemCount());
        // A RecyclerView creates no item views until it is measured and laid out, so without this
        // findViewHolderForAdapterPosition would return null. A height of 1200 px is enough to
        // reach position 9.
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 1200);
        rv.findViewHolderForAdapterPosition(9).itemView.performClick();
        assertEquals("护照", text(root, R.id.tvIDType));
        // The chosen type's code is stored as a String tag on the label.
        assertEquals("20", form.findViewById(R.id.tvIDType).getTag());

        ((TextView) form.findViewById(R.id.etRealName)).setText("王秀英");
        ((TextView) form.findViewById(R.id.etIDNumber)).setText("E12345678");
        ((TextView) form.findViewById(R.id.etAdres)).setText("东城区和平里街道3号");
        shadowOf(Looper.getMainLooper()).idle(); // Butterknife lets one click through per frame
        // With the text filled in but no photos, submit stops at the first missing photo.
        form.findViewById(R.id.tvIdentitySubmit).performClick();
        assertEquals("请上传身份证正面", ShadowToast.getTextOfLatestToast());

        // Each photo uses its own slot and field. Three distinct values afterwards show that no
        // upload overwrote another.
        String front = photo(form, R.id.ivZheng, "frontPicUrl");
        String back = photo(form, R.id.tvFan, "backPicUrl");
        String hand = photo(form, R.id.ivHand, "handPicUrl");
        assertEquals(3, new java.util.HashSet<>(java.util.Arrays.asList(front, back, hand)).size());
        // The stored value is a path relative to the image root, and the server serves that image
        // back.
        assertTrue(EditProfileTest.served(server.imageRootPath() + hand).length > 100);

        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.tvIdentitySubmit).performClick();
        // The submit reply is asynchronous; the form starts the next screen for a result only once
        // the reply arrives. peek leaves the intent in place for the get that follows.
        await(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(AutoVerfityThreeActivity.class.getName(), next.getComponent().getClassName());
        AutoVerfityThreeActivity three = Robolectric.buildActivity(AutoVerfityThreeActivity.class, next).setup().get();
        // The cached user's verify state becoming 2 marks that the submission has been applied; by
        // then the name and number are stored as well.
        await(() -> BaseApplication.getInstance().userInfo.getIsverify() == 2);
        UserInfo user = BaseApplication.getInstance().userInfo;
        assertEquals("王秀英", user.getRelname());
        assertEquals("E12345678", user.getCreditno());
        three.onBackPressed();
        // Feeding result code 44 from the next screen back to the form makes the form set its own
        // result code to 22.
        shadowOf(form).receiveResult(next, 44, null);
        assertEquals(22, shadowOf(form).getResultCode());

        // the profile now shows 认证中 and opens the details read-only
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        // The profile now reads the updated cached user, so it shows the pending status.
        assertEquals("认证中", text(edit.getWindow().getDecorView(), R.id.tvIdentity));
        edit.findViewById(R.id.rlayIdentity).performClick();
        // The same activity class, built from the intent the identity row started, opens in
        // read-only mode.
        UserIdentityActivity view = Robolectric.buildActivity(UserIdentityActivity.class,
                shadowOf(edit).getNextStartedActivityForResult().intent).setup().get();
        View shown = view.getWindow().getDecorView();
        assertEquals("认证信息", text(shown, R.id.tvTitle));
        assertEquals("东城区和平里街道3号", text(shown, R.id.etAdres));
        // In this mode the number field is disabled and the submit button is gone.
        assertFalse(view.findViewById(R.id.etIDNumber).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.tvIdentitySubmit).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anIdCardNumberMustPassItsCheck() {
        // The ID type stays at the default card here, so the number goes through its check.
        login("13800000002");
        UserIdentityActivity form = Robolectric.buildActivity(UserIdentityActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.etRealName)).setText("李芳");
        ((TextView) form.findViewById(R.id.etIDNumber)).setText("110105195208170022"); // check digit off by one
        ((TextView) form.findViewById(R.id.etAdres)).setText("东城区");
        form.findViewById(R.id.tvIdentitySubmit).performClick();
        // The bad number is rejected before any photo check is reached.
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        // Idling lets the next submit click through.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) form.findViewById(R.id.etIDNumber)).setText("110105195208170021");
        form.findViewById(R.id.tvIdentitySubmit).performClick();
        // With a valid number, validation moves on to the photos, which shows the number check
        // passed.
        assertEquals("请上传身份证正面", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
