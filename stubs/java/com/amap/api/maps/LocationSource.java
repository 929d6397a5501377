package com.amap.api.maps;

// Stand-in for the AMap 3D map SDK (not served): where the map's location layer gets positions.

import android.location.Location;

/**
 * The map calls activate when its location layer starts (setMyLocationEnabled(true), or
 * MapView.onResume after a pause) and deactivate when it stops; the source hands each position
 * to the listener it was given.
 */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
