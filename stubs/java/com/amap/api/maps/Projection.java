package com.amap.api.maps;

// Stand-in for the AMap 3D map SDK (not served): converts between map points and screen pixels.

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Follows the map's current camera and the MapView's size.
 */
public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double world = Mercator.worldSize(camera.zoom);
        double dx = (Mercator.x(point) - Mercator.x(camera.target)) * world;
        double dy = (Mercator.y(point) - Mercator.y(camera.target)) * world;
        return new Point((int) Math.round(map.width() / 2.0 + dx), (int) Math.round(map.height() / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double world = Mercator.worldSize(camera.zoom);
        double x = Mercator.x(camera.target) + (point.x - map.width() / 2.0) / world;
        double y = Mercator.y(camera.target) + (point.y - map.height() / 2.0) / world;
        return Mercator.fromXY(x, Math.max(0.0, Math.min(1.0, y)));
    }
}
