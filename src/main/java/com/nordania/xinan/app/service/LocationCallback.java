/*
 * Declares a listener that receives AMapLocation fixes from the AMap location SDK.
 */
package com.nordania.xinan.app.service;

import com.amap.api.location.AMapLocation;

public interface LocationCallback {
    void onLocationChanged2(AMapLocation aMapLocation);
}
