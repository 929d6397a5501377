package com.amap.api.maps.model;

// Stand-in for the AMap 3D map SDK (not served): how the user's position is drawn.

import android.graphics.Color;

/**
 * The colours of the accuracy circle around the location dot.
 */
public class MyLocationStyle {
    private int strokeColor = Color.argb(180, 3, 145, 255);
    private int radiusFillColor = Color.argb(40, 3, 145, 255);

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }
}
