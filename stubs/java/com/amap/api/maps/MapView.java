/*
 * A plain View that paints the AMap's camera, markers, location circle and open info window onto a
 * canvas from the AMap's state, and hands enabled touches to it; the lifecycle calls pass straight
 * to the AMap, and only the camera's centre and zoom travel through the saved-state bundle.
 */
package com.amap.api.maps;

// Stand-in for the AMap 3D map SDK (not served): a plain View that draws its AMap (tile grid,
// markers, location dot, info window) from the map's state, and hands touches to it. There are
// no map tiles on this machine.

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;

/**
 * The host activity or fragment forwards onCreate/onResume/onPause/onSaveInstanceState/onDestroy;
 * onResume re-activates the map's location layer that onPause stopped.
 */
public class MapView extends View {
    private static final String KEY_LAT = "amap.camera.lat";
    private static final String KEY_LNG = "amap.camera.lng";
    private static final String KEY_ZOOM = "amap.camera.zoom";

    private AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /**
     * In this stub the map works without onCreate, because getMap builds it on first use, whereas
     * the SDK's MapView needs onCreate before its map is used.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            getMap().restoreCamera(CameraPosition.fromLatLngZoom(
                    new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG)),
                    savedInstanceState.getFloat(KEY_ZOOM)));
        }
    }

    public void onResume() {
        getMap().onResume();
    }

    public void onPause() {
        getMap().onPause();
    }

    public void onDestroy() {
        getMap().onDestroy();
    }

    /**
     * Only centre and zoom are saved here, so after onCreate restores them the camera's tilt and
     * bearing come back as 0.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        CameraPosition camera = getMap().getCameraPosition();
        outState.putDouble(KEY_LAT, camera.target.latitude);
        outState.putDouble(KEY_LNG, camera.target.longitude);
        outState.putFloat(KEY_ZOOM, camera.zoom);
    }

    /**
     * Stand-in addition (not in the SDK): the info window now open on the map, as built from the
     * map's InfoWindowAdapter, or null; lets a test read what the window shows.
     */
    public View getInfoWindowView() {
        return map == null ? null : map.infoWindow();
    }

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        return getMap().onTouchEvent(event);
    }

    /**
     * The adapter's whole window, or its contents in the default frame, or (no adapter answer)
     * the title and snippet in the default frame; null when there is nothing to show.
     */
    View buildInfoWindow(Marker marker, AMap.InfoWindowAdapter adapter) {
        View window = adapter == null ? null : adapter.getInfoWindow(marker);
        if (window == null) {
            View contents = adapter == null ? null : adapter.getInfoContents(marker);
            if (contents == null) {
                contents = defaultContents(marker);
            }
            if (contents == null) {
                return null;
            }
            window = frame(contents);
        } else {
            detach(window);
        }
        window.measure(MeasureSpec.makeMeasureSpec(mapWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(mapHeight(), MeasureSpec.AT_MOST));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        return window;
    }

    private View defaultContents(Marker marker) {
        if (TextUtils.isEmpty(marker.getTitle()) && TextUtils.isEmpty(marker.getSnippet())) {
            return null;
        }
        LinearLayout contents = new LinearLayout(getContext());
        contents.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(marker.getTitle())) {
            TextView title = new TextView(getContext());
            title.setText(marker.getTitle());
            title.setTextColor(Color.BLACK);
            contents.addView(title);
        }
        if (!TextUtils.isEmpty(marker.getSnippet())) {
            TextView snippet = new TextView(getContext());
            snippet.setText(marker.getSnippet());
            snippet.setTextColor(Color.DKGRAY);
            contents.addView(snippet);
        }
        return contents;
    }

    private View frame(View contents) {
        detach(contents);
        FrameLayout frame = new FrameLayout(getContext());
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(6 * density);
        background.setStroke(Math.max(1, (int) density), Color.LTGRAY);
        frame.setBackground(background);
        int padding = (int) (8 * density);
        frame.setPadding(padding, padding, padding, padding);
        frame.addView(contents, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Where a marker's picture is drawn: its anchor point sits on the marker's screen point. */
    Rect markerBounds(Marker marker) {
        Point p = screenPoint(marker);
        if (p == null) {
            return null;
        }
        BitmapDescriptor icon = marker.getIcons().get(0);
        Drawable drawable = icon.getDrawable(getContext());
        int w = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) (24 * density);
        int h = drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) (34 * density);
        int left = Math.round(p.x - marker.getAnchorU() * w);
        int top = Math.round(p.y - marker.getAnchorV() * h);
        return new Rect(left, top, left + w, top + h);
    }

    /** The info window sits centred above the marker's picture. */
    Rect infoWindowBounds(Marker marker, View window) {
        Rect icon = markerBounds(marker);
        if (icon == null) {
            return null;
        }
        int w = window.getMeasuredWidth();
        int h = window.getMeasuredHeight();
        int left = icon.centerX() - w / 2;
        int bottom = icon.top - (int) (4 * density);
        return new Rect(left, bottom - h, left + w, bottom);
    }

    private Point screenPoint(Marker marker) {
        Point pixel = marker.getPixelPosition();
        if (pixel != null) {
            return pixel;
        }
        LatLng position = marker.getPosition();
        return position == null ? null : getMap().getProjection().toScreenLocation(position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AMap aMap = getMap();
        drawGround(canvas, aMap.getCameraPosition());
        drawMyLocation(canvas, aMap);
        for (Marker marker : aMap.markers()) {
            if (marker.isVisible()) {
                drawMarker(canvas, marker);
            }
        }
        Marker infoMarker = aMap.infoMarker();
        View window = aMap.infoWindow();
        if (infoMarker != null && window != null) {
            Rect bounds = infoWindowBounds(infoMarker, window);
            if (bounds != null) {
                canvas.save();
                canvas.translate(bounds.left, bounds.top);
                window.draw(canvas);
                canvas.restore();
            }
        }
    }

    /** Land colour with the edges of the 256-pixel tiles under the camera. */
    private void drawGround(Canvas canvas, CameraPosition camera) {
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(Color.rgb(242, 239, 233));
        double world = Mercator.worldSize(camera.zoom);
        double left = Mercator.x(camera.target) * world - w / 2.0;
        double top = Mercator.y(camera.target) * world - h / 2.0;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(220, 215, 205));
        for (double x = -(((left % 256) + 256) % 256); x < w; x += 256) {
            canvas.drawLine((float) x, 0, (float) x, h, paint);
        }
        for (double y = -(((top % 256) + 256) % 256); y < h; y += 256) {
            canvas.drawLine(0, (float) y, w, (float) y, paint);
        }
    }

    private void drawMyLocation(Canvas canvas, AMap aMap) {
        Location location = aMap.getMyLocation();
        if (location == null) {
            return;
        }
        Point p = aMap.getProjection().toScreenLocation(new LatLng(location.getLatitude(), location.getLongitude()));
        MyLocationStyle style = aMap.getMyLocationStyle();
        float radius = (float) (location.getAccuracy()
                / Mercator.metresPerPixel(location.getLatitude(), aMap.getCameraPosition().zoom));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style.getRadiusFillColor());
        canvas.drawCircle(p.x, p.y, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(style.getStrokeColor());
        canvas.drawCircle(p.x, p.y, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(p.x, p.y, 9 * density, paint);
        paint.setColor(Color.rgb(30, 144, 255));
        canvas.drawCircle(p.x, p.y, 7 * density, paint);
    }

    private void drawMarker(Canvas canvas, Marker marker) {
        Rect bounds = markerBounds(marker);
        if (bounds == null) {
            return;
        }
        BitmapDescriptor icon = marker.getIcons().get(0);
        Drawable drawable = icon.getDrawable(getContext());
        if (drawable != null) {
            drawable.setBounds(bounds);
            drawable.draw(canvas);
            return;
        }
        // The SDK's default pin: a round head over a point, in the descriptor's hue.
        float r = bounds.width() / 2f;
        float cx = bounds.centerX();
        float cy = bounds.top + r;
        Path pin = new Path();
        pin.addCircle(cx, cy, r, Path.Direction.CW);
        pin.moveTo(cx - r * 0.7f, cy + r * 0.7f);
        pin.lineTo(cx, bounds.bottom);
        pin.lineTo(cx + r * 0.7f, cy + r * 0.7f);
        pin.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.HSVToColor(new float[]{icon.getHue(), 0.8f, 0.95f}));
        canvas.drawPath(pin, paint);
        paint.setColor(Color.WHITE);
        canvas.drawOval(new RectF(cx - r / 3, cy - r / 3, cx + r / 3, cy + r / 3), paint);
    }
}
