/*
 * Drives the sign-up path across two screens. ActivityDetailActivity opens ActivityApplysActivity
 * with the activity id, the form rows are built from what the server returns, and they are filled
 * in and confirmed as a user would. The result code then flows back to the detail, which reloads
 * with the higher count. detail builds a detail screen and waits for it to load, type fills a
 * row's text field, and pick taps an entry in a list dialog; the second test reuses all three.
 */
package com.nordania.xinan.lr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.lr_activity.ActivityApplysActivity;
import com.nordania.xinan.app.activity.lr_activity.ActivityDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up for an activity through the form the server defines; the activity then shows it. */
public class ActivityApplyTest extends StandInTest {

    @Test
    public void signUpThroughTheServersForm() {
        login("13800000001");
        ActivityDetailActivity detail = detail("1");
        assertEquals("已报名人数:12", Screens.text(detail, R.id.tvNum));
        Screens.click(detail.findViewById(R.id.tvBtn));
        Intent form = Screens.started(detail);
        assertEquals("1", form.getStringExtra("activity"));

        ActivityApplysActivity screen = Robolectric.buildActivity(ActivityApplysActivity.class, form).setup().get();
        LinearLayout body = screen.findViewById(R.id.llayBody);
        // The rows arrive asynchronously. Going by the asserted texts, the indexes are 0 name, 1
        // phone, 2 sex, 3 age and 4 community; radio labels appear because Screens.texts collects
        // every visible TextView.
        await(() -> body.getChildCount() == 5);
        assertEquals("[姓名:, 手机号:, 性别:, 男, 女, 年龄:, 所在社区:]", Screens.texts(body).toString());
        type(body.getChildAt(0), "张建国");
        type(body.getChildAt(1), "13800000001");
        RadioGroup sex = body.getChildAt(2).findViewById(R.id.rgBody);
        // check takes the view id a row gave its button, not a position in the group.
        sex.check(2);
        Screens.click(body.getChildAt(4).findViewById(R.id.tvValue));
        // The community row opens a list dialog, and entry 0 is the value the next line expects in
        // tvValue.
        pick(ShadowDialog.getLatestDialog(), 0);
        assertEquals("东华门社区", Screens.text(body.getChildAt(4), R.id.tvValue));
        // typed last, and 报名 tapped straight after: the entry still counts
        type(body.getChildAt(3), "74");
        Screens.click(screen.findViewById(R.id.tvSave));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        await(screen::isFinishing);
        // 111 is the result code the form sets on a successful sign-up; the detail receives it
        // further down.
        assertEquals(111, shadowOf(screen).getResultCode());
        assertEquals("报名成功", Screens.lastToast());

        // the detail hands 11 back to the list and the activity now counts me in
        shadowOf(detail).receiveResult(form, 111, null);
        // receiveResult replays onActivityResult with the form's intent, and the detail sets 11 as
        // its own result for the list screen.
        assertEquals(11, shadowOf(detail).getResultCode());
        // A fresh detail loads activity 1 again, so the count goes from 12 to 13 and the sign-up
        // button is gone.
        ActivityDetailActivity again = detail("1");
        assertEquals("已报名人数:13", Screens.text(again, R.id.tvNum));
        assertEquals(View.GONE, again.findViewById(R.id.tvBtn).getVisibility());
    }

    /** Each choice field keeps the option picked in it, also when an earlier field has the same button ids. */
    @Test
    public void aLaterChoiceFieldKeepsItsOwnOption() {
        login("13800000001");
        ActivityDetailActivity detail = detail("2");
        Screens.click(detail.findViewById(R.id.tvBtn));
        ActivityApplysActivity screen = Robolectric.buildActivity(ActivityApplysActivity.class, Screens.started(detail)).setup().get();
        LinearLayout body = screen.findViewById(R.id.llayBody);
        // Activity 2's form has four rows; the group at index 3 is the later choice field, and a
        // successful save shows its option was kept.
        await(() -> body.getChildCount() == 4);
        type(body.getChildAt(0), "张建国");
        type(body.getChildAt(1), "13800000001");
        RadioGroup pickup = body.getChildAt(3).findViewById(R.id.rgBody);
        pickup.check(2);
        Screens.click(screen.findViewById(R.id.tvSave));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        await(screen::isFinishing);
        assertEquals("报名成功", Screens.lastToast());
    }

    /**
     * Builds the detail from an intent with the id in extra "id" and returns only once tvName has
     * text, so callers can read the count and button straight away.
     */
    static ActivityDetailActivity detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class).putExtra("id", id);
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        await(() -> Screens.text(detail, R.id.tvName).length() > 0);
        return detail;
    }

    /** Focuses the row's text field and types into it, as a user does. */
    static void type(View row, String text) {
        EditText field = row.findViewById(R.id.etValue);
        // Focus comes before setText as it would for a user; the first test depends on this,
        // because the age field still has focus when saving.
        field.requestFocus();
        field.setText(text);
    }

    /** Taps an entry of a list dialog. */
    static void pick(Dialog dialog, int position) {
        // Screens.row lays the dialog's list out, so the entry's view exists before it is tapped.
        RecyclerView list = dialog.findViewById(R.id.rv1);
        Screens.click(Screens.row(list, position));
    }
}
