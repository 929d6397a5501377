/*
 * Lets a user confirm a meal delivery by submitting the device's current position together with a
 * picture name, a user id and an optional order id. onCreate reads those values from the intent
 * built by start. setupMap then registers this activity as AMap's location source and, when
 * nonzero coordinates were passed, drops a pin there and moves the camera to it. AMap calls
 * activate, which requests a single high-accuracy fix, and onLocationChanged stores that fix in
 * currentLatLng and centres the map on the first one. Submit does nothing until a fix exists;
 * after the user confirms, submitLocation sends a signed request and onResult2 navigates away when
 * it succeeds.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.ToastUtils;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.StatusBarHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 送餐定位提交
 */
public class SCLocationInfoActivity extends BaseActivity implements AMapLocationListener, AMap.OnMapTouchListener, LocationSource, ResultCallback {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;


    /**
     * Obtained once in initView; every map call in this class goes through it.
     */
    private AMap aMap;
    /**
     * Set by activate and cleared by deactivate. onLocationChanged drops fixes while it is null.
     */
    private OnLocationChangedListener locationChangedListener;
    /**
     * Created only in activate when null, and destroyed and nulled in deactivate, so each activate
     * after a pause builds a new client.
     */
    private AMapLocationClient locationClient3;
    private AMapLocationClientOption locationOption3;
    boolean mapActive = true;

    /**
     * A single callback instance is reused, and each moveMarker overwrites its target.
     */
    TargetCameraCallback cameraCallback = new TargetCameraCallback();

    /**
     * Cached on the first moveMarker call.
     */
    Projection projection;

    /**
     * Cleared on the first successful fix and never reset, so only one fix per activity instance
     * recentres the map.
     */
    boolean firstLocation = true;

    /**
     * 是否自动
     */
    boolean isAuto;

    /**
     * 图片
     */
    String fileName;

    /**
     * 纬度
     */
    double latitude;

    /**
     * 经度
     */
    double longitude;

    /**
     * 用户ID
     */
    String userId = "";

    /**
     * 订单id，代表是订单详情跳转过来，不需要默认跳转到首页了
     */
    String orderId = "";

    /**
     * 启动页面
     *
     * @param context   上下文
     * @param isAuto    是否是自动
     * @param fileName  文件名称
     * @param id        用户ID
     * @param latitude  纬度
     * @param longitude 经度
     */
    public final static void start(Context context, boolean isAuto, String fileName, String id, double latitude, double longitude) {
        // Passes an empty order id, so the submit request omits "orderid" and success returns to
        // MainActivity.
        start(context, isAuto, fileName, id, latitude, longitude, "");
    }

    /**
     * 启动页面
     *
     * @param context   上下文
     * @param isAuto    是否是自动
     * @param fileName  文件名称
     * @param id        用户ID
     * @param latitude  纬度
     * @param longitude 经度
     * @param orderId   订单id
     */
    public final static void start(Context context, boolean isAuto, String fileName, String id, double latitude, double longitude, String orderId) {
        Intent intent = new Intent(context, SCLocationInfoActivity.class);
        intent.putExtra("isAuto", isAuto);
        intent.putExtra("fileName", fileName);
        intent.putExtra("id", id);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        // The key "orderid" must match the one onCreate reads with getStringExtra.
        intent.putExtra("orderid", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_locationinfo);
        ButterKnife.bind(this);

        // MapView needs the activity lifecycle forwarded to it; this call comes before initView
        // calls getMap and also restores state saved in onSaveInstanceState.
        mapView.onCreate(savedInstanceState);

        orderId = getIntent().getStringExtra("orderid");
        // If the extra is missing, isAuto keeps its field default of false.
        isAuto = getIntent().getBooleanExtra("isAuto", isAuto);
        fileName = getIntent().getStringExtra("fileName");
        // A value of 0 here means no previous mark; see the marker check in setupMap.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        userId = getIntent().getStringExtra("id");
        initView();
    }

    /**
     * 位置缓存
     */
    LatLng currentLatLng = null;

    /**
     * The aMap null check makes setupMap run at most once.
     */
    private void initView() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);

        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("送餐定位");

        //地图定位
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
    }

    private void setupMap() {
        // The location source is registered before setMyLocationEnabled(true), because enabling
        // the layer is what makes AMap call activate on it.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnMapTouchListener(this);
        //不显示缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        // A fully transparent stroke and fill hide the accuracy circle around the location dot.
        MyLocationStyle style = new MyLocationStyle();
        //透明
        style.strokeColor(Color.argb(0, 0, 0, 0));
        style.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(style);


        // Both coordinates must be nonzero, so a passed point that lies on the equator or the
        // prime meridian is treated as having no mark.
        if (latitude != 0 && longitude != 0) {
            //说明有标记
            final LatLng target = new LatLng(latitude, longitude);

            // The anchor (0.5, 0.5) centres the icon on the coordinate.
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(target)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)) // 设置图标
                    .anchor(0.5f, 0.5f)); // 锚点是图标的中心

            // This jump at zoom 15 fires 500 ms in, while moveMarker's 1000 ms animation may still
            // be running. If it interrupts that animation, cameraCallback.onCancel still places
            // the marker on the target.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 15));

                }
            }, 500);

            //地图中心移动过去
            moveMarker(target, marker);
        }
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        // The resume and pause calls are forwarded so the map starts and stops rendering with the
        // activity.
        mapView.onResume();
        mapActive = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        mapView.onPause();
        // Each pause releases the location client through deactivate; a new client is built only
        // when activate is called again.
        deactivate();
        mapActive = false;
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state is written into the same bundle that onCreate later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // This is usually already null here, because onPause's deactivate nulls it.
        if (null != locationClient3) {
            locationClient3.onDestroy();
        }
    }

    @OnClick({R.id.tvLeft, R.id.tvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvSubmit:
                // Without a successful fix, currentLatLng is null and the button does nothing.
                if (null != currentLatLng) {
                    new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.tx140_text))
                            .setMessage("确认送达？")
                            .setPositiveButton(getString(R.string.tx142_text), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showProgress(SCLocationInfoActivity.this);
                                    // status is "0" for automatic and "1" otherwise. The
                                    // coordinates sent come from the device's latest fix, not from
                                    // the latitude and longitude passed in the intent.
                                    submitLocation(isAuto ? "0" : "1", fileName, String.valueOf(currentLatLng.latitude), String.valueOf(currentLatLng.longitude));
                                }
                            })
                            .setNegativeButton(getString(R.string.quxiao_text), null)
                            .show();
                }
                break;
        }
    }

    /**
     * 提交定位信息
     *
     * @param isAuto
     * @param fileName
     * @param latitude
     * @param longitude
     */
    private void submitLocation(String isAuto, String fileName, String latitude, String longitude) {
        // canteen_type is always "1". The reply comes back to this activity's onResult2.
        ActionDispatcher actionDispatcher = new CanteenServiceImpl();
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        maps.put("advanceduser", userId);
        maps.put("canteen_type", "1");
        maps.put("status", isAuto);
        maps.put("pic", fileName);
        maps.put("latitude", latitude);
        maps.put("longitude", longitude);

        // TextUtils.isEmpty is true for null too, so a missing extra also leaves "orderid" out.
        if (!TextUtils.isEmpty(orderId)) {
            maps.put("orderid", orderId);
        }
        LinkedHashMap<String, String> parameters = SignUtils.sign(maps, this);
        actionDispatcher.recordElderMeal(this, parameters, this);
    }

    /**
     * Marker动画回调类
     */
    class TargetCameraCallback implements AMap.CancelableCallback {

        /**
         * The destination of the latest moveMarker call; it is read when the camera animation ends
         * or is cancelled.
         */
        LatLng target;

        public void setTarget(LatLng target) {
            this.target = target;

        }

        @Override
        public void onFinish() {
            // Both callbacks set the outer marker to the target, so the marker ends there whether
            // the animation finishes or is interrupted.
            if (marker != null && target != null) {
                marker.setPosition(target);
            }
        }

        @Override
        public void onCancel() {
            //即使动画没有执行 也必须更新marker的位置
            if (marker != null && target != null) {
                marker.setPosition(target);
            }
        }

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // While locationChangedListener is null (after deactivate), fixes are ignored.
        if (locationChangedListener != null && location != null) {


            if (location != null && location.getErrorCode() == 0) {
                // Forwarding the fix to AMap's listener draws the location dot, and currentLatLng
                // enables submitting.
                locationChangedListener.onLocationChanged(location);// 显示系统小蓝点
                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                //只在首次定位时把地图移动到当前位置
                if (firstLocation) {
                    // The Runnable reads currentLatLng when it runs 500 ms later, so a newer fix
                    // stored in between would be the one used.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15));
                        }
                    }, 500);
                    firstLocation = false;
                }

            } else {
                // On an error the fix is only logged, and currentLatLng keeps its earlier value,
                // which is null if no fix has succeeded.
                String errText = "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    //当前移动的marker对象
    private Marker marker = null;

    //移动到坐标带动画，
    private void moveMarker(LatLng latLng, Marker mMoveMarker) {
        // The marker is stored in the field so TargetCameraCallback can place it when the
        // animation ends.
        marker = mMoveMarker;

        //动画期间把marker固定在当前屏幕位置
        if (null == projection) {
            projection = aMap.getProjection();
        }
        if (mMoveMarker != null && projection != null) {
            LatLng markerLocation = mMoveMarker.getPosition();
            Point screenPosition = aMap.getProjection().toScreenLocation(markerLocation);
            // The marker is pinned to its current screen pixel while the camera moves; setPosition
            // in the callback places it back on map coordinates at the target.
            mMoveMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        }
        cameraCallback.setTarget(latLng);
        // changeLatLng moves only the centre and keeps the zoom. The animation lasts 1000 ms and
        // reports to cameraCallback.
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng), 1000, cameraCallback);
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        Log.i("amap", "onTouch 关闭地图和小蓝点一起移动的模式");
        mapActive = false;
    }

    /**
     * A client is built only when none exists, so a repeated activate while one is running just
     * replaces the listener.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        locationChangedListener = listener;
        if (locationClient3 == null) {
            // With once-location set, the client delivers a single fix to onLocationChanged, and
            // the 2000 ms interval applies only to continuous mode.
            locationClient3 = new AMapLocationClient(this);
            locationOption3 = new AMapLocationClientOption();
            //获取一次定位结果：
            locationOption3.setOnceLocation(true);

            //设置定位监听
            locationClient3.setLocationListener(this);
            //设置为高精度定位模式
            locationOption3.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置发起定位请求的时间间隔
            locationOption3.setInterval(2000);
            //设置定位参数
            locationClient3.setLocationOption(locationOption3);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，注意设置合适的定位时间的间隔（最小间隔支持为1000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            locationClient3.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The listener is cleared first so any late fix is ignored. The client is then stopped,
        // destroyed and nulled so the next activate starts fresh.
        locationChangedListener = null;
        if (locationClient3 != null) {
            locationClient3.stopLocation();
            locationClient3.onDestroy();
        }
        locationClient3 = null;
    }

    /**
     * The map's "code" entry must be present and an Integer, or the unboxing cast throws. A value
     * of 0 counts as success.
     */
    @Override
    public void onResult2(Object... args) {
        boolean isOK = (boolean) args[0];
        int code = (int) args[1];
        if (isOK) {
            Map<String, Object> results = (Map<String, Object>) args[2];
            if (code == 1) {
                if (results != null && results.size() != 0) {
                    int result = (int) results.get("code");
                    if (result == 0) {

                        // Without an order id, MainActivity is brought forward: CLEAR_TOP finishes
                        // the activities above it and SINGLE_TOP reuses it if it is on top. With
                        // an order id, FoodOrderListActivity is opened instead.
                        if (TextUtils.isEmpty(orderId)) {
                            Intent intent = new Intent(this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //它可以关掉所要到的界面中间的activity
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  //复用已在栈顶的界面
                            startActivity(intent);
                        } else {
                            //订单详情跳转过来的
                            openActivity(this, FoodOrderListActivity.class);
                        }

                        finish();
                    }
                    // The server's message is shown as a toast for success and failure alike.
                    String msg = (String) results.get("msg");
                    ToastUtils.getInstance().showToast(this, "" + msg);
                }
            }
        }
        // Runs for every reply, dismissing the progress dialog shown on confirm.
        hideProgress();
    }


}
