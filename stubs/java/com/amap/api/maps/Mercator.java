package com.amap.api.maps;

// Stand-in for the AMap 3D map SDK (not served): the Web Mercator projection the map draws in.

import com.amap.api.maps.model.LatLng;

/**
 * World pixel coordinates of 256-pixel tiles: at zoom z the world is 256 * 2^z pixels wide.
 */
final class Mercator {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    private static final double TILE = 256.0;
    private static final double MAX_LAT = 85.05112878;

    private Mercator() {
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** x in 0..1 across the world. */
    static double x(LatLng p) {
        return (p.longitude + 180.0) / 360.0;
    }

    /** y in 0..1 from north to south. */
    static double y(LatLng p) {
        double lat = Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, p.latitude)));
        return (1.0 - Math.log(Math.tan(lat) + 1.0 / Math.cos(lat)) / Math.PI) / 2.0;
    }

    static LatLng fromXY(double x, double y) {
        double lng = x * 360.0 - 180.0;
        double n = Math.PI * (1.0 - 2.0 * y);
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    static double worldSize(float zoom) {
        return TILE * Math.pow(2.0, zoom);
    }

    /** Metres on the ground per screen pixel at this latitude and zoom. */
    static double metresPerPixel(double latitude, float zoom) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137.0 / worldSize(zoom);
    }
}
