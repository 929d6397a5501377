/*
 * Covers the convenience-point screens. The type tabs host a list fragment of type tiles and a map
 * tab with a strip of types. A type's list shows its points with distances from the saved fix. The
 * place detail screen shows a pin, a web route and navigation into an installed map app. Static
 * helpers walk view trees depth-first. texts collects the visible non-empty TextView texts, and
 * findText and findRecycler return the first match. listFragment finds the list fragment by class,
 * clickDialogRow clicks a row of the latest dialog, and tapInfoWindow turns a marker into a touch
 * point. Location is granted before each test; some tests then deny it or grant phone calls.
 */
package com.nordania.xinan.places;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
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
import com.nordania.xinan.app.activity.WebPublicActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.fragment.ServiceTypeListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Convenience points by type, on the list tab and on the map, a type's list and a place's detail. */
public class PlacesTest extends StandInTest {

    @Before
    public void grantLocation() {
        // Granted before every test; navigationBeforeAnyFix revokes it to reach its no-fix case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The type tabs load; the map tab marks each point of the first type; its info window opens the place's detail. */
    @Test
    public void mapTabMarksThePointsOfTheChosenTypeAndOpensADetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceTypeListActivity.class)
                .putExtra("title", "便民服务");
        final ServiceTypeListActivity activity = Robolectric.buildActivity(ServiceTypeListActivity.class, intent).setup().get();
        // Waits until the list fragment is attached and its view exists, since texts reads that
        // view.
        await(() -> listFragment(activity) != null && listFragment(activity).getView() != null);
        List<String> types = texts(listFragment(activity).getView());
        assertEquals("[医疗卫生, 便民超市, 家政维修, 理发洗浴]", types.toString());

        // the map tab picks the first type half a second after it is built
        MapView mapView = activity.findViewById(R.id.map);
        // The clock is advanced 600 ms, past the half-second delay before the map tab picks its
        // first type.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        final AMap aMap = mapView.getMap();
        await(() -> aMap.getMapScreenMarkers().size() == 3);
        List<String> names = new ArrayList<>();
        for (Marker marker : aMap.getMapScreenMarkers()) {
            // Marker titles carry JSON text, and the regex keeps only the convenient_name value. A
            // title without that field is left whole, so the containsAll check would fail.
            names.add(marker.getTitle().replaceAll(".*\"convenient_name\":\"([^\"]*)\".*", "$1"));
        }
        assertTrue(names.containsAll(java.util.Arrays.asList("东华门社区卫生服务站", "前门社区医院", "王府井大药房")));
        // the last marker added keeps its info window open
        Marker last = aMap.getMapScreenMarkers().get(2);
        // The open info window shows the last marker's name together with its phone number.
        assertTrue(texts(mapView.getInfoWindowView()).toString().contains("王府井大药房 Tel:010-65250000"));

        // another type on the strip replaces the markers
        RecyclerView strip = activity.findViewById(R.id.rv);
        // Strip position 1 is a type with two points, and its markers replace the first type's
        // three.
        strip.getChildAt(1).performClick();
        await(() -> aMap.getMapScreenMarkers().size() == 2);

        strip.getChildAt(0).performClick();
        await(() -> aMap.getMapScreenMarkers().size() == 3);
        last = aMap.getMapScreenMarkers().get(2);
        // The touch lands on the info window above the last marker. That opens a popup for the
        // place.
        tapInfoWindow(mapView, last);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(texts(popup.getContentView()).contains("王府井大药房"));
        // The popup's button starts the detail screen with name, lng and lat passed as string
        // extras.
        popup.getContentView().findViewById(R.id.ivBtn).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdrsLocationInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("王府井大药房", detail.getStringExtra("name"));
        assertEquals("116.411171", detail.getStringExtra("lng"));
        assertEquals("39.914955", detail.getStringExtra("lat"));
    }

    /** A type on the list tab opens its points, nearest first with the distance; the phone number dials. */
    @Test
    public void typeListShowsPointsByDistanceAndDials() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceTypeListActivity.class)
                .putExtra("title", "便民服务");
        final ServiceTypeListActivity tabs = Robolectric.buildActivity(ServiceTypeListActivity.class, intent).setup().get();
        await(() -> listFragment(tabs) != null && listFragment(tabs).getView() != null);
        // The tiles sit in the first RecyclerView under the fragment's view, and tile 0 is the
        // first type.
        RecyclerView grid = findRecycler(listFragment(tabs).getView());
        grid.getChildAt(0).performClick();
        Intent list = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ConvenientListActivity.class.getName(), list.getComponent().getClassName());

        // where the tab shell's last fix left the device
        PreferenceHelper.putValue(AppConfig.latLngKey, "116.397428,39.90923");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        final ConvenientListActivity activity = Robolectric.buildActivity(ConvenientListActivity.class, list).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.rv);
        // Three rows, nearest first, with the distance as the second text.
        await(() -> rv.getChildCount() == 3);
        assertEquals("医疗卫生", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("[东华门社区卫生服务站, 702m, 地址：东城区东华门大街48号, 电话：010-65120000]", texts(rv.getChildAt(0)).toString());
        assertEquals("[王府井大药房, 1.3km, 地址：东城区王府井大街200号, 电话：010-65250000]", texts(rv.getChildAt(1)).toString());
        assertEquals("[前门社区医院, 1.4km, 地址：东城区前门东大街9号, 电话：010-67020000]", texts(rv.getChildAt(2)).toString());

        // The phone number on row 1 starts an ACTION_CALL to that number, so CALL_PHONE was
        // granted first.
        rv.getChildAt(1).findViewById(R.id.tvTel).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-65250000", call.getDataString());
    }

    /** The place's pin and details; the route opens the AMap web page from the fix; navigation goes to an installed map app. */
    @Test
    public void detailShowsThePlaceRouteAndNavigation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdrsLocationInfoActivity.class)
                .putExtra("lng", "116.411171").putExtra("lat", "39.914955").putExtra("name", "王府井大药房")
                .putExtra("address", "东城区王府井大街200号").putExtra("phone", "010-65250000");
        final AdrsLocationInfoActivity activity = Robolectric.buildActivity(AdrsLocationInfoActivity.class, intent).setup().get();
        MapView mapView = activity.findViewById(R.id.map);
        final AMap aMap = mapView.getMap();
        // The device's fix must exist before the route is built from it.
        await(() -> aMap.getMyLocation() != null);
        assertEquals("[王府井大药房, 东城区王府井大街200号, 010-65250000, 查看路线, 导航]",
                texts(activity.findViewById(R.id.llayInfo)).toString());
        // the camera settles on the pin
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Marker pin = aMap.getMapScreenMarkers().get(0);
        assertEquals(39.914955, pin.getPosition().latitude, 1e-9);
        assertEquals(116.411171, pin.getPosition().longitude, 1e-9);
        assertEquals(39.914955, aMap.getCameraPosition().target.latitude, 1e-6);

        activity.findViewById(R.id.tvCheckLine).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPublicActivity.class.getName(), route.getComponent().getClassName());
        // The route URL's start is the device fix and its destination is the place's lng,lat.
        // destName is the URL-encoded place name.
        assertEquals("https://uri.amap.com/navigation?start=116.397428,39.90923&dest=116.411171,39.914955"
                + "&destName=%E7%8E%8B%E5%BA%9C%E4%BA%95%E5%A4%A7%E8%8D%AF%E6%88%BF&naviBy=car&key=YOUR_AMAP_WEB_KEY&platform=mobile", route.getStringExtra("url"));

        // no map app on the device: the chooser's answer is a hint
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tvMyMap).performClick();
        clickDialogRow("高德地图");
        assertEquals("您尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        // With no map app installed, choosing one only shows a toast and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing the package through the shadow package manager makes the same choice start an
        // intent targeted at that app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tvMyMap).performClick();
        clickDialogRow("高德地图");
        Intent navigate = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navigate.getPackage());
        Uri uri = navigate.getData();
        assertEquals("androidamap", uri.getScheme());
        // sname is the place name of the device's fix, and dname is the place's address.
        assertEquals("北京市东城区东长安街", uri.getQueryParameter("sname"));
        assertEquals("39.914955", uri.getQueryParameter("dlat"));
        assertEquals("116.411171", uri.getQueryParameter("dlon"));
        assertEquals("东城区王府井大街200号", uri.getQueryParameter("dname"));
    }

    /** A type without points empties the map (the previous type's markers used to stay) and its list shows no data. */
    @Test
    public void typeWithoutPointsEmptiesTheMapAndTheList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceTypeListActivity.class)
                .putExtra("title", "便民服务");
        final ServiceTypeListActivity activity = Robolectric.buildActivity(ServiceTypeListActivity.class, intent).setup().get();
        await(() -> listFragment(activity) != null && listFragment(activity).getView() != null);
        MapView mapView = activity.findViewById(R.id.map);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        final AMap aMap = mapView.getMap();
        await(() -> aMap.getMapScreenMarkers().size() == 3);

        final RecyclerView strip = activity.findViewById(R.id.rv);
        // Scrolling makes position 3 bound to a view, because only positions on screen have views
        // to click.
        strip.scrollToPosition(3);
        await(() -> strip.findViewHolderForAdapterPosition(3) != null);
        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Choosing a type with no points removes every marker and leaves no info window.
        await(() -> aMap.getMapScreenMarkers().isEmpty());
        assertNull(mapView.getInfoWindowView());

        RecyclerView grid = findRecycler(listFragment(activity).getView());
        grid.getChildAt(3).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        // The fourth tile passes its type id as the string "4".
        assertEquals("4", list.getStringExtra("convenient_type_id"));
        ConvenientListActivity empty = Robolectric.buildActivity(ConvenientListActivity.class, list).setup().get();
        final RecyclerView rv = empty.findViewById(R.id.rv);
        // the progress closes when the reply is in
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The empty state shows its no-data text, and the adapter holds no items.
        assertTrue(texts(empty.findViewById(R.id.loading)).contains("暂无数据"));
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    /** Without a fix the list has no distances (server order); a point without a phone says so and dials nothing. */
    @Test
    public void listWithoutAFixHasNoDistanceAndNoDialWithoutPhone() {
        // "0.0,0.0" stands for no fix, so rows carry no distance text. texts skips empty views,
        // which is why each row lists three strings.
        PreferenceHelper.putValue(AppConfig.latLngKey, "0.0,0.0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConvenientListActivity.class)
                .putExtra("title", "便民超市").putExtra("convenient_type_id", "2");
        final ConvenientListActivity activity = Robolectric.buildActivity(ConvenientListActivity.class, intent).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.rv);
        await(() -> rv.getChildCount() == 2);
        assertEquals("[南池子便民超市, 地址：东城区南池子大街20号, 电话：010-65130000]", texts(rv.getChildAt(0)).toString());
        // A point with no phone shows the no-phone text, and tapping it starts nothing.
        assertEquals("[北京站蔬菜店, 地址：东城区北京站前街3号, 电话：暂无]", texts(rv.getChildAt(1)).toString());
        rv.getChildAt(1).findViewById(R.id.tvTel).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Navigation chosen before any fix (no location permission) starts the map app unnamed; it used to crash. */
    @Test
    public void navigationBeforeAnyFix() {
        // With location denied, the detail screen never gets a fix.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdrsLocationInfoActivity.class)
                .putExtra("lng", "116.402544").putExtra("lat", "39.914174").putExtra("name", "东华门社区卫生服务站")
                .putExtra("address", "东城区东华门大街48号").putExtra("phone", "");
        final AdrsLocationInfoActivity activity = Robolectric.buildActivity(AdrsLocationInfoActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(((MapView) activity.findViewById(R.id.map)).getMap().getMyLocation());
        // An empty phone extra hides the phone view entirely.
        assertEquals(View.GONE, activity.findViewById(R.id.tvPhone).getVisibility());

        // the route needs the device's position: nothing opens
        activity.findViewById(R.id.tvCheckLine).performClick();
        // The route needs the device's position, so without a fix no activity starts.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();

        activity.findViewById(R.id.tvMyMap).performClick();
        clickDialogRow("百度地图");
        Intent navigate = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", navigate.getPackage());
        // The Baidu URI names the destination by latitude, longitude and the encoded address. It
        // also gives gcj02 coordinates, driving mode and the app's package as src.
        assertEquals("baidumap://map/direction?destination=latlng%3A39.914174%2C116.402544%7Cname%3A"
                + Uri.encode("东城区东华门大街48号") + "&coord_type=gcj02&mode=driving&src=com.nordania.xinan",
                navigate.getDataString());
    }

    /**
     * Idles so the dialog is shown, clicks the row whose whole text equals the given text, then
     * idles so the click's effect lands. The assertions fail if the dialog is not showing or the
     * row is missing.
     */
    static void clickDialogRow(String text) {
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View row = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, row);
        row.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Depth-first search for a TextView whose full text equals the given text; returns the first
     * hit, or null if there is none.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search returning the first RecyclerView at or under the view, or null.
     */
    static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the middle of the info window, which sits above the marker's picture. */
    static void tapInfoWindow(MapView mapView, Marker marker) {
        // The marker's position is converted to a screen point. The info window sits above the
        // marker's picture, so the tap moves up by anchorV times 34 dp for the picture, 4 dp of
        // gap, and half the window's height. For example, density 1, anchorV 1 and a 40 px window
        // give y = p.y - 34 - 4 - 20 = p.y - 58.
        android.graphics.Point p = mapView.getMap().getProjection().toScreenLocation(marker.getPosition());
        float density = mapView.getResources().getDisplayMetrics().density;
        View window = mapView.getInfoWindowView();
        float x = p.x;
        float y = p.y - marker.getAnchorV() * 34 * density - 4 * density - window.getMeasuredHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap. Idling afterwards runs the
        // resulting click.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns the first ServiceTypeListFragment among the activity's fragments, or null before it
     * is attached.
     */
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

    /**
     * Pre-order walk. A view that is not VISIBLE is skipped with its whole subtree, and a TextView
     * with empty text adds nothing.
     */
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
