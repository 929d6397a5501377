/*
 * Runs the meal-subsidy application through the app's screens. form() opens the application form
 * and waits for its community list, then the test fills the personal and contact fields and moves
 * on to the photo screen. photo() picks a gallery image for one slot and returns the tag that slot
 * holds after upload. Each returned tag is later matched against the record the server stored.
 * Validation is checked in the order the screens enforce it: the name, then the face photo, then
 * the household register, before a full submission is checked on the server.
 */
package com.nordania.xinan.canteen;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.zhangzhe.AddDataActivity;
import com.nordania.xinan.app.activity.zhangzhe.ApplyAssistanceActivity;
import com.nordania.xinan.app.activity.zhangzhe.MainActivity;
import com.nordania.xinan.server.CanteenEndpoints;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Applying for a meal subsidy, the form and its photos. */
public class SubsidyApplicationTest extends CanteenTest {

    /**
     * Identity number typed into the form; the stored application is looked up by it, and the last
     * check uses it to show no elder record exists yet.
     */
    static final String WANG = "110101195503020039";

    /**
     * Opens the form with its title and returns only once the area field has a tag and the
     * progress indicator is gone, so field taps never land on a half-loaded form.
     */
    private static ApplyAssistanceActivity form() {
        Activity caller = caller();
        ApplyAssistanceActivity.start(caller, "申请补贴");
        ApplyAssistanceActivity form = next(caller, ApplyAssistanceActivity.class);
        await(() -> form.findViewById(R.id.tvArea).getTag() != null);
        awaitProgressGone();
        return form;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks a photo from the gallery for a slot; it is uploaded and shown there. */
    private static String photo(AddDataActivity photos, int slot, int preview) {
        // Tapping the slot opens a chooser dialog whose photo entry takes the gallery route; the
        // test grants camera and storage permissions before the first call.
        click(photos.findViewById(slot));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvPhoto));
        // Waiting on the slot's tag rather than the preview ties this step to the upload result,
        // and that tag is the value photo() returns.
        await(() -> photos.findViewById(slot).getTag() != null);
        awaitProgressGone();
        assertNotNull(((ImageView) photos.findViewById(preview)).getDrawable());
        return (String) photos.findViewById(slot).getTag();
    }

    @Test
    public void anApplicationWithItsPhotosWaitsForReview() throws Exception {
        login("13800000002");
        ApplyAssistanceActivity form = form();
        assertEquals("申请补贴", text(form, R.id.tvTitle));

        // the name is asked for first
        click(form.findViewById(R.id.tvNext));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        type(form, R.id.etName, "王淑芬");
        click(form.findViewById(R.id.tvSex));
        // The women's button shows the female label here and is stored as sex code 2, as the
        // record check below confirms.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btWomen));
        assertEquals("女", text(form, R.id.tvSex));
        click(form.findViewById(R.id.tvArea));
        Dialog communities = ShadowDialog.getLatestDialog();
        RecyclerView list = communities.findViewById(R.id.rv1);
        // The community dialog lists three entries; picking row 1 closes it and puts that
        // community's name in the area field.
        assertEquals(3, list.getAdapter().getItemCount());
        click(row(list, 1));
        assertFalse(communities.isShowing());
        assertEquals("东四社区", text(form, R.id.tvArea));
        type(form, R.id.etIDNum, WANG);
        type(form, R.id.etHomeAddrs, "东城区东四十条甲9号");
        type(form, R.id.etTelNo, "13900000061");
        type(form, R.id.etContactName, "李阿姨");
        type(form, R.id.etContactRelationship, "女儿");
        type(form, R.id.etContactPhoneNum, "13800000002");
        click(form.findViewById(R.id.tvNext));
        AddDataActivity photos = next(form, AddDataActivity.class);
        assertEquals("添加资料", text(photos, R.id.tvTitle));

        // the face, both ID sides and the household register are required
        click(photos.findViewById(R.id.tvNext));
        assertEquals("请上传轮廓清晰人脸照片", ShadowToast.getTextOfLatestToast());
        // Permissions are granted only after the first empty submit, so the face-photo prompt
        // appears without them; the photo picks that follow run with the grants in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String face = photo(photos, R.id.rlayLk, R.id.ivLk);
        String portrait = photo(photos, R.id.rlayIDRx, R.id.ivIDRx);
        String emblem = photo(photos, R.id.rlayIDGh, R.id.ivIDGh);
        // With the face and both ID sides uploaded, the household register is the one required
        // photo still asked for.
        click(photos.findViewById(R.id.tvNext));
        assertEquals("请上传户口簿照片", ShadowToast.getTextOfLatestToast());
        String household = photo(photos, R.id.rlayOther, R.id.ivOther);

        click(photos.findViewById(R.id.tvNext));
        // The success toast is read only after the photo screen has begun finishing.
        await(photos::isFinishing);
        assertEquals("申请已提交，请等待街道审核", ShadowToast.getTextOfLatestToast());
        Intent home = nextIntent(photos, MainActivity.class);
        // The return home must carry CLEAR_TOP, which closes any activities above an existing main
        // screen instead of stacking a new one.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        JsonObject application = canteens().application(WANG);
        assertEquals(CanteenEndpoints.PENDING, application.get("status").getAsInt());
        // account is the logged-in number, while userphone below is the number typed on the form;
        // the two are separate fields.
        assertEquals("13800000002", application.get("account").getAsString());
        assertEquals("王淑芬", application.get("name").getAsString());
        assertEquals("2", application.get("sex").getAsString());
        assertEquals("东四社区", application.get("workstation").getAsString());
        assertEquals("13900000061", application.get("userphone").getAsString());
        assertEquals(face, application.get("userpic").getAsString());
        // The two ID slots map crosswise by name: the rlayIDRx upload lands in idverso and the
        // rlayIDGh upload in idfront.
        assertEquals(portrait, application.get("idverso").getAsString());
        assertEquals(emblem, application.get("idfront").getAsString());
        assertEquals(household, application.get("deeppic").getAsString());
        assertEquals("", application.get("lowpic").getAsString());
        // Reading one byte from the image root plus the stored face name proves the upload is
        // served back, not just recorded.
        try (InputStream in = new URL(server.imageRootPath() + face).openStream()) {
            assertTrue(in.read() >= 0);
        }
        // A pending application does not yet create an elder for that identity number.
        assertNull(canteens().elderByIdentity(WANG));
    }
}
