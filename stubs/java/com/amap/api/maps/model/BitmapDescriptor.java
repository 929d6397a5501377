package com.amap.api.maps.model;

// Stand-in for the AMap 3D map SDK (not served): the picture of a marker.

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * A drawable resource, or the SDK's default pin in a hue (degrees on the colour wheel).
 */
public final class BitmapDescriptor {
    private final int resourceId;
    private final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }

    /** The hue of the default pin. */
    public float getHue() {
        return hue;
    }

    /** The resource's drawable, or null for the default pin or a resource that cannot be had. */
    public Drawable getDrawable(Context context) {
        if (resourceId == 0) {
            return null;
        }
        try {
            return ContextCompat.getDrawable(context, resourceId);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
