package com.nordania.xinan.care;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.server.CareEndpoints;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the home-care and day-care tests: rows of a list, screens started from a screen. */
abstract class CareTest extends StandInTest {

    /** Where the AMap stand-in puts the device by default; BaseActivity stores it as "lng,lat". */
    static final String HERE = "116.397428,39.90923";

    @Before
    public void placeDevice() {
        PreferenceHelper.putValue(AppConfig.latLngKey, HERE);
    }

    static CareEndpoints care() {
        return CareEndpoints.of(server);
    }

    /** The row views of a list, as its adapter draws them. */
    static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** The row whose view holds the text, or a failure. */
    static View row(ListView list, String text) {
        for (View row : rows(list)) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        fail("no row shows " + text + " in " + rowTexts(list));
        return null;
    }

    static List<List<String>> rowTexts(ListView list) {
        List<List<String>> all = new ArrayList<>();
        for (View row : rows(list)) {
            all.add(texts(row));
        }
        return all;
    }

    /** The texts of the visible TextViews in a view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Clicks a view, then lets the click's debounce pass. */
    static void click(View view) {
        view.performClick();
        await(() -> true);
    }

    /** Starts the screen the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from, intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the progress shown last (the screen's request under way) is gone: the reply has come. */
    static void awaitProgressGone() {
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> progress == null || !progress.isShowing());
    }

    /** The TextView in the dialog shown last whose text is the given one. */
    static TextView dialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        for (View view : all(dialog.getWindow().getDecorView())) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
        }
        fail("no " + text + " in the dialog");
        return null;
    }

    private static List<View> all(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }
}
