package com.nordania.xinan.start;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.TabNewActvity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Opening the tab screen and reading and tapping it, the way a user does. */
final class Tabs {

    private Tabs() {
    }

    /**
     * Opens the tabs as the splash or the guide hands on to them, the user having granted the
     * permissions the splash asked for (storage is required by the tab screen).
     */
    static ActivityController<TabNewActvity> start(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
        return Robolectric.buildActivity(TabNewActvity.class, intent).setup();
    }

    static TabNewActvity open() {
        return start(new Intent(RuntimeEnvironment.getApplication(), TabNewActvity.class)).get();
    }

    /** The tab view at index in the tab bar, which holds each tab alone in a cell. */
    static View tab(TabNewActvity tabs, int index) {
        ViewGroup bar = tabs.findViewById(R.id.tabMainIndicator);
        return ((ViewGroup) bar.getChildAt(index)).getChildAt(0);
    }

    /** Taps the tab at index in the tab bar. */
    static void tap(TabNewActvity tabs, int index) {
        tab(tabs, index).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The content of the tab at index (each tab's views are looked up in it: the tabs share ids). */
    static View page(TabNewActvity tabs, int index) {
        return tabs.tabAdapter.getFragments()[index].getView();
    }

    /** Lays the screen out as on a 360 x 640 dp phone. */
    static void layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** The cell of a grid or list at position, as laid out on screen. */
    static View cell(Activity screen, AbsListView list, int position) {
        layout(screen);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Every text shown under view, in order, the visible ones only. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The next screen of the app the activity started (permission requests skipped), or null. */
    static Intent next(Activity activity) {
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null) {
                return started;
            }
        }
        return null;
    }

    static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
