/*
 * Keeps a map's camera, markers, open info window and location layer as plain state and draws
 * nothing itself: every change calls the MapView's invalidate, and MapView supplies the size and
 * the on-screen bounds of markers and info windows. Touches come in through onTouchEvent,
 * positions through the listener handed to the LocationSource, and the view's lifecycle through
 * onResume, onPause and onDestroy, which gate when the location source is active.
 */
package com.amap.api.maps;

// Stand-in for the AMap 3D map SDK (not served): the map behind a MapView. It keeps the camera,
// the markers, the location layer and the listeners, and MapView draws and touches them.

import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera moves apply at once (moveCamera) or when the animation time has passed on the main
 * looper (animateCamera); a later camera move or a touch cancels a running animation. The
 * location layer activates the LocationSource while it is enabled and the view is not paused.
 * A tap on a marker goes to the OnMarkerClickListener (by default it opens the info window), a
 * tap on the open info window to the OnInfoWindowClickListener.
 */
public class AMap {
    /** Locate once and move the camera to the position. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    /** Called when a camera animation ends (onFinish) or is interrupted (onCancel). */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** Builds the info window of a marker: a whole window, or the contents of the default one. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        /** True when the click is handled; false lets the map open the info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(39.90923, 116.397428), 10f);

    private Runnable pendingAnimation;
    private CancelableCallback pendingCallback;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean locationActive;
    private boolean paused;
    private boolean destroyed;
    private boolean movedToFix;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;

    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoMarker;
    private View infoWindow;

    private OnMapTouchListener onMapTouchListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    private float downX;
    private float downY;
    private boolean dragging;
    private CameraPosition dragStart;

    private final Marker.Host markerHost = new Marker.Host() {
        @Override
        public Projection getProjection() {
            return projection;
        }

        @Override
        public void onMarkerChanged(Marker marker) {
            mapView.invalidate();
        }

        @Override
        public void showInfoWindow(Marker marker) {
            infoMarker = marker;
            infoWindow = mapView.buildInfoWindow(marker, infoWindowAdapter);
            mapView.invalidate();
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (infoMarker == marker) {
                infoMarker = null;
                infoWindow = null;
                mapView.invalidate();
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return infoMarker == marker && infoWindow != null;
        }

        @Override
        public void removeMarker(Marker marker) {
            hideInfoWindow(marker);
            markers.remove(marker);
            mapView.invalidate();
        }
    };

    private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!locationActive || location == null) {
                return;
            }
            myLocation = location;
            LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
            boolean follow = myLocationType == 2 || myLocationType == 3;
            if (follow || (myLocationType == LOCATION_TYPE_LOCATE && !movedToFix)) {
                movedToFix = true;
                moveCamera(CameraUpdateFactory.changeLatLng(here));
            }
            mapView.invalidate();
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    int width() {
        return mapView.mapWidth();
    }

    int height() {
        return mapView.mapHeight();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        setCamera(update.apply(camera, width(), height()));
    }

    /** The camera reaches the update's target after durationMs on the main looper. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        cancelAnimation();
        final CameraPosition target = update.apply(camera, width(), height());
        pendingCallback = callback;
        // The camera jumps straight to the target when the delay ends, with no in-between
        // positions, whereas the AMap SDK moves the camera through intermediate positions during
        // an animation.
        pendingAnimation = new Runnable() {
            @Override
            public void run() {
                CancelableCallback done = pendingCallback;
                pendingAnimation = null;
                pendingCallback = null;
                setCamera(target);
                if (done != null) {
                    done.onFinish();
                }
            }
        };
        handler.postDelayed(pendingAnimation, Math.max(0, durationMs));
    }

    private void cancelAnimation() {
        if (pendingAnimation == null) {
            return;
        }
        handler.removeCallbacks(pendingAnimation);
        CancelableCallback cancelled = pendingCallback;
        pendingAnimation = null;
        pendingCallback = null;
        if (cancelled != null) {
            cancelled.onCancel();
        }
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        mapView.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markerHost, options);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    /** The markers on the map (visible, placed and inside the view). */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> onScreen = new ArrayList<>();
        for (Marker marker : markers) {
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            if (p.x >= 0 && p.y >= 0 && p.x <= width() && p.y <= height()) {
                onScreen.add(marker);
            }
        }
        return onScreen;
    }

    /** Removes every marker and info window; the location layer stays. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        markers.clear();
        infoMarker = null;
        infoWindow = null;
        mapView.invalidate();
    }

    public void setLocationSource(LocationSource source) {
        if (locationActive && locationSource != null && locationSource != source) {
            deactivateLocation();
        }
        this.locationSource = source;
        activateLocation();
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        if (enabled) {
            activateLocation();
        } else {
            deactivateLocation();
            myLocation = null;
            mapView.invalidate();
        }
    }

    /**
     * LOCATION_TYPE_LOCATE (1) moves the camera to the first position after each activation; 2
     * and 3 follow every position; other types leave the camera.
     */
    public void setMyLocationType(int type) {
        this.myLocationType = type;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style == null ? new MyLocationStyle() : style;
        mapView.invalidate();
    }

    MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /** The last position the location source handed the map, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.onMapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    private void activateLocation() {
        if (myLocationEnabled && locationSource != null && !locationActive && !paused && !destroyed) {
            locationActive = true;
            movedToFix = false;
            locationSource.activate(locationListener);
        }
    }

    private void deactivateLocation() {
        if (locationActive) {
            locationActive = false;
            if (locationSource != null) {
                locationSource.deactivate();
            }
        }
    }

    void onResume() {
        paused = false;
        activateLocation();
    }

    void onPause() {
        paused = true;
        deactivateLocation();
    }

    void onDestroy() {
        destroyed = true;
        deactivateLocation();
        if (pendingAnimation != null) {
            handler.removeCallbacks(pendingAnimation);
            pendingAnimation = null;
            pendingCallback = null;
        }
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    List<Marker> markers() {
        return markers;
    }

    Marker infoMarker() {
        return infoMarker;
    }

    View infoWindow() {
        return infoWindow;
    }

    /** Touches from the MapView: tells the touch listener, pans on a drag, clicks on a tap. */
    boolean onTouchEvent(MotionEvent event) {
        if (onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
        int slop = ViewConfiguration.get(mapView.getContext()).getScaledTouchSlop();
        // Only a one-finger pan and a tap are handled; second-pointer events fall to the default
        // case, so there is no pinch zoom or rotation here, unlike the AMap SDK, which supports
        // these gestures.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimation();
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                dragStart = camera;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                }
                if (dragging && dragStart != null) {
                    double world = Mercator.worldSize(dragStart.zoom);
                    double x = Mercator.x(dragStart.target) - (event.getX() - downX) / world;
                    double y = Mercator.y(dragStart.target) - (event.getY() - downY) / world;
                    setCamera(new CameraPosition(Mercator.fromXY(x, Math.max(0.0, Math.min(1.0, y))),
                            dragStart.zoom, dragStart.tilt, dragStart.bearing));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    tap((int) event.getX(), (int) event.getY());
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void tap(int x, int y) {
        if (infoMarker != null && infoWindow != null) {
            Rect window = mapView.infoWindowBounds(infoMarker, infoWindow);
            if (window != null && window.contains(x, y)) {
                if (onInfoWindowClickListener != null) {
                    onInfoWindowClickListener.onInfoWindowClick(infoMarker);
                }
                return;
            }
        }
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible()) {
                continue;
            }
            Rect bounds = mapView.markerBounds(marker);
            if (bounds != null && bounds.contains(x, y)) {
                boolean handled = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
                if (!handled) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (infoMarker != null) {
            infoMarker.hideInfoWindow();
        }
    }
}
