package com.nordania.xinan.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;

/**
 * Hands a route to an installed map app: the first is AMap (高德地图), the second Baidu Maps
 * (百度地图), matching the two hints the map screen shows when one is missing. Coordinates are
 * the AMap (GCJ-02) ones the screen holds, passed as given.
 */
public class MapNavigator {
    private static final String FIRST_APP_PACKAGE = "com.autonavi.minimap";
    private static final String SECOND_APP_PACKAGE = "com.baidu.BaiduMap";

    private static MapNavigator instance;

    private MapNavigator() {
    }

    public static MapNavigator getInstance() {
        if (instance == null) {
            synchronized (MapNavigator.class) {
                if (instance == null) {
                    instance = new MapNavigator();
                }
            }
        }
        return instance;
    }

    public boolean isFirstAppInstalled() {
        return isInstalled(FIRST_APP_PACKAGE);
    }

    public boolean isSecondAppInstalled() {
        return isInstalled(SECOND_APP_PACKAGE);
    }

    /**
     * Driving route in AMap from the user's position to the destination.
     *
     * @param startName name of the user's position (may be empty)
     * @param destName  the destination's name or address
     */
    public void navigateWithFirstApp(Activity activity, String startName, String destName, String lat, String lng) {
        String uri = "androidamap://route?sourceApplication=" + Uri.encode(activity.getString(R.string.app_name))
                + "&sname=" + Uri.encode(nonNull(startName))
                + "&dlat=" + lat + "&dlon=" + lng
                + "&dname=" + Uri.encode(nonNull(destName))
                + "&dev=0&t=0";
        open(activity, uri, FIRST_APP_PACKAGE);
    }

    /** Driving route in Baidu Maps, with the coordinates declared as GCJ-02. */
    public void navigateWithSecondApp(Activity activity, String startName, String destName, String lat, String lng) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        if (!TextUtils.isEmpty(startName)) {
            uri.append("origin=").append(Uri.encode(startName)).append("&");
        }
        uri.append("destination=").append(Uri.encode("latlng:" + lat + "," + lng + "|name:" + nonNull(destName)))
                .append("&coord_type=gcj02&mode=driving&src=").append(Uri.encode(activity.getPackageName()));
        open(activity, uri.toString(), SECOND_APP_PACKAGE);
    }

    private void open(Activity activity, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.logInfo("MapNavigator", e);
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            BaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
