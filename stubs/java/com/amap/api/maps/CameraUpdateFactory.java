package com.amap.api.maps;

// Stand-in for the AMap 3D map SDK (not served): makes camera changes.

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Camera changes: a new centre, a new centre and zoom, a zoom, or the view that fits a box.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, Mercator.clampZoom(zoom), current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, Mercator.clampZoom(zoom), current.tilt, current.bearing);
            }
        };
    }

    /**
     * Centres the box and takes the largest zoom at which it fits inside the map less the
     * padding on each side.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                double west = Mercator.x(bounds.southwest);
                double east = Mercator.x(bounds.northeast);
                double north = Mercator.y(bounds.northeast);
                double south = Mercator.y(bounds.southwest);
                LatLng centre = Mercator.fromXY((west + east) / 2.0, (north + south) / 2.0);
                double spanX = Math.max(east - west, 1e-12);
                double spanY = Math.max(south - north, 1e-12);
                double usableW = Math.max(1, width - 2 * padding);
                double usableH = Math.max(1, height - 2 * padding);
                double scale = Math.min(usableW / spanX, usableH / spanY);
                float zoom = (float) (Math.log(scale / 256.0) / Math.log(2.0));
                return new CameraPosition(centre, Mercator.clampZoom(zoom), current.tilt, current.bearing);
            }
        };
    }
}
