package com.amap.api.maps.model;

// Stand-in for the AMap 3D map SDK (not served): a marker on an AMap.

import android.graphics.Point;

import com.amap.api.maps.Projection;

import java.util.ArrayList;

/**
 * Made by AMap.addMarker. Its position is a LatLng, or a screen pixel after
 * setPositionByPixels (it then stays on that pixel while the camera moves, until setPosition).
 */
public final class Marker {

    /** The map side of a marker (the stand-in's link to the AMap that drew it). */
    public interface Host {
        Projection getProjection();

        void onMarkerChanged(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);

        void removeMarker(Marker marker);
    }

    private static int nextId = 1;

    private final Host host;
    private final String id;
    private LatLng position;
    private Point pixel;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private final String title;
    private final String snippet;
    private boolean removed;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        synchronized (Marker.class) {
            this.id = "Marker" + nextId++;
        }
        this.position = options.getPosition();
        this.icon = options.getIcon() != null ? options.getIcon() : BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    /** The LatLng, or for a marker fixed to a pixel, the point under that pixel now. */
    public LatLng getPosition() {
        if (pixel != null) {
            return host.getProjection().fromScreenLocation(pixel);
        }
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pixel = null;
        host.onMarkerChanged(this);
    }

    /** Fixes the marker to the screen pixel (x, y). */
    public void setPositionByPixels(int x, int y) {
        this.position = host.getProjection().fromScreenLocation(new Point(x, y));
        this.pixel = new Point(x, y);
        host.onMarkerChanged(this);
    }

    /** The screen pixel the marker is fixed to, or null when it sits on a LatLng. */
    public Point getPixelPosition() {
        return pixel == null ? null : new Point(pixel);
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        ArrayList<BitmapDescriptor> icons = new ArrayList<>();
        icons.add(icon);
        return icons;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isVisible() {
        return !removed;
    }

    /** Opens this marker's info window (closing any other), built by the map's adapter. */
    public void showInfoWindow() {
        if (!removed) {
            host.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    public void remove() {
        if (!removed) {
            host.removeMarker(this);
            removed = true;
        }
    }

    @Override
    public String toString() {
        return id + "{position=" + getPosition() + ", title=" + title + "}";
    }
}
