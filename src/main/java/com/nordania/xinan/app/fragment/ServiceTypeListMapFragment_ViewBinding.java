/*
 * Binds ServiceTypeListMapFragment's map and list fields by view id when constructed and sets both
 * to null on unbind. findRequiredViewAsType throws if a view is missing or has another type.
 */
package com.nordania.xinan.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.nordania.xinan.R;

public class ServiceTypeListMapFragment_ViewBinding implements Unbinder {
    private ServiceTypeListMapFragment target;

    @UiThread
    public ServiceTypeListMapFragment_ViewBinding(ServiceTypeListMapFragment target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ServiceTypeListMapFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw IllegalStateException instead of
        // running again.
        this.target = null;

        target.mapView = null;
        target.rv = null;
    }
}
