package com.amap.api.maps;

// Stand-in for the AMap 3D map SDK (not served): which controls the map shows.

/**
 * The map's own controls; the stand-in map draws neither, so these settings change nothing.
 */
public final class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
