/*
 * Shows service points of a chosen type as markers on an AMap map. The type list arrives as JSON
 * in the "data" argument. 500 ms after the view is first built, that JSON is parsed, the first
 * type is checked and its points are requested; clicking another type in the horizontal strip
 * repeats the request. onResult2 receives each answer, clears the map, adds one marker per point
 * with the item serialized as JSON into its title, and fits the camera. An info-window click
 * parses that title back and opens a popup. Location runs between the map's activate and
 * deactivate calls, and fragment lifecycle calls are forwarded to the MapView.
 */
package com.nordania.xinan.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.activity.AdrsLocationInfoActivity;
import com.nordania.xinan.app.activity.ServiceTypeListActivity;
import com.nordania.xinan.app.service.MixedCallback;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.AccountApi;
import com.nordania.xinan.app.bean.ConvenientList;
import com.nordania.xinan.app.bean.TypeList;
import com.nordania.xinan.app.customview.ServiceInfoPopup;
import com.nordania.xinan.app.customview.infowindow.ConvenientInfoWindowAdapter;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * As the LocationSource registered in initMap, it receives activate and deactivate from the map;
 * as ResultCallback, it gets the point-list answer in onResult2.
 */
public class ServiceTypeListMapFragment extends Fragment implements AMapLocationListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, LocationSource, ResultCallback {

    /**
     * Rebound on every onCreateView and released in onDestroyView; unbinding sets mapView and rv
     * to null.
     */
    Unbinder unbinder;

    /**
     * Kept across view destruction so a recreated view reuses the same inflated layout, map and
     * adapter instead of building new ones.
     */
    View rootView;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Taken from mapView once in initViews; stays null until then, which onMarkerClick and
     * onResult2 check before using it.
     */
    private AMap aMap;
    /**
     * Type list JSON from the "data" argument, read in onCreate and parsed only in the delayed
     * runnable of initViews.
     */
    String jsonData = "";

    /**
     * Both fields are set by the two onAttach overloads; activity is cast to
     * ServiceTypeListActivity for the progress indicator, so the fragment must be hosted by that
     * activity.
     */
    Context context;
    Activity activity;

    /**
     * data must be the TypeList JSON; it is stored under the "data" key that onCreate reads back.
     */
    public static ServiceTypeListMapFragment newInstance(String data) {
        ServiceTypeListMapFragment fragment = new ServiceTypeListMapFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; without them getArguments() returns null and
        // this line throws a NullPointerException.
        this.jsonData = getArguments().getString("data");
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is cached and reused, so map creation and adapter setup run only once
        // per fragment instance; the view is bound again on each call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_service_type_map, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            ButterKnife.bind(this, rootView);
            // Runs only on first inflation, so the map is created once and before initViews calls
            // getMap; a later onCreateView reuses it.
            mapView.onCreate(savedInstanceState);
            rootView.setFocusable(true);
            initViews();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }

        // The cached view can still sit in the container it was returned to before; detaching it
        // avoids the IllegalStateException thrown when a view that has a parent is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    private void initViews() {

        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Types scroll sideways in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(manager);

        // typeAdapter is assigned inside this call; the click listener and the delayed runnable
        // below both read its dataList.
        rv.setAdapter(typeAdapter = new CommonAdapter<TypeList.TypeListItem>(R.layout.item_service_type_map) {

            @Override
            public void convert(CommonViewHolder v, TypeList.TypeListItem item, int position) {

                ImageView iv = (ImageView) v.findViewById(R.id.iv);
                TextView tv = (TextView) v.findViewById(R.id.tv);
                LinearLayout llay = (LinearLayout) v.findViewById(R.id.llay);

                tv.setText(item.getName());

                String picmap = item.getPicmap();
                ImageLoader.getInstance().loadImage(context, picmap, R.drawable.shape_default_bg_gray, iv);

                // A checked type is drawn with white text on the pressed background, others with
                // dark text on the normal one; the click handler leaves only the clicked item
                // checked.
                if (item.isCheck()) {
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    llay.setBackgroundResource(R.drawable.shape_sorround_sheshi_click);
                } else {
                    tv.setTextColor(Color.parseColor("#252525"));
                    llay.setBackgroundResource(R.drawable.shape_sorround_sheshi);
                }

            }
        });

        typeAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: every item is unchecked, then the clicked one is checked and
                // the whole list redrawn.
                for (TypeList.TypeListItem item : typeAdapter.dataList) {
                    item.setCheck(false);
                }

                typeAdapter.dataList.get(position).setCheck(true);
                typeAdapter.notifyDataSetChanged();

                ((ServiceTypeListActivity) activity).showProgress(context);

                // The progress shown above is hidden in onResult2 once an answer arrives.
                String typeId = typeAdapter.dataList.get(position).getId();
                requestConvenientList(typeId);
            }
        });

        // aMap is still null on first inflation, so map setup runs once.
        if (aMap == null) {
            aMap = mapView.getMap();
            initMap();
        }

        // A Handler built without arguments uses the calling thread's looper, so the runnable runs
        // on the main thread 500 ms later, after the map and list are set up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Gson gson = new Gson();
                // If jsonData holds no list, fromJson returns null and nothing is selected or
                // requested; a list that is present but has no types is skipped the same way.
                TypeList list = gson.fromJson(jsonData, TypeList.class);
                if (list != null) {
                    ArrayList<TypeList.TypeListItem> convenientTypeList = list.getConvenientTypeList();
                    if (convenientTypeList != null && convenientTypeList.size() > 0) {
                        // The first type is pre-checked so the highlighted item matches the points
                        // requested just below.
                        convenientTypeList.get(0).setCheck(true);
                        typeAdapter.setData(convenientTypeList);

                        String id = typeAdapter.dataList.get(0).getId();
                        requestConvenientList(id);
                    }
                }
            }
        }, 500);

    }

    /**
     * Builds the request with the single key convenient_type_id, sends the map that SignUtils.sign
     * returns, and passes this fragment as the callback, so the answer lands in onResult2.
     */
    private void requestConvenientList(String typeId) {
        MixedCallback mixedCallback = new AccountApi();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("convenient_type_id", typeId);
        map = SignUtils.sign(map, context);
        mixedCallback.loadConvenientList(activity, map, this);
    }

    private void initMap() {
        //定位模式为蓝点
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setLocationSource(this);//设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(1);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Alpha 0 on both colors leaves the accuracy circle invisible, so only the location icon
        // shows.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);// 定位相关的蓝点样式

        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        // Starting zoom level 12; onResult2 replaces it with a view fitted to the markers.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));

        // Info windows for the markers added in addMarker are drawn by this adapter.
        ConvenientInfoWindowAdapter adapter = new ConvenientInfoWindowAdapter(context);
        aMap.setInfoWindowAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind() sets mapView to null, so the reference is held across the call and put back
        // after it.
        MapView map = mapView;
        unbinder.unbind();
        // the cached rootView keeps its map, which onDestroy still destroys
        mapView = map;
    }

    /**
     * Created in activate, then destroyed and nulled in deactivate; the null check in activate
     * keeps it to a single client.
     */
    private AMapLocationClient locationClient;
    /**
     * Given by the map in activate and cleared in deactivate; while it is null, onLocationChanged
     * drops incoming fixes.
     */
    private OnLocationChangedListener locationChangedListener;

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            // One fix is taken and the client then stops on its own; there is no continuous
            // tracking.
            locationOption.setOnceLocation(true);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener first means a fix that still arrives is ignored; stopLocation and
        // onDestroy release the client before the reference is dropped.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    //add marker
    private MarkerOptions markerOptions;
    /**
     * Overwritten for each point, so it refers to the last marker added.
     */
    private Marker marker;

    /**
     * Skips a point when either coordinate is missing; a non-numeric coordinate makes
     * Double.parseDouble throw NumberFormatException.
     */
    private void addMarker(ConvenientList.ConvenientListItem dataBean) {

        String convenient_latitude = dataBean.getConvenient_latitude();
        String convenient_longitude = dataBean.getConvenient_longitude();
        if (TextUtils.isEmpty(convenient_latitude) || TextUtils.isEmpty(convenient_longitude)) {
            return;
        }

        double lat = Double.parseDouble(convenient_latitude);
        double lng = Double.parseDouble(convenient_longitude);
        LatLng latLng = new LatLng(lat, lng);

        Gson gson = new Gson();
        // The whole item is stored as JSON in the title, which onInfoWindowClick parses back into
        // a ConvenientListItem to fill the popup.
        String jsonInfo = gson.toJson(dataBean);
        markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                .position(latLng)
                .title(jsonInfo)
                .draggable(true);

        // Each marker opens its info window as soon as it is added.
        marker = aMap.addMarker(markerOptions);
        marker.showInfoWindow();

        if (dataBean == null) {
            marker.hideInfoWindow();
        }
    }

    @Override
    public void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        // mapView is null when no view has been bound, so lifecycle calls are forwarded only to an
        // existing map; the same check guards the other lifecycle methods.
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        BackgroundSwitchNotifier.getInstance().onActivityPaused(activity);
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (mapView != null) {
            // Saves the map's state into the bundle that a later onCreateView passes to
            // mapView.onCreate.
            mapView.onSaveInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            // mapView survives onDestroyView because it is restored there, so the map is destroyed
            // here, together with the fragment.
            mapView.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A zero error code counts as success: the fix goes to the map's listener, which draws the
        // location dot, and is logged; other codes are logged with their message.
        if (locationChangedListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                locationChangedListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                String msg = amapLocation.getLatitude() + "__" + amapLocation.getLongitude();
                LogUtil.logInfo("onLocationChanged", msg);
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 处理marker点击事件：切换信息窗口的显示与隐藏。
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        if (aMap != null) {
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            } else {
                marker.showInfoWindow();
            }
        }
        // Returning true consumes the click, so the map's default marker handling does not also
        // run.
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

        // The title carries the JSON written by addMarker; a marker without a title opens nothing.
        String title = marker.getTitle();
        if (TextUtils.isEmpty(title)) {
            return;
        }

        Gson gson = new Gson();
        ConvenientList.ConvenientListItem markerBean = gson.fromJson(title, ConvenientList.ConvenientListItem.class);

        // Tapping the popup opens AdrsLocationInfoActivity with the point's longitude, latitude,
        // name, address and phone, in that order.
        ServiceInfoPopup.ConvenientClickListener onItemClickListener = new ServiceInfoPopup.ConvenientClickListener() {
            @Override
            public void onItemClick(ConvenientList.ConvenientListItem dataBean) {

                String lng = dataBean.getConvenient_longitude();      //经度
                String lat = dataBean.getConvenient_latitude();       //纬度
                String name = dataBean.getConvenient_name();
                String address = dataBean.getConvenient_address();
                String phone = dataBean.getConvenient_phone();

                AdrsLocationInfoActivity.start(context, lng, lat, name, address, phone);
            }
        };
        ServiceInfoPopup popupInfoSrv = new ServiceInfoPopup(activity, onItemClickListener, markerBean);
        popupInfoSrv.show();
    }

    /**
     * objs holds a Boolean success flag, an Integer request id and a result Map; only a successful
     * id 2 is drawn, but the host's progress indicator is hidden after every result.
     */
    @Override
    public void onResult2(Object... objs) {
        boolean isSuccess = (Boolean) objs[0];
        int requestId = (Integer) objs[1];
        if (isSuccess && requestId == 2) {

            Map map = (Map) objs[2];
            if (map != null && map.size() != 0) {

                // The point list is read from the "convenientList" key; a missing entry leaves the
                // map untouched.
                ConvenientList convenientList3 = (ConvenientList) map.get("convenientList");
                if (convenientList3 != null) {

                    if (aMap != null) {
                        // Removes the previous type's markers (and anything else on the map),
                        // also when the new type has no points.
                        aMap.clear();
                    }

                    ArrayList<ConvenientList.ConvenientListItem> convenientList = convenientList3.getConvenientList();
                    // An empty or missing list leaves the cleared map and the current camera as
                    // they are.
                    if (convenientList != null && convenientList.size() != 0) {

                        // Bounds cover only points with both coordinates; points at (30.0, 120.0)
                        // and (30.5, 120.4) give south-west (30.0, 120.0) and north-east (30.5,
                        // 120.4), which the camera fits with 250 pixels of padding.
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (int i = 0; i < convenientList.size(); i++) {
                            // addMarker checks the coordinates itself; the check is repeated below
                            // so the bounds skip the same points.
                            addMarker(convenientList.get(i));

                            String convenient_latitude = convenientList.get(i).getConvenient_latitude();
                            String convenient_longitude = convenientList.get(i).getConvenient_longitude();
                            if (TextUtils.isEmpty(convenient_latitude) || TextUtils.isEmpty(convenient_longitude)) {
                                continue;
                            }
                            LatLng latLng = new LatLng(Double.parseDouble(convenient_latitude), Double.parseDouble(convenient_longitude));
                            // 多个点
                            builder.include(latLng);//用来处理比例尺显示
                        }

                        LatLngBounds bounds = builder.build();
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 250));
                    }
                }
            }
        }

        ((ServiceTypeListActivity) activity).hideProgress();
    }

    /**
     * Null until initViews assigns it; read by the selection handler and the delayed runnable.
     */
    CommonAdapter<TypeList.TypeListItem> typeAdapter = null;
}
