/*
 * Shows the user's home-care product orders in a pull-to-refresh list. initViews sets up the row
 * adapter and the refresh listener and starts the first load. loadOrderList sends the signed
 * token, and onResult2 with flag 1 stores the image root and replaces the adapter's items. Each
 * row maps the order's status number to a label and background, and a tap opens that order's
 * detail screen by id. The progress indicator and the refresh animation are both closed in
 * onResult2, whatever the reply.
 */
package com.nordania.xinan.app.activity.lr_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.nordania.xinan.app.service.ActivityActionService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.lr_activity.HomeCareProductOrderList;
import com.nordania.xinan.app.request.ActivityApi;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 列表界面需要支持列表数据展示同时支持点击时间传递，返回按钮需要支持点击功能回调
 */
public class HomeCareProductOrderListActivity extends BaseActivity implements ResultCallback {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initViews. The item click listener reads its items to find the tapped order.
     */
    CommonAdapter<HomeCareProductOrderList.HomeCareProductOrderListItem> adapter = null;
    /**
     * Prefix for each row's relative user picture path. It stays empty until the first successful
     * reply sets it.
     */
    String imageRootPath = "";

    public static final void start(Activity context) {
        Intent intent = new Intent(context, HomeCareProductOrderListActivity.class);
        context.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_care_product_order_list);
        ButterKnife.bind(this);
        initViews();
    }

    void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("服务订单");

        lv.setAdapter(adapter = new CommonAdapter<HomeCareProductOrderList.HomeCareProductOrderListItem>(R.layout.item_home_care_product_order_list) {
            @Override
            protected void convert(CommonViewHolder holder, HomeCareProductOrderList.HomeCareProductOrderListItem item, int position) {
                ImageView iv = (ImageView) holder.findViewById(R.id.iv);
                TextView tvName = (TextView) holder.findViewById(R.id.tvName);
                TextView tvTime = (TextView) holder.findViewById(R.id.tvTime);
                TextView tvStatus = (TextView) holder.findViewById(R.id.tvStatus);

                // The picture URL is the root from the latest reply followed by the item's
                // relative userpic path.
                String imgUrl = imageRootPath + item.getUserpic();
                ImageLoader.getInstance().loadImage(getApplicationContext(), imgUrl, R.drawable.shape_default_bg_gray, iv);
                tvName.setText(item.getProduct_name());
                int status = item.getStatus(); //状态:1待接单，2已接单，3已取消，4配送中，5已完成
                String txt = "";
                int bgId = 0;
                // Statuses 1, 3 and 5 get the grey background, and 2 and 4 get the blue one. Any
                // other number keeps an empty label and bgId 0, and setBackgroundResource(0)
                // removes the background.
                switch (status) {
                    case 1:
                        txt = "未接单";
                        bgId = R.drawable.shape_d2d2d2_4dp_status;
                        break;
                    case 2:
                        txt = "已接单";
                        bgId = R.drawable.shape_3c7eff_4dp_status;
                        break;
                    case 3:
                        txt = "已取消";
                        bgId = R.drawable.shape_d2d2d2_4dp_status;
                        break;
                    case 4:
                        txt = "配送中";
                        bgId = R.drawable.shape_3c7eff_4dp_status;
                        break;
                    case 5:
                        txt = "已完成";
                        bgId = R.drawable.shape_d2d2d2_4dp_status;
                        break;
                }
                tvStatus.setBackgroundResource(bgId);
                tvStatus.setText(txt);

                // service_time is passed through SignUtils.formatTime before it is displayed.
                tvTime.setText(SignUtils.formatTime(item.getService_time()));
            }
        });
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row's position indexes adapter.items directly, and the id is passed
                // on as a string.
                String orderId = String.valueOf(adapter.items.get(i).getId());
                HomeCareProductOrderDetailActivity.open(HomeCareProductOrderListActivity.this, orderId);

            }
        });
        // Only pull-down refresh is offered, because the whole list comes from one request with no
        // paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadOrderList();
            }
        });
        // The first load shows the progress indicator. Later pull-to-refresh loads rely on the
        // refresh header instead.
        showProgress(this);
        loadOrderList();
    }

    private void loadOrderList() {
        ActivityActionService activityActionService = new ActivityApi();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        // The signed map carries only the token. The reply returns to onResult2 with flag 1.
        activityActionService.loadHomeCareProductOrderList(this, SignUtils.sign(params, this), this);
    }

    @OnClick(R.id.tvLeft)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onResult2(Object... params) {
        boolean isRequestSuccess = (boolean) params[0]; //是否请求成功
        // The flag is read before success is checked, so every reply must carry an int at
        // params[1].
        int flag = (int) params[1];
        Map<String, Object> resultMap = null;
        if (isRequestSuccess) {
            switch (flag) {
                case 1:
                    resultMap = (Map<String, Object>) params[2];
                    if (resultMap != null && resultMap.size() != 0) {
                        HomeCareProductOrderList data = (HomeCareProductOrderList) resultMap.get("homeCareProductOrderList");
                        if (data != null) {
                            // The image root is stored before setItems, so rows drawn for the new
                            // list use the new root.
                            imageRootPath = data.getImageRootPath();
                            ArrayList<HomeCareProductOrderList.HomeCareProductOrderListItem> list = data.getList();
                            adapter.setItems(list);
                        }
                    }
                    break;
            }
        }
        // Both calls run for every reply. The first-load indicator and the pull-down animation
        // therefore stop even when the request failed or returned no data.
        hideProgress();
        refreshLayout.finishRefresh();
    }
}
