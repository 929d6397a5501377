/*
 * Opens MyHealthActivity after login, checks today's four readings, then changes the day through
 * the date dialog opened from tvTime. pickDay finds the dialog's visible NumberPicker wheels in
 * view order (year, month, day), sets each one, and taps the button found by its text; both
 * searches walk the view tree depth first. The second test empties the server's token set, so the
 * next load has no valid session: the screen starts LoginAllActivity and keeps the rows it had.
 */
package com.nordania.xinan.lr;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.activity.health.MyHealthActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My health readings of today, then of a day I pick. */
public class HealthTest extends StandInTest {

    @Test
    public void readingsOfTheDayChosen() {
        login("13800000001");
        MyHealthActivity screen = Robolectric.buildActivity(MyHealthActivity.class).setup().get();
        ListView rows = screen.findViewById(R.id.lv);
        // Four rows: pulse, blood pressure, blood sugar and temperature, as the checks for
        // yesterday spell out.
        await(() -> rows.getAdapter().getCount() == 4);
        assertEquals("[脉搏, 72, 次/分, 正常]", Screens.texts(Screens.row(rows, 0)).toString());
        assertEquals("[血压, 128/82, 毫米汞柱, 正常]", Screens.texts(Screens.row(rows, 1)).toString());
        assertEquals("东华门社区健康小屋", Screens.text(screen, R.id.tvAddress));

        // yesterday: the later of its two readings
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDay(screen, yesterday);
        // The row count stays 4 from day to day, so the wait looks for the new pulse value
        // instead.
        await(() -> Screens.texts(Screens.row(rows, 0)).contains("56"));
        // %tF formats the Calendar as yyyy-MM-dd, the form tvTime shows.
        assertEquals(String.format("%tF", yesterday), Screens.text(screen, R.id.tvTime));
        assertEquals("[脉搏, 56, 次/分, 偏低]", Screens.texts(Screens.row(rows, 0)).toString());
        assertEquals("[血压, 146/92, 毫米汞柱, 偏高]", Screens.texts(Screens.row(rows, 1)).toString());
        assertEquals("[血糖, 7.2, 毫摩尔/升, 偏高]", Screens.texts(Screens.row(rows, 2)).toString());
        assertEquals("[体温, 36.4, 摄氏度, 正常]", Screens.texts(Screens.row(rows, 3)).toString());
    }

    /** A day without readings shows dashes; a lost session leads to the login and keeps the rows. */
    @Test
    public void aDayWithoutReadingsThenALostSession() {
        login("13800000001");
        MyHealthActivity screen = Robolectric.buildActivity(MyHealthActivity.class).setup().get();
        ListView rows = screen.findViewById(R.id.lv);
        await(() -> rows.getAdapter().getCount() == 4);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        pickDay(screen, day);
        // A day without readings keeps each row's unit but shows "-" and no state; Screens.texts
        // skips empty texts, so the row yields three entries.
        await(() -> Screens.texts(Screens.row(rows, 0)).contains("-"));
        assertEquals("[脉搏, -, 次/分]", Screens.texts(Screens.row(rows, 0)).toString());
        assertEquals("-", Screens.text(screen, R.id.tvAddress));

        // The lock is held while clearing, so the change does not interleave with code that
        // synchronizes on the same object.
        synchronized (server.state) {
            server.state.tokens.clear();
        }
        pickDay(screen, Calendar.getInstance());
        // peek leaves the intent in place for Screens.started to take on the next line.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginAllActivity.class.getName(), Screens.started(screen).getComponent().getClassName());
        // The rows still show the dashes of the day before, so a load that ends at the login
        // leaves the list as it was.
        assertEquals("[脉搏, -, 次/分]", Screens.texts(Screens.row(rows, 0)).toString());
    }

    /** Opens the date picker (it ends today), turns it to the day and confirms. */
    static void pickDay(MyHealthActivity screen, Calendar day) {
        Screens.click(screen.findViewById(R.id.tvTime));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = wheels(picker, new ArrayList<>());
        // The year wheel tops out at the current year, which shows the picker ends today.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), wheels.get(0).getMaxValue());
        set(wheels.get(0), day.get(Calendar.YEAR));
        set(wheels.get(1), day.get(Calendar.MONTH) + 1);
        set(wheels.get(2), day.get(Calendar.DAY_OF_MONTH));
        Screens.click(button(picker, "确定"));
    }

    static List<NumberPicker> wheels(View view, List<NumberPicker> found) {
        // Hidden NumberPickers are skipped, so indexes 0 to 2 are the shown wheels in the layout's
        // child order.
        if (view instanceof NumberPicker && view.getVisibility() == View.VISIBLE) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Sets a wheel as turning it would, whatever range the wheel shows at the moment. */
    static void set(NumberPicker wheel, int value) {
        // The range is widened first, so setValue can land on a day the wheel's current range does
        // not hold, for example day 31 on a wheel showing 1 to 30.
        wheel.setMinValue(Math.min(wheel.getMinValue(), value));
        wheel.setMaxValue(Math.max(wheel.getMaxValue(), value));
        wheel.setValue(value);
    }

    static View button(View root, String text) {
        // Any TextView matches, buttons included; the first match in depth-first order wins, and
        // null comes back when none does.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
