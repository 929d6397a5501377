/*
 * Drives the elder profile screen: a plain caller starts it, the started intent is replayed to
 * build it, and the test waits for the name to load and for the progress dialog to close. Each
 * edit goes through the description editor, which is opened for a result. The editor's result is
 * handed back to the profile by hand, because the screens are built separately. After the edits, a
 * newly opened profile and the server's stored elder record must both show the saved values.
 */
package com.nordania.xinan.canteen;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.zhangzhe.ZhangZheInfoActivity;
import com.nordania.xinan.app.activity.zhangzhe.ZhangZheInfoDesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** My elder profile, and changing its diet notes and home address. */
public class ElderProfileTest extends CanteenTest {

    private static ZhangZheInfoActivity profile() {
        Activity caller = caller();
        ZhangZheInfoActivity.start(caller, "长者资料");
        ZhangZheInfoActivity profile = next(caller, ZhangZheInfoActivity.class);
        // The name stays empty until the server's reply fills it. Waiting on the name and then on
        // the progress keeps the assertions from reading the layout's initial texts.
        await(() -> text(profile, R.id.tvName).length() > 0);
        awaitProgressGone();
        return profile;
    }

    /** Opens the editor of a row, types the text and saves it. */
    private static ZhangZheInfoDesActivity edit(ZhangZheInfoActivity profile, int row, String title, String text) {
        click(profile.findViewById(row));
        // The row starts the editor for a result, so its request intent is kept and answered with
        // the editor's result below.
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        ZhangZheInfoDesActivity editor = Robolectric.buildActivity(ZhangZheInfoDesActivity.class, request).setup().get();
        assertEquals(title, text(editor, R.id.tvTitle));
        ((EditText) editor.findViewById(R.id.etDes)).setText(text);
        click(editor.findViewById(R.id.tvRight));
        awaitProgressGone();
        // Only a finished editor has a result to hand back. An editor that refused its input, such
        // as an empty address, stays open and must not answer the profile.
        if (editor.isFinishing()) {
            shadowOf(profile).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        }
        return editor;
    }

    @Test
    public void theElderChangesTheDietNotesAndTheAddress() {
        login(ELDER);
        ZhangZheInfoActivity profile = profile();
        assertEquals("长者资料", text(profile, R.id.tvTitle));
        assertEquals("张建国", text(profile, R.id.tvName));
        assertEquals("东华门社区", text(profile, R.id.tvArea));
        assertEquals("二类", text(profile, R.id.tvType));
        assertEquals("13900000051", text(profile, R.id.tvTel));
        assertEquals("少盐少油，不吃辣", text(profile, R.id.tvDes));
        assertEquals("东城区东长安街1号", text(profile, R.id.tvAddress));

        ZhangZheInfoDesActivity editor = edit(profile, R.id.rlayDes, "饮食说明", "少盐少油，不吃辣，晚餐要粥");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("少盐少油，不吃辣，晚餐要粥", text(profile, R.id.tvDes));

        // a home address can't be emptied; the editor stays
        editor = edit(profile, R.id.rlayAddress, "家庭住址", "");
        assertEquals("请输入家庭住址", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        edit(profile, R.id.rlayAddress, "家庭住址", "东城区南池子大街6号");
        assertEquals("东城区南池子大街6号", text(profile, R.id.tvAddress));

        // what was saved is what the profile shows next time
        ZhangZheInfoActivity again = profile();
        assertEquals("少盐少油，不吃辣，晚餐要粥", text(again, R.id.tvDes));
        assertEquals("东城区南池子大街6号", text(again, R.id.tvAddress));
        // Reads the address from the server's elder record for this account, so the check covers
        // what was stored and not only what the screen redrew.
        assertEquals("东城区南池子大街6号", canteens().elderOf(server.state.accounts.get(ELDER)).get("address").getAsString());
    }
}
