package com.nordania.xinan.start;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.GuideActivity;
import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run guide, four GIF pages; dragging on past the last one opens the tabs once. */
public class GuideTest extends StandInTest {

    /** Drags a finger across the pager from fromX to toX, as a swipe. */
    private static void drag(ViewPager pager, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 8; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 8, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
        frames(pager.getRootView(), 500);
    }

    /** Lets the screen run for a while, drawing a frame every 16 ms as a display would (the pager settles). */
    private static void frames(View root, int millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int t = 0; t < millis; t += 16) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    private static GifDrawable pageGif(ViewPager pager, int page) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == page * pager.getWidth()) {
                return (GifDrawable) ((GifImageView) child.findViewById(R.id.iv2)).getDrawable();
            }
        }
        return null;
    }

    @Test
    public void swipingPastTheLastPageOpensTheTabsAndSavesTheFlag() {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity guide = controller.get();
        ViewPager pager = guide.findViewById(R.id.guide_viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // each page is a GIF, decoded and drawn (the stand-in decoder; g1 is orange behind a white circle)
        GifDrawable first = pageGif(pager, 0);
        assertEquals(0xfff5a623, first.getCurrentFrame().getPixel(2, 2));
        assertEquals("长者助餐：在线订餐，享受助餐补贴", guide.findViewById(R.id.iv2).getContentDescription());

        float w = pager.getWidth();
        for (int page = 1; page <= 3; page++) {
            drag(pager, w * 0.9f, w * 0.1f);
            assertEquals(page, pager.getCurrentItem());
            assertNull("no screen opens before the last page", shadowOf(guide).getNextStartedActivity());
        }
        // the last page (g4, purple) is showing, and nothing has moved on yet
        assertEquals(0xff9b59b6, pageGif(pager, 3).getCurrentFrame().getPixel(2, 2));
        assertTrue(PreferenceHelper.getBoolean3(AppConfig.isFirstKey, true));

        drag(pager, w * 0.9f, w * 0.1f);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(TabNewActvity.class.getName(), next.getComponent().getClassName());
        assertNull("the tabs open once", shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());
        assertFalse(PreferenceHelper.getBoolean3(AppConfig.isFirstKey, true));

        // the drawables are paused and recycled when the guide goes
        controller.pause().stop().destroy();
        assertTrue(first.isRecycled());
    }
}
