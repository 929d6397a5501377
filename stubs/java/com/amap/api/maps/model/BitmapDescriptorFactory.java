package com.amap.api.maps.model;

// Stand-in for the AMap 3D map SDK (not served): makes marker pictures.

/**
 * Marker pictures from drawable resources or the default pin in a hue.
 */
public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;
    public static final float HUE_AZURE = 210.0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, HUE_RED);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(0, ((hue % 360f) + 360f) % 360f);
    }
}
