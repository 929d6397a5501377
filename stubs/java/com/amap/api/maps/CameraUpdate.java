package com.amap.api.maps;

// Stand-in for the AMap 3D map SDK (not served): a change of the map's camera.

import com.amap.api.maps.model.CameraPosition;

/**
 * Made by CameraUpdateFactory; gives the camera that follows from the current one on a map of
 * the given size.
 */
public abstract class CameraUpdate {
    CameraUpdate() {
    }

    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
