package com.amap.api.location;

// Stand-in for the AMap location SDK (not served): one fix, or the reason there is none.

import android.location.Location;
import android.os.Bundle;

/**
 * A fix from {@link AMapLocationClient}: latitude/longitude (from Location), the address when the
 * option asks for it (also in the extras under "desc"), and an error code, 0 for a good fix.
 */
public class AMapLocation extends Location {
    /** A good fix. */
    public static final int LOCATION_SUCCESS = 0;
    /** The app lacks the location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getAddress() {
        return address;
    }

    /** Also kept in the extras as "desc", where the map's location layer reads it. */
    public void setAddress(String address) {
        this.address = address == null ? "" : address;
        Bundle extras = getExtras() == null ? new Bundle() : getExtras();
        extras.putString("desc", this.address);
        setExtras(extras);
    }

    @Override
    public String toString() {
        return "AMapLocation{latitude=" + getLatitude() + ", longitude=" + getLongitude()
                + ", errorCode=" + errorCode + ", errorInfo=" + errorInfo + ", address=" + address + "}";
    }
}
