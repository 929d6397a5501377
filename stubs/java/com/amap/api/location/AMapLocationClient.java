package com.amap.api.location;

// Stand-in for the AMap location SDK (not served): the device's position comes from a setting on
// this machine, and fixes are delivered to the listener on the main looper.

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

/**
 * Settings (Java system properties):
 * <ul>
 * <li>{@code amap.location}: "lng,lat" of the device (default {@value #DEFAULT_LOCATION}).</li>
 * <li>{@code amap.address}: the address of that place, handed back when the option asks for
 * addresses (default: the default place's address when amap.location is unset, else "").</li>
 * <li>{@code amap.location.error}: "code" or "code:info" to make every fix fail with that code
 * (e.g. 4, network failure).</li>
 * </ul>
 * Without ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION granted the fix fails with code 12, as
 * on a device. A single request (setOnceLocation or setOnceLocationLatest) gives one fix per
 * startLocation; otherwise one every interval until stopLocation/onDestroy.
 */
public class AMapLocationClient {
    public static final String PROP_LOCATION = "amap.location";
    public static final String PROP_ADDRESS = "amap.address";
    public static final String PROP_ERROR = "amap.location.error";
    public static final String DEFAULT_LOCATION = "116.397428,39.90923";
    static final String DEFAULT_ADDRESS = "北京市东城区东长安街";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable fixTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context参数不能为null");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option.clone();
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener参数不能为null");
        }
        this.listener = listener;
    }

    /** Starts (or restarts) locating; the first fix follows on the main looper. */
    public void startLocation() {
        handler.removeCallbacks(fixTask);
        started = true;
        handler.post(fixTask);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fixTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** What the device reports now, from the permission state and the settings. */
    private AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            location.setErrorInfo("缺少定位权限");
            return location;
        }
        String error = System.getProperty(PROP_ERROR);
        if (error != null && error.trim().length() > 0) {
            String[] parts = error.trim().split(":", 2);
            location.setErrorCode(Integer.parseInt(parts[0].trim()));
            location.setErrorInfo(parts.length > 1 ? parts[1].trim() : "定位失败");
            return location;
        }
        String setting = System.getProperty(PROP_LOCATION);
        String lngLat = setting == null || setting.trim().length() == 0 ? DEFAULT_LOCATION : setting.trim();
        String[] parts = lngLat.split(",");
        if (parts.length != 2) {
            throw new IllegalArgumentException(PROP_LOCATION + " must be \"lng,lat\", not \"" + lngLat + "\"");
        }
        double lng = Double.parseDouble(parts[0].trim());
        double lat = Double.parseDouble(parts[1].trim());
        if (lng < -180 || lng > 180 || lat < -90 || lat > 90) {
            throw new IllegalArgumentException(PROP_LOCATION + " out of range: \"" + lngLat + "\"");
        }
        location.setLongitude(lng);
        location.setLatitude(lat);
        location.setAccuracy(30f);
        if (option.isNeedAddress()) {
            String address = System.getProperty(PROP_ADDRESS);
            if (address == null) {
                address = setting == null || setting.trim().length() == 0 ? DEFAULT_ADDRESS : "";
            }
            location.setAddress(address);
        }
        return location;
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
