package com.nordania.xinan.canteen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.server.CanteenEndpoints;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the elder canteen tests: the store, rows of lists, texts, taps, screens started. */
abstract class CanteenTest extends StandInTest {

    /** Where the AMap stand-in puts the device by default; BaseActivity stores it as "lng,lat". */
    static final String HERE = "116.397428,39.90923";
    /** The seeded elder's account (张建国). */
    static final String ELDER = "13800000001";

    @Before
    public void placeDevice() {
        PreferenceHelper.putValue(AppConfig.latLngKey, HERE);
    }

    static CanteenEndpoints canteens() {
        return CanteenEndpoints.of(server);
    }

    /** Opens a back-office link of the stand-in (what the street office or the canteen does) and returns its reply. */
    static String backOffice(String pathAndQuery) {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(server.baseUrl() + pathAndQuery).openStream(),
                "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The row views of a list, as its adapter draws them. */
    static List<View> rows(AbsListView list) {
        List<View> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** The row views of a RecyclerView, bound by its adapter. */
    @SuppressWarnings("unchecked")
    static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The row view at position of a RecyclerView, laid out on a 480x800 screen and scrolled to. */
    static View row(RecyclerView list, int position) {
        View root = list.getRootView();
        for (int pass = 0; pass < 2; pass++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            list.scrollToPosition(position);
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not shown", holder);
        return holder.itemView;
    }

    static List<List<String>> rowTexts(List<View> rows) {
        List<List<String>> all = new ArrayList<>();
        for (View row : rows) {
            all.add(texts(row));
        }
        return all;
    }

    /** The index of the row showing the text, or a failure. */
    static int indexOf(List<View> rows, String text) {
        for (int i = 0; i < rows.size(); i++) {
            if (texts(rows.get(i)).contains(text)) {
                return i;
            }
        }
        fail("no row shows " + text + " in " + rowTexts(rows));
        return -1;
    }

    /** Taps the row of a ListView or GridView that shows the text (a row listening itself is clicked). */
    static void tapRow(AbsListView list, String text) {
        List<View> rows = rows(list);
        int position = indexOf(rows, text);
        if (list.getOnItemClickListener() != null) {
            list.performItemClick(rows.get(position), position, position);
        } else {
            rows.get(position).performClick();
        }
        await(() -> true);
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
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks a view, then lets the click's debounce pass. */
    static void click(View view) {
        view.performClick();
        await(() -> true);
    }

    /** A screen to start others from (the app's callers are screens). */
    static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the screen the given one started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, nextIntent(from, type)).setup().get();
    }

    static Intent nextIntent(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from, intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return intent;
    }

    /** Waits until the progress shown last (the screen's request under way) is gone: the reply has come. */
    static void awaitProgressGone() {
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> progress == null || !progress.isShowing());
    }
}
