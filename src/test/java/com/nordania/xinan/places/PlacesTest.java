package com.nordania.xinan.places;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.AdrsLocationInfoActivity;
import com.nordania.xinan.app.activity.ConvenientListActivity;
import com.nordania.xinan.app.activity.ServiceTypeListActivity;
import com.nordania.xinan.app.fragment.ServiceTypeListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E1-E3: convenience points by type, on the list tab and on the map, a type's list and a place's detail. */
public class PlacesTest extends StandInTest {

    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** E1: the type tabs load; the map tab marks each point of the first type; its info window opens E3. */
    @Test
    public void mapTabMarksThePointsOfTheChosenTypeAndOpensADetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceTypeListActivity.class)
                .putExtra("title", "便民服务");
        final ServiceTypeListActivity activity = Robolectric.buildActivity(ServiceTypeListActivity.class, intent).setup().get();
        await(() -> listFragment(activity) != null && listFragment(activity).getView() != null);
        List<String> types = texts(listFragment(activity).getView());
        assertEquals("[医疗卫生, 便民超市, 家政维修, 理发洗浴]", types.toString());

        // the map tab picks the first type half a second after it is built
        MapView mapView = activity.findViewById(R.id.map);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        final AMap aMap = mapView.getMap();
        await(() -> aMap.getMapScreenMarkers().size() == 3);
        List<String> names = new ArrayList<>();
        for (Marker marker : aMap.getMapScreenMarkers()) {
            names.add(marker.getTitle().replaceAll(".*\"convenient_name\":\"([^\"]*)\".*", "$1"));
        }
        assertTrue(names.containsAll(java.util.Arrays.asList("东华门社区卫生服务站", "前门社区医院", "王府井大药房")));
        // the last marker added keeps its info window open
        Marker last = aMap.getMapScreenMarkers().get(2);
        assertTrue(texts(mapView.getInfoWindowView()).toString().contains("王府井大药房 Tel:010-65250000"));

        // another type on the strip replaces the markers
        RecyclerView strip = activity.findViewById(R.id.rv);
        strip.getChildAt(1).performClick();
        await(() -> aMap.getMapScreenMarkers().size() == 2);

        strip.getChildAt(0).performClick();
        await(() -> aMap.getMapScreenMarkers().size() == 3);
        last = aMap.getMapScreenMarkers().get(2);
        tapInfoWindow(mapView, last);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(texts(popup.getContentView()).contains("王府井大药房"));
        popup.getContentView().findViewById(R.id.ivBtn).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdrsLocationInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("王府井大药房", detail.getStringExtra("name"));
        assertEquals("116.411171", detail.getStringExtra("lng"));
        assertEquals("39.914955", detail.getStringExtra("lat"));
    }

    /** Taps the middle of the info window, which sits above the marker's picture. */
    static void tapInfoWindow(MapView mapView, Marker marker) {
        android.graphics.Point p = mapView.getMap().getProjection().toScreenLocation(marker.getPosition());
        float density = mapView.getResources().getDisplayMetrics().density;
        View window = mapView.getInfoWindowView();
        float x = p.x;
        float y = p.y - marker.getAnchorV() * 34 * density - 4 * density - window.getMeasuredHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    static Fragment listFragment(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ServiceTypeListFragment) {
                return fragment;
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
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
}
