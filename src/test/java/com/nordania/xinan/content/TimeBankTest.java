/*
 * Covers the points screens: the balance and log for a logged-in user, what the screen does when
 * the server no longer knows the session token, and the exchange page loading its picture. Log
 * rows are read through NewsListTest.row, which lays the list out so that each position's view
 * exists.
 */
package com.nordania.xinan.content;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.activity.PointDHActivity;
import com.nordania.xinan.app.activity.PointListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.nordania.xinan.content.NewsListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The time-bank points and their log; the points-exchange page. */
public class TimeBankTest extends StandInTest {

    /**
     * Returns the text of the TextView with the given id under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pointsBalanceAndLog() {
        login("13800000001");
        PointListActivity screen = Robolectric.buildActivity(PointListActivity.class).setup().get();
        RecyclerView log = screen.findViewById(R.id.rv);
        // Three log entries load from the server.
        await(() -> log.getAdapter().getItemCount() == 3);
        // 20 earned, 5 spent, 10 earned
        assertEquals("25", text(screen.getWindow().getDecorView(), R.id.tvPoint));
        assertEquals(View.VISIBLE, log.getVisibility());
        View spent = row(log, 1);
        // A spent entry shows a minus sign, and an earned one a plus.
        assertEquals("-5", text(spent, R.id.tvPoint));
        assertEquals("使用积分购买服务", text(spent, R.id.tvTitle));
        assertEquals("+20", text(row(log, 0), R.id.tvPoint));
        assertEquals("2024-10-12 11:00:00", text(row(log, 0), R.id.tvTime));
    }

    @Test
    public void lostSessionGoesToLoginInsteadOfFailing() {
        String token = login("13800000001");
        synchronized (server.state) {
            // With the token dropped on the server, the screen's first request fails as a lost
            // session.
            server.state.tokens.remove(token);
        }
        PointListActivity screen = Robolectric.buildActivity(PointListActivity.class).setup().get();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginAllActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The log stays hidden when the load fails.
        assertEquals(View.GONE, screen.findViewById(R.id.rv).getVisibility());
    }

    @Test
    public void exchangePageShowsTheConfiguredPicture() {
        PointDHActivity screen = Robolectric.buildActivity(PointDHActivity.class,
                new Intent().putExtra("title", "积分兑换")).setup().get();
        assertEquals("积分兑换", text(screen.getWindow().getDecorView(), R.id.tvTitle));
        ImageView picture = screen.findViewById(R.id.iv);
        // The picture arrives asynchronously; the wait ends once a bitmap 640 pixels wide has been
        // set.
        await(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 640);
        assertTrue(((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight() == 320);
    }
}
