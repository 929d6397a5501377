package com.amap.api.location;

// Stand-in for the AMap location SDK (not served): receives the fixes of an AMapLocationClient.

/**
 * Called on the main looper with each fix (or failure, see {@link AMapLocation#getErrorCode()}).
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
