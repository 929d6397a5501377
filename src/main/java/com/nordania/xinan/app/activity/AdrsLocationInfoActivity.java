/*
 * Shows one destination on an AMap map with its name, address and phone, and lets the user open a
 * web route page, hand off to an installed navigation app, or call the phone number. onCreate
 * reads the intent extras and calls initMap, which parses the coordinates, drops a pin on the
 * destination and registers the activity as the map's LocationSource. Registering makes the map
 * call activate, which starts a single high-accuracy location request. Its result arrives in
 * onLocationChanged, which draws the user's dot and stores currentLatLng; the route button needs
 * that value. onPause calls deactivate, which stops and destroys the location client.
 */
package com.nordania.xinan.app.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.nordania.xinan.R;
import com.nordania.xinan.app.service.LifecycleCallback;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.NavChooserDialog;
import com.nordania.xinan.app.utils.AppManager;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.CommonUtils;
import com.nordania.xinan.app.utils.MapNavigator;
import com.nordania.xinan.app.utils.ToastUtils;

public class AdrsLocationInfoActivity extends BaseActivity implements AMapLocationListener, AMap.OnMapTouchListener,
        LocationSource, NavChooserDialog.NavChooserListener {
    /**
     * Coordinates travel as strings. onCreate turns a null or empty lng or lat into "0.0", but any
     * other non-numeric text makes Double.parseDouble throw in setUpMapAndDestination.
     */
    public static final void start(Context context, String lng, String lat,
                                   String name,String address, String phone) {
        // The extra keys written here must match the ones onCreate reads back with getStringExtra.
        Intent starter = new Intent(context, AdrsLocationInfoActivity.class);
        starter.putExtra("lng",lng);
        starter.putExtra("lat", lat);
        starter.putExtra("name", name);
        starter.putExtra("address",address);
        starter.putExtra("phone", phone);
        context.startActivity(starter);
    }
    @BindView(R.id.map)
    MapView mapView;
    boolean mapActive = true;
    private AMap aMap; // 地图对象接口类
    //定位数据源回调对象
    private OnLocationChangedListener locationListener2;
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient2 = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption2 = null;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvCheckLine)
    TextView tvCheckLine;
    @BindView(R.id.tvMyMap)
    TextView tvMyMap;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    MapCameraCallback cameraCallback = new MapCameraCallback();
    /**
     * Only the first successful fix moves the camera to the user; later fixes only refresh the dot
     * and currentLatLng.
     */
    boolean firstFix = true;
    /**
     * Stays null until a fix with error code 0 arrives, and until then the route button does
     * nothing.
     */
    LatLng currentLatLng = null;
    /**
     * Set by moveMarkerTo and read by cameraCallback, which puts the pin back on its target when
     * the pan ends.
     */
    Marker marker = null;
    /**
     * Cached on the first call to moveMarkerTo.
     */
    Projection projection;
    String longitude;
    String latitude;
    String destName;
    String address;
    String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.getInstance().pushActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adrs_location_info);
        ButterKnife.bind(this);
        // 设置地图可视化界面
        mapView.onCreate(savedInstanceState);
        // A missing or empty coordinate becomes "0.0", so the parse in setUpMapAndDestination gets
        // a number.
        longitude = getIntent().getStringExtra("lng");
        if(TextUtils.isEmpty(longitude)){
            longitude = "0.0";
        }
        latitude = getIntent().getStringExtra("lat");
        if(TextUtils.isEmpty(latitude)){
            latitude = "0.0";
        }
        destName = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");
        phone = getIntent().getStringExtra("phone");
        // Must run after mapView.onCreate and after the coordinate fields are filled, because
        // setup parses them right away.
        initMap();
    }

    private void initMap() {
        // 初始化amap地图、定位并监听
        if (aMap == null) {
            // The null check means the map is configured only once, even if initMap is called
            // again.
            aMap = mapView.getMap();
            // 设置定位的类
            setUpMapAndDestination();
        }

    }

    // 初始化amap地图默认属性、定位属性
    private void setUpMapAndDestination() {
        // Setting the source before setMyLocationEnabled(true) lets the map call activate on this
        // activity and not on a default provider.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapTouchListener(this);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 控制定位图标的显示和移动模式
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 定位一次，且将视角移动到地图中心点。
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Alpha 0 on both the stroke and the fill hides the accuracy circle around the location
        // dot.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        // LatLng takes latitude first, although the intent and the route URL carry longitude
        // first.
        final LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        // An anchor of (0.5, 0.5) centres the pin image on the coordinate instead of hanging it
        // from its bottom edge.
        final Marker desMarker = aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin))
                .anchor(0.5f, 0.5f));
        // The handler is built on the main thread in onCreate, so the delayed runnable runs there.
        // After 500 ms it centres the destination at zoom 15, while moveMarkerTo's changeLatLng
        // only pans and keeps the current zoom.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
            }
        },500);

        // Pans to the destination over 1000 ms, and the callback leaves the pin exactly at latLng
        // when the pan ends.
        moveMarkerTo(latLng, desMarker);
        tvName.setText(destName);
        // An empty address hides its row. The name is set as it came, even when it is null.
        if(!TextUtils.isEmpty(address)){
            tvAddress.setText(address);
        }else{
            tvAddress.setVisibility(View.GONE);
        }
        // Hiding the phone row when it is empty also removes the only way to start the call branch
        // in onViewClicked.
        if(TextUtils.isEmpty(phone)){
            tvPhone.setVisibility(View.GONE);
        }else{
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(phone);
        }
    }

    private void resetTarget(LatLng latLng) {


    }

    /**
     * Returns null for null, which StringBuffer.append then writes as the text "null". Otherwise
     * the value is form-encoded, for example "A B&C" becomes "A+B%26C". UTF-8 is always supported,
     * so the catch branch returns the raw value only in theory.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }


    /**
     * Both outcomes of the camera animation put the pin at target, so it ends at the destination
     * whether the pan finishes or is interrupted.
     */
    class MapCameraCallback implements AMap.CancelableCallback {

        public void setTarget(LatLng target) {
            this.target = target;
        }

        LatLng target;

        @Override
        public void onFinish() {
            // Skips the move when moveMarkerTo has not run yet, since marker and target are both
            // set there.
            if (marker == null || target == null) {
                return;
            }
            marker.setPosition(target);
        }

        @Override
        public void onCancel() {
            if (marker == null || target == null) {
                return;
            }
            marker.setPosition(target);
        }
    }

    @Override
    protected void onResume() {
        // Tells the notifier the app is in the foreground before the map resumes drawing.
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        mapView.onResume();

        mapActive = true;
        super.onResume();

    }

    @Override
    protected void onPause() {
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        mapView.onPause();
        // Destroys the location client and sets it to null, so any later activate builds a new
        // one.
        deactivate();
        mapActive = false;
        super.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView keeps its own state and needs the same bundle forwarded.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client is normally null already after onPause, so this check mostly skips.
        if (locationClient2 != null) {
            locationClient2.onDestroy();
        }
    }


    @OnClick({R.id.ivBack, R.id.tvMyMap, R.id.tvCheckLine,R.id.tvPhone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvCheckLine:
                // Without a fix the tap is ignored. Both points are written as "lng,lat": a fix at
                // lat 30.5, lng 104.0 and extras lng "104.1", lat "30.6" give
                // "start=104.0,30.5&dest=104.1,30.6&destName=…".
                if(currentLatLng != null){
                StringBuffer url = new StringBuffer().append(AppConfig.navigationUrl);
                url.append("start=").append(currentLatLng.longitude).append(",").append(currentLatLng.latitude)
                        .append("&dest=").append(longitude)
                        .append(",").append(latitude).append("&destName=").append(encodeParam(destName))
                        .append("&naviBy=car&key=YOUR_AMAP_WEB_KEY&platform=mobile");
                    // The finished route URL is opened in the in-app web page.
                    WebPublicActivity.start(this, url.toString(), false, false, "");

                }
                break;
            case R.id.tvMyMap:
                showNavChooserDialog();
                break;
            case R.id.tvPhone:
                // The number is read back from the TextView, which setup filled from the phone
                // extra.
                final String phoneNumber = tvPhone.getText().toString();
                if(!TextUtils.isEmpty(phoneNumber)){
                    // The call is placed from the callback's onStart, which goes to
                    // requestPermissionsWithCallback together with CALL_PHONE. onStop does
                    // nothing.
                    LifecycleCallback lifecycleCall = new LifecycleCallback() {
                        @Override
                        public void onStart() {
                            CommonUtils.callPhone(AdrsLocationInfoActivity.this, phoneNumber);
                        }

                        @Override
                        public void onStop() {

                        }
                    };
                    requestPermissionsWithCallback(this, lifecycleCall,
                            Manifest.permission.CALL_PHONE);
                }

                break;
        }
    }

    //当点击的时候，弹出导航选择对话框
    private void showNavChooserDialog() {
        // The activity is passed as the listener, so the user's choice comes back through
        // onNavAppSelected.
        NavChooserDialog dialog = new NavChooserDialog(AdrsLocationInfoActivity.this, R.style.myDialog, this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setWindowAnimations(R.style.umeng_socialize_dialog_animations);
        dialog.show();
        // The width is changed after show() and written back with setAttributes, so the dialog is
        // as wide as getScreenWidth().
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = getScreenWidth();
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * 每次需要定位，系统就会调用这个方法，并且会把一个AMapLocation对象作为参数传进来
     */
    @Override
    public void onLocationChanged(AMapLocation aLocation) {

        // Fixes that arrive after deactivate, when the listener is null, are dropped.
        if(locationListener2 == null || aLocation == null){
            return;
        }
        if (aLocation != null) {
            // Error code 0 means success. Passing the fix to the map's listener is what draws the
            // location dot.
            if (aLocation.getErrorCode() == 0) {
                // 显示系统小蓝点
                locationListener2.onLocationChanged(aLocation);
                currentLatLng = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
                //首次定位后，就定位到这里的位置
                if (firstFix) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15.0f));

                    firstFix = false;

                }

            } else {
                // 当位置定位出现问题的时候进入这个方法
                String errText = "定位失败," + aLocation.getErrorCode() + ": "
                        + aLocation.getErrorInfo();
                // A failed fix is only logged. currentLatLng keeps its earlier value, or null.
                Log.e("AmapErr", errText);
            }
        }
    }

    // marker 函数
    private void moveMarkerTo(LatLng pos, Marker marker) {
        // Stores the pin so cameraCallback can reach it.
        this.marker = marker;
        if (projection == null) {
            projection = aMap.getProjection();
        }
        // Turns the pin's map position into screen pixels and pins it there. The pin then holds
        // its place on screen while the camera pans, until the callback puts it back at the
        // target.
        if (marker != null && projection != null) {
            LatLng markerLatlng = marker.getPosition();
            Point markerPoint = aMap.getProjection().toScreenLocation(markerLatlng);
            marker.setPositionByPixels(markerPoint.x, markerPoint.y);
        }

        // The target is set before animateCamera, so the callback always sees the position it has
        // to restore.
        cameraCallback.setTarget(pos);
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(pos), 1000, cameraCallback);
    }

    @Override
    public void onNavAppSelected(int navType) {
        MapNavigator navigator = MapNavigator.getInstance();
        // The start is named by the last fix's address; before any fix it stays unnamed.
        Location myLocation = aMap.getMyLocation();
        // Bundle.getString returns null when the fix carries no "desc" key, so desc can be null as
        // well as empty.
        String desc = myLocation == null || myLocation.getExtras() == null ? "" : myLocation.getExtras().getString("desc");
        // navType 1 picks the first navigation app and any other value picks the second. Both are
        // given the address, not the name, with latitude before longitude, and a toast appears if
        // the app is missing.
        if (navType == 1) {
            if (navigator.isFirstAppInstalled()) {
                navigator.navigateWithFirstApp(AdrsLocationInfoActivity.this, desc, address, latitude, longitude);
            } else {
                ToastUtils.getInstance().show(AdrsLocationInfoActivity.this, getString(R.string.tx173_text));
            }
        } else {
            if (navigator.isSecondAppInstalled()) {
                navigator.navigateWithSecondApp(AdrsLocationInfoActivity.this, desc, address, latitude, longitude);
            } else {
                ToastUtils.getInstance().show(AdrsLocationInfoActivity.this, getString(R.string.tx174_text));
            }
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        Log.i("amap", "onTouch 关闭地图和小蓝点一起移动的模式");
        mapActive = false;
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Each activate stores the new listener, but a client is built only when none exists.
        locationListener2 = listener;
        if (locationClient2 == null) {
            locationClient2 = new AMapLocationClient(this);
            locationOption2 = new AMapLocationClientOption();
            //设置为单次定位
            locationOption2.setOnceLocation(true);
            //设置定位监听
            locationClient2.setLocationListener(this);
            //设置为高精度定位模式
            locationOption2.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔
            locationOption2.setInterval(2000);
            //设置定位参数
            locationClient2.setLocationOption(locationOption2);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            locationClient2.startLocation();
        }

    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The listener is cleared first so that a late fix is ignored. The client is then
        // destroyed and set to null, so the next activate starts from nothing.
        locationListener2 = null;
        if (locationClient2 != null) {
            locationClient2.stopLocation();
            locationClient2.onDestroy();
        }
        locationClient2 = null;
    }


}
