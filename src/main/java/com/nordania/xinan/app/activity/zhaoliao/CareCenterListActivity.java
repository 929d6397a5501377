/*
 * Shows the day-care centers near the stored coordinates and opens a center's product list when a
 * row is tapped. initViews sets up the empty view, the row adapter and pull-to-refresh, then
 * starts loadCenterList behind a progress view. Each answer reaches onResult2, which stores
 * imageRootPath, fills the adapter or shows the empty view, and stops both the progress view and
 * the refresh. Rows build their image URLs from imageRootPath, which onResult2 sets before it
 * hands the list to the adapter.
 */
package com.nordania.xinan.app.activity.zhaoliao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.bean.zhaoliao.CareCenterList;
import com.nordania.xinan.app.request.CareCenterRequest;
import com.nordania.xinan.app.service.PageActionService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.NumberUtils;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 日间照料中心列表
 */
public class CareCenterListActivity extends BaseActivity implements ResultCallback {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loading)
    LoadingLayout loading;

    CommonAdapter<CareCenterList.CareCenterListBean> adapter = null;
    /**
     * Prefix for every row's image path, taken from the latest list answer.
     */
    String imageRootPath = "";

    /**
     * Started for a result with request code 1.
     */
    public static final void start(Activity activity) {
        Intent intent = new Intent(activity, CareCenterListActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_center_list);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("日间照料中心");

        // The empty view stays up until an answer brings a non-empty list.
        loading.setEmptyText("暂无数据");
        loading.setEmptyImage(R.mipmap.ic_none_data);
        loading.showEmpty();

        lv.setAdapter(adapter = new CommonAdapter<CareCenterList.CareCenterListBean>(R.layout.item_care_center_list) {
            @Override
            protected void convert(CommonViewHolder holder, CareCenterList.CareCenterListBean item, int position) {
                ImageView iv = (ImageView) holder.findViewById(R.id.iv);
                TextView tvName = (TextView) holder.findViewById(R.id.tvName);
                TextView tvPhone = (TextView) holder.findViewById(R.id.tvPhone);
                TextView tvKm = (TextView) holder.findViewById(R.id.tvKm);
                TextView tvAddress = (TextView) holder.findViewById(R.id.tvAddress);

                String imgUrl = imageRootPath + item.getPic();
                String first_phone = item.getFirst_phone();
                String address = item.getAddress();
                // Below 1000 the value is shown as it is, so 850 gives "850m". From 1000 up, the
                // value, 1000.0 and one decimal place are passed to NumberUtils.format, and "km"
                // is appended.
                int meters = item.getJuli();
                String juli = "";
                if (meters >= 1000) {
                    juli = NumberUtils.format(meters * 1.0, 1000.0, 1) + "km";
                } else {
                    juli = meters + "m";
                }
                String name = item.getName();

                ImageLoader.getInstance().loadImage(getApplicationContext(), imgUrl, R.drawable.shape_default_bg_gray, iv);
                tvName.setText(name + "");
                tvPhone.setText(first_phone + "");
                if (TextUtils.isEmpty(juli)) {
                    tvKm.setVisibility(View.GONE);
                } else {
                    tvKm.setText(juli);
                    tvKm.setVisibility(View.VISIBLE);
                }
                tvAddress.setText(address);
            }
        });
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap passes the center's id, as a string, and its name to
                // CareCenterProductListActivity.
                CareCenterList.CareCenterListBean bean = adapter.items.get(position);
                String id2 = bean.getId() + "";
                String name = bean.getName();
                CareCenterProductListActivity.start(CareCenterListActivity.this, id2, name);
            }
        });
        // Only pull-to-refresh is on, and each pull reruns the whole query.
        this.refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                CareCenterListActivity.this.loadCenterList();
            }
        });
        // The first load shows a progress view, which onResult2 hides.
        showProgress((Context) this);
        loadCenterList();
    }

    /**
     * 按当前坐标查询日间照料中心列表
     */
    private void loadCenterList() {
        PageActionService service = new CareCenterRequest();
        LinkedHashMap map = new LinkedHashMap();
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        String longitude = "0.0";
        String latitude = "0.0";
        // The stored value is split on the comma, with the first part sent as longitude and the
        // second as latitude. If either part is "0.0", or nothing is stored, both stay "0.0".
        String latLng = PreferenceHelper.getString2(AppConfig.latLngKey);
        if (!TextUtils.isEmpty(latLng)) {
            String[] split = latLng.split(",");
            if ("0.0".equals(split[0]) || "0.0".equals(split[1])) {
            } else {
                longitude = split[0];
                latitude = split[1];
            }
        }
        map.put("longitude", longitude + "");
        map.put("latitude", latitude + "");
        // The token and coordinates are signed together, and the signed map is the request body;
        // the answer comes back in onResult2 under code 1.
        LinkedHashMap<String, String> requestBody = SignUtils.sign(map, this);

        service.loadCareCenterList(this, requestBody, this);
    }

    @OnClick(R.id.tvLeft)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onResult2(Object... result) {
        // result[0] is the success flag, result[1] the request code and result[2] the answer map.
        // Code 1 carries a CareCenterList under the "careCenterList" key.
        boolean is = (boolean) result[0];
        int init = (int) result[1];
        if (is) {
            Map m = (Map) result[2];
            switch (init) {
                case 1: //日间照料中心列表
                    if (m == null || m.size() == 0) {
                        break;
                    }
                    CareCenterList bean = (CareCenterList) m.get("careCenterList");
                    if (bean != null) {
                        imageRootPath = bean.getImageRootPath();
                        ArrayList<CareCenterList.CareCenterListBean> list = (ArrayList<CareCenterList.CareCenterListBean>) bean.getList();
                        // An empty or missing list shows the empty view and leaves the adapter's
                        // items as they were.
                        if (list == null || list.size() == 0) {
                            loading.showEmpty();
                            break;
                        }
                        loading.showContent();
                        adapter.setItems(list);
                    }
                    break;
            }
        }
        // Runs for every answer, failed or not, so the progress view and any pull-to-refresh
        // spinner stop each time.
        hideProgress();
        refreshLayout.finishRefresh();
    }

}
