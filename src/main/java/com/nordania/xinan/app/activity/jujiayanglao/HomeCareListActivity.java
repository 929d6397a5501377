/*
 * Shows the home-care service providers near the user in a pull-to-refresh list, and opens a
 * provider's product list when a row is tapped. initViews sets up the header, the empty state, the
 * row adapter and the refresh listener, then starts the first load. loadHomeCareList sends the
 * token and the saved location through HomeCareApi, and the reply arrives in onResult2 as action
 * 1. onResult2 stores the image prefix that the adapter's convert later prepends to each picture,
 * and switches the loading layout between its empty and content views. The same load runs again on
 * each pull-down refresh.
 */
package com.nordania.xinan.app.activity.jujiayanglao;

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
import com.nordania.xinan.app.service.ActivityTaskService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.HomeCareApi;
import com.nordania.xinan.app.bean.jujiayanglao.HomeCareList;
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

public class HomeCareListActivity extends BaseActivity implements ResultCallback {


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
     * Created once in initViews; onResult2 replaces its data, and the click listener reads rows
     * back from its dataList by position.
     */
    CommonAdapter<HomeCareList.HomeCareListBean> listAdapter = null;
    /**
     * Set in onResult2 before setData, so rows bound from that reply already use the new prefix.
     */
    String imageRootPath = "";

    public static final void start(Activity context) {
        Intent intent = new Intent(context, HomeCareListActivity.class);
        // Opened for a result with request code 1.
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
        tvTitle.setText("居家养老服务");
        loading.setEmptyText("暂无服务");
        loading.setEmptyImage(R.mipmap.ic_none_data);
        // The empty view stays until onResult2 gets a non-empty list, so a failed or empty load
        // leaves it in place.
        loading.showEmpty();

        lv.setAdapter(listAdapter = new CommonAdapter<HomeCareList.HomeCareListBean>(R.layout.item_care_center_list) {
            @Override
            protected void convert(CommonViewHolder holder, HomeCareList.HomeCareListBean item, int position) {
                ImageView iv = (ImageView) holder.findViewById(R.id.iv);
                TextView tvName = (TextView) holder.findViewById(R.id.tvName);
                TextView tvPhone = (TextView) holder.findViewById(R.id.tvPhone);
                TextView tvKm = (TextView) holder.findViewById(R.id.tvKm);
                TextView tvAddress = (TextView) holder.findViewById(R.id.tvAddress);

                String image = imageRootPath + item.getPic();
                String phone = item.getFirst_phone();
                String address = item.getAddress();
                String juli = item.getJuli();
                // juli is a distance in meters as an integer string, and parseInt throws on
                // anything else; a missing value hides the label instead.
                if (!TextUtils.isEmpty(juli)) {
                    tvKm.setVisibility(View.VISIBLE);
                    int meter = Integer.parseInt(juli);
                    // From 1000 meters up the label is in kilometers: 2350 takes this branch and
                    // shows NumberUtils.divide(2350.0, 1000.0, 1) followed by "km", while 800
                    // shows "800m".
                    if (meter >= 1000) {
                        tvKm.setText(NumberUtils.divide(meter * 1.0, 1000., 1) + "km");
                    } else {
                        tvKm.setText(meter + "m");
                    }
                } else {
                    tvKm.setVisibility(View.GONE);
                }
                String nickname = item.getName();
                ImageLoader.getInstance().loadImage(getApplicationContext(), image, R.drawable.shape_default_bg_gray, iv);

                // Concatenating with "" shows a null name or phone as the text "null" instead of
                // passing null to setText.
                tvName.setText("" + nickname);
                tvPhone.setText("" + phone);
                tvAddress.setText(address);
            }
        });
        listAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes straight into the adapter's list, and the
                // provider's id and name go to the product list screen.
                HomeCareList.HomeCareListBean bean = listAdapter.dataList.get(position);
                String bean_id = bean.getId();
                String bean_name = bean.getName();
                HomeCareProductListActivity.start(HomeCareListActivity.this, bean_id, bean_name);
            }
        });
        // Only pull-down refresh is enabled, and it reloads the whole list; there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadHomeCareList();
            }
        });

        // The progress dialog shown here is dismissed in onResult2, which runs for success and
        // failure alike.
        showProgress(this);
        loadHomeCareList();
    }

    private void loadHomeCareList() {
        ActivityTaskService service = new HomeCareApi();
        LinkedHashMap<String, String> requestParameter = new LinkedHashMap<>();
        // The token and location are read again on every load, so a refresh picks up a changed
        // login or position.
        requestParameter.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        String lon = "0.0", lat = "0.0";
        String latLng = PreferenceHelper.getString2(AppConfig.latLngKey);
        // The saved value is expected as "longitude,latitude": for "116.4,39.9", lon becomes 116.4
        // and lat 39.9. If either part is "0.0", both stay "0.0", and a value without a comma
        // makes result[1] throw.
        if (!TextUtils.isEmpty(latLng)) {
            String[] result = latLng.split(",");
            if (!"0.0".equals(result[0]) && !"0.0".equals(result[1])) {
                lon = result[0];
                lat = result[1];
            }
        }
        requestParameter.put("longitude", lon);
        requestParameter.put("latitude", lat);

        service.loadHomeCareList(this, SignUtils.sign(requestParameter, this), this);
    }

    @Override
    public void onResult2(Object... var) {
        // var holds, in order, the success flag, the action code and, on success, a map of parsed
        // results; action 1 is the list request sent by loadHomeCareList.
        boolean isSuccess = (boolean) var[0];
        int action = (int) var[1];

        if (isSuccess) {
            //请求成功
            Map<String, Object> params = (Map) var[2];
            if (action == 1 && params != null && params.size() != 0) {//获取的数据回来，做私有的判断处理
                HomeCareList datas = (HomeCareList) params.get("homeCareList");
                if (datas != null) {
                    imageRootPath = datas.getImageRootPath();
                    ArrayList<HomeCareList.HomeCareListBean> dataList = datas.getList();
                    // A null or empty list shows the empty view but keeps whatever rows the
                    // adapter already holds.
                    if (dataList == null || dataList.size() == 0) {
                        loading.showEmpty();
                    } else {
                        loading.showContent();
                        listAdapter.setData(dataList);
                    }
                }
            }
        }
        // These run whatever the outcome, so neither the progress dialog nor the refresh header
        // stays open after a reply.
        hideProgress();
        refreshLayout.finishRefresh();
    }

    @OnClick(R.id.tvLeft)
    public void onViewClicked() {
        finish();
    }
}
