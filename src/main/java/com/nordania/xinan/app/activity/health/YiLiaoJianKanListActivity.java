/*
 * Lists medical and health facilities near the user's stored position. initViews sets up the empty
 * state, the row adapter and pull-to-refresh, then starts the first load. The first load and each
 * pull call loadMedicalList, which sends the stored coordinates. onResult2 stores the image root
 * path, fills the adapter or shows the empty state, and always closes both the progress indicator
 * and the refresh animation. imageRootPath is shared between the reply handler and row binding.
 */
package com.nordania.xinan.app.activity.health;

import android.app.Activity;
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
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.request.HealthRecordApi;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.health.YiLiaoJianKanList;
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

public class YiLiaoJianKanListActivity extends BaseActivity implements ResultCallback {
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
    /**
     * Row adapter; onResult2 replaces its data wholesale on a non-empty reply.
     */
    CommonAdapter<YiLiaoJianKanList.YiLiaoJianKanListBean> adapter = null;
    /**
     * Prefix joined to each row's picture path. It stays empty until the first reply that carries
     * a list.
     */
    String imageRootPath = "";

    /**
     * Launches with request code 1, so the calling activity receives this screen's result in its
     * onActivityResult.
     */
    public static final void start(Activity context) {
        Intent intent = new Intent(context, YiLiaoJianKanListActivity.class);
        context.startActivityForResult(intent, 1);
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
        tvTitle.setText("医疗健康");

        // The empty state is shown before any load, so "no data" stays on screen until the first
        // non-empty reply.
        loading.setEmptyText("暂无数据");
        loading.setEmptyImage(R.mipmap.ic_none_data);
        loading.showEmpty();

        lv.setAdapter(adapter = new CommonAdapter<YiLiaoJianKanList.YiLiaoJianKanListBean>(R.layout.item_care_center_list) {
            @Override
            protected void convert(CommonViewHolder holder, YiLiaoJianKanList.YiLiaoJianKanListBean bean, int position) {
                ImageView iv = (ImageView) holder.findViewById(R.id.iv);
                TextView tvName = (TextView) holder.findViewById(R.id.tvName);
                TextView tvPhone = (TextView) holder.findViewById(R.id.tvPhone);
                TextView tvKm = (TextView) holder.findViewById(R.id.tvKm);
                TextView tvAddress = (TextView) holder.findViewById(R.id.tvAddress);

                String imgUrl = imageRootPath + bean.getPic();
                String phone = bean.getFirst_phone();
                String addr = bean.getAddress();
                int juli = bean.getJuli();
                // Distance is read as metres. Below 1000 it shows as-is, so 800 gives "800m". From
                // 1000 up it is divided by 1000 at one decimal, so 2500 gives "2.5km".
                String km = juli >= 1000 ? NumberUtils.divide((double) juli * 1.0, 1000.0, 1) + "km" : juli + "m";
                String name = bean.getName();

                ImageLoader.getInstance().loadImage(getApplicationContext(), imgUrl, R.drawable.shape_default_bg_gray, iv);
                // Concatenating with "" turns a null name or phone into the text "null" instead of
                // throwing.
                tvName.setText("" + name);
                tvPhone.setText("" + phone);
                if (TextUtils.isEmpty(km)) {
                    tvKm.setVisibility(View.GONE);
                } else {
                    tvKm.setText(km);
                    tvKm.setVisibility(View.VISIBLE);
                }
                tvAddress.setText(addr);
            }
        });

        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YiLiaoJianKanList.YiLiaoJianKanListBean bean = adapter.dataList.get(position);

                String serviceId = String.valueOf(bean.getId());
                String serviceName = bean.getName();
            }
        });

        // Only pull-to-refresh is enabled. Each pull reloads the whole list; there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadMedicalList();
            }
        });

        showProgress(this);
        loadMedicalList();
    }

    private void loadMedicalList() {
        HealthRecordApi healthRecordApi = new HealthRecordApi();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Falls back to "0.0" when nothing is stored or either stored part is "0.0". A non-empty
        // stored value must hold "longitude,latitude" with a comma, or indexing [1] throws.
        String lineLongitude = "0.0";
        String lineLatitude = "0.0";
        String latLngKey = PreferenceHelper.getString2(AppConfig.latLngKey);
        if (!TextUtils.isEmpty(latLngKey)) {
            String[] latlngArray = latLngKey.split(",");
            if (!"0.0".equals(latlngArray[0]) && !"0.0".equals(latlngArray[1])) {
                lineLongitude = latlngArray[0];
                lineLatitude = latlngArray[1];
            }
        }
        params.put("longitude", lineLongitude);
        params.put("latitude", lineLatitude);
        healthRecordApi.loadYiLiaoJianKanList(this, SignUtils.signParams(params, this), this);
    }

    @OnClick(R.id.tvLeft)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onResult2(Object... args) {
        // args holds the success flag, the result code and the response map. The code is cast even
        // when the call failed, so args[1] must always be an int.
        boolean isSuccess = (boolean) args[0];
        int resultCode = (int) args[1];

        if (isSuccess) {
            Map<String, Object> response = (Map<String, Object>) args[2];
            if (resultCode == 1 && response != null && response.size() != 0) {
                // The list object is read under the key "yiLiaoJianKanList". A null list leaves
                // the screen unchanged, apart from closing the progress indicator and the refresh
                // animation.
                YiLiaoJianKanList list = (YiLiaoJianKanList) response.get("yiLiaoJianKanList");
                if (list != null) {
                    // Set before setData, so the rows the adapter binds next build their picture
                    // URLs from the new root.
                    imageRootPath = list.getImageRootPath();
                    ArrayList<YiLiaoJianKanList.YiLiaoJianKanListBean> contentList = list.getList();

                    // A non-empty list replaces the adapter data. An empty or missing list returns
                    // the loading layout to the state set in initViews, and the old rows stay
                    // in the adapter.
                    if (contentList != null && contentList.size() != 0) {
                        loading.showContent();
                        adapter.setData(contentList);
                    } else {
                        loading.showEmpty();
                    }
                }
            }
        }

        // Both run for every reply, so neither the progress dialog nor the pull animation stays
        // open after a failed load.
        hideProgress();
        refreshLayout.finishRefresh();
    }
}
