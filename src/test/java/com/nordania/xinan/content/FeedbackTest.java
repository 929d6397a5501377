/*
 * Drives the feedback screens end to end against the test server. It logs in, opens the list of
 * the user's own feedback and checks the two rows already there. It then walks the write screen
 * and its confirmation screen, and hands result codes back up the chain so the list reloads with
 * three rows. A second test drops the session token on the server before opening the list and
 * expects the login screen to start instead. The two helpers read a view's text and advance the
 * main looper before clicks.
 */
package com.nordania.xinan.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.InformactionBackActivity;
import com.nordania.xinan.app.activity.InformactionBackSucActivity;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.activity.MyInformactionListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.nordania.xinan.content.NewsListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My feedback and its answers; sending feedback, which then shows among mine. */
public class FeedbackTest extends StandInTest {

    /**
     * Returns the shown text of the TextView with the given id under root; a view of another type
     * fails the cast.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper by one second of simulated time, running each task posted or
     * delayed within that span; the test calls it before clicks and at its end so pending work
     * runs first.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void myFeedbackThenSendOneThatShowsFirst() {
        login("13800000001");
        MyInformactionListActivity mine = Robolectric.buildActivity(MyInformactionListActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv);
        // Polls until the first load has arrived, since the list starts empty while the request
        // runs.
        await(() -> list.getAdapter().getItemCount() == 2);
        // newest first: not answered yet; the older one shows its answer when opened
        View pending = row(list, 0);
        assertEquals("三号楼楼道灯不亮了。", text(pending, R.id.tvTitle));
        // The unanswered row has its title disabled, so it cannot be clicked open to show an
        // answer.
        assertFalse(pending.findViewById(R.id.tvTitle).isEnabled());
        View answered = row(list, 1);
        assertEquals(View.GONE, answered.findViewById(R.id.tvDes).getVisibility());
        // Clicking the answered row's title switches its answer line from GONE to VISIBLE.
        answered.findViewById(R.id.tvTitle).performClick();
        assertEquals(View.VISIBLE, answered.findViewById(R.id.tvDes).getVisibility());
        assertEquals("答：您好，自九月起长者食堂周末已照常供餐，感谢您的建议。", text(answered, R.id.tvDes));

        settle();
        mine.findViewById(R.id.ivEdit).performClick();
        // The edit click starts the write screen; its intent is kept so that a result can later be
        // delivered against it.
        Intent writeIntent = shadowOf(mine).getNextStartedActivity();
        InformactionBackActivity write = Robolectric.buildActivity(InformactionBackActivity.class, writeIntent).setup().get();
        // an empty text gets the field's own hint, and nothing is sent
        settle();
        write.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Nothing is started after the rejected submit.
        assertNull(shadowOf(write).getNextStartedActivity());

        ((EditText) write.findViewById(R.id.etInfo)).setText("希望增加周末的健康讲座。");
        // The counter shows typed length over the limit: the text is twelve characters long, the
        // closing punctuation included, which gives 12/300.
        assertEquals("12/300", text(write.getWindow().getDecorView(), R.id.tvNum));
        settle();
        write.findViewById(R.id.tvSubmit).performClick();
        // The send goes through the server first, so the confirmation screen is started only after
        // a wait.
        await(() -> shadowOf(write).peekNextStartedActivity() != null);
        Intent doneIntent = shadowOf(write).getNextStartedActivity();
        Activity done = Robolectric.buildActivity(InformactionBackSucActivity.class, doneIntent).setup().get();
        done.findViewById(R.id.tvSubmit).performClick();
        // Confirming on the done screen sets result 11, which the write screen receives next.
        assertEquals(11, shadowOf(done).getResultCode());
        // Delivering 11 to the write screen makes it finish and pass 22 up to the list screen.
        shadowOf(write).receiveResult(doneIntent, 11, null);
        assertTrue(write.isFinishing());
        assertEquals(22, shadowOf(write).getResultCode());

        // back in my feedback: it reloads and the new one is first, not answered yet
        shadowOf(mine).receiveResult(writeIntent, 22, null);
        // The reload brings the two earlier rows plus the new one.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("希望增加周末的健康讲座。", text(row(list, 0), R.id.tvTitle));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvDes).getVisibility());
        settle();
    }

    @Test
    public void lostSessionGoesToLoginInsteadOfFailing() {
        String token = login("13800000001");
        synchronized (server.state) {
            // The token is removed while holding the state's monitor, so the next request that
            // carries it counts as a lost session.
            server.state.tokens.remove(token);
        }
        MyInformactionListActivity mine = Robolectric.buildActivity(MyInformactionListActivity.class).setup().get();
        await(() -> shadowOf(mine).peekNextStartedActivity() != null);
        assertEquals(LoginAllActivity.class.getName(),
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }
}
