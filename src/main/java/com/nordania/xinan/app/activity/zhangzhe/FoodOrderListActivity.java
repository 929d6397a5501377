/*
 * Shows a paged, pull-to-refresh list of the user's canteen orders, in one of two modes picked by
 * the "type" extra. initView builds the row adapter and refresh listeners and then sends the first
 * request. loadOrders sends the token and current page to one of two service calls. The service
 * answers through onResult2, which fills or extends the adapter and settles the refresh layout.
 * The page, type and imageRootPath fields are shared by these steps: page moves forward before a
 * request and is rolled back when the response brings nothing, and each response's imageRootPath
 * is prefixed to row image paths.
 */
package com.nordania.xinan.app.activity.zhangzhe;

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
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.zhangzhe.MzUserCanteenOrderList;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.NumberUtils;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 订单列表
 */
public class FoodOrderListActivity extends BaseActivity implements ResultCallback {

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
     * Selects both the request and the row layout: 0 loads through loadCanteenOrders and shows canteen
     * fields, while any other value loads through loadCanteenDeliveryOrders and shows the orderer's fields.
     */
    int type = 0;
    /**
     * One-based page number sent with each request: reset to 1 on refresh, incremented on
     * load-more, and decremented again by onResult2 if that page fails to load.
     */
    int page = 1;
    CommonAdapter<MzUserCanteenOrderList.MzUserCanteenOrderItem> adapter = null;
    /**
     * Prefix for the relative image paths in rows; it stays empty until the first successful
     * response sets it and is replaced by every later one.
     */
    String imageRootPath = "";

    /**
     * Opens the list with request code 1; title goes to the header and type picks the order source
     * and the row layout.
     */
    public static final void start(Activity activity, String title, int type) {
        Intent intent = new Intent(activity, FoodOrderListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wm_order_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Read before the adapter and first request are set up, since both branch on it; a missing
        // extra gives 0.
        type = getIntent().getIntExtra("type", 0);
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        loading.setEmptyText("暂无订单");
        loading.setEmptyImage(R.mipmap.ic_none_goods);
        // The empty state stays visible until onResult2 receives a non-empty first page.
        loading.showEmpty();
        lv.setAdapter(adapter = new CommonAdapter<MzUserCanteenOrderList.MzUserCanteenOrderItem>(R.layout.item_wm_order) {
            @Override
            protected void convert(CommonViewHolder holder, MzUserCanteenOrderList.MzUserCanteenOrderItem item, int position) {
                ImageView ivPic = (ImageView) holder.findViewById(R.id.iv);
                TextView tvName = (TextView) holder.findViewById(R.id.tvName);
                TextView tvStatus = (TextView) holder.findViewById(R.id.tvStatus);
                TextView tvPhone = (TextView) holder.findViewById(R.id.tvPhone);
                TextView tvKm = (TextView) holder.findViewById(R.id.tvKm);
                TextView tvAddress = (TextView) holder.findViewById(R.id.tvAddress);
                TextView tvPrice = (TextView) holder.findViewById(R.id.tvPrice);
                TextView tvContactName = (TextView) holder.findViewById(R.id.tvContectName);
                TextView tvCommentBtn = (TextView) holder.findViewById(R.id.tvCommentBtn);
                String image;
                String name;
                String phone;
                String address;
                String km;
                // Canteen orders show the canteen's picture, name, phone, address and distance.
                // The other mode shows the orderer's name in tvContactName and has no distance, so
                // km stays empty and the distance view is hidden below.
                if (type == 0) {
                    tvContactName.setVisibility(View.GONE);
                    image = imageRootPath + item.getCanteen_pic();
                    name = item.getCanteen_name();
                    phone = item.getFirst_phone();
                    address = item.getCanteen_address();
                    km = item.getJuli();
                } else {
                    tvContactName.setVisibility(View.VISIBLE);
                    tvContactName.setText("" + item.getOrdername());
                    image = imageRootPath + item.getUserpic();
                    name = item.getProduct_name();
                    phone = item.getMobile();
                    address = item.getAddress();
                    km = "";
                }
                int status = item.getStatus();
                String price = getString(R.string.str_yuan_symbol) + item.getCost();
                // 距离以米为单位，超过 1000 米时换算成公里
                if (!TextUtils.isEmpty(km)) {
                    // The distance must be a whole-number string, since parseInt throws on
                    // anything else. For example "850" becomes "850m", while "1500" is passed to
                    // NumberUtils.divide as 1500.0 and 1000.0 with 1 as the last argument, and
                    // "km" is appended.
                    int kmNumber = Integer.parseInt(km);
                    if (kmNumber >= 1000)
                        km = NumberUtils.divide(kmNumber * 1.0, 1000.0, 1) + "km";
                    else km += "m";
                }
                // Null or empty names and phones become empty text; address is set as it is.
                name = TextUtils.isEmpty(name) ? "" : name;
                phone = TextUtils.isEmpty(phone) ? "" : phone;
                ImageLoader.getInstance().loadImage(getApplicationContext(), image, R.drawable.shape_default_bg_gray, ivPic);
                tvName.setText("" + name);
                tvPhone.setText("" + phone);
                if (TextUtils.isEmpty(km))
                    tvKm.setVisibility(View.GONE);
                else {
                    tvKm.setText(km);
                    tvKm.setVisibility(View.VISIBLE);
                }
                tvAddress.setText(address);
                tvPrice.setText(price);
                // Hidden on every bind so that only the completed branch below can show it, and
                // only for canteen orders whose comment_status is not "1".
                tvCommentBtn.setVisibility(View.GONE);
                String statusText = "";
                int statusBg = 0;
                // Statuses 1 to 5 each get their own label and rounded background; any other value
                // leaves empty text and resource 0, which clears the background.
                switch (status) {
                    case 1:
                        statusText = "未接单";
                        statusBg = R.drawable.shape_f88483_4dp_btn;
                        break;
                    case 2:
                        statusText = "已接单";
                        statusBg = R.drawable.shape_a9e9ff_4dp_btn;
                        break;
                    case 3:
                        statusText = "已取消";
                        statusBg = R.drawable.shape_dbe0f4_4dp_btn;
                        break;
                    case 4:
                        statusText = "配送中";
                        statusBg = R.drawable.shape_3c7eff_4dp_btn;
                        break;
                    case 5:
                        statusText = "已完成";
                        statusBg = R.drawable.shape_d2d2d2_4dp_btn;
                        if (!"1".equals(item.getComment_status()) && type == 0)
                            tvCommentBtn.setVisibility(View.VISIBLE);
                        break;
                }
                tvStatus.setText(statusText);
                tvStatus.setBackgroundResource(statusBg);
            }
        });
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the adapter's list directly, which holds because no
                // header views are added to the ListView.
                MzUserCanteenOrderList.MzUserCanteenOrderItem item = adapter.dataList.get(position);
                String id0 = String.valueOf(item.getId());
                // Opens the detail screen with the order id as a string and the same type, so it
                // reads the same order source.
                MzUserCanteenOrderDetailActivity.start(FoodOrderListActivity.this, id0, type);
            }
        });
        // Lets the layout start a load-more by itself when the list is scrolled to the end, which
        // runs the listener below.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadOrders();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; onResult2 undoes this if nothing is
                // loaded.
                page++;
                loadOrders();
            }
        });
        // The progress dialog opened here is closed by hideProgress in onResult2, which runs for
        // every response.
        showProgress(this);
        loadOrders();
    }

    private void loadOrders() {
        ActionDispatcher service = new CanteenServiceImpl();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The token and page are signed together by SignUtils.signParams, and the signed map is
        // what the service sends.
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        map.put("page", String.valueOf(page));
        LinkedHashMap<String, String> data = SignUtils.signParams(map, this);
        // Both calls report back to onResult2 on this activity, which handles only tag 1.
        if (type == 0)
            service.loadCanteenOrders(this, data, this);
        else service.loadCanteenDeliveryOrders(this, data, this);
    }

    @OnClick(R.id.tvLeft)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onResult2(Object... values) {
        // values holds a success flag, a request tag and, on success, a result map; the list is
        // under the key "mzUserCanteenOrderList".
        boolean isOk = (boolean) values[0];
        int tagPosition = (int) values[1];
        boolean loaded = false;
        if (isOk) {
            Map map = (Map) values[2];
            switch (tagPosition) {
                case 1:
                    if (map != null && map.size() != 0) {
                        MzUserCanteenOrderList mzUserCanteenOrderList = (MzUserCanteenOrderList) map.get("mzUserCanteenOrderList");
                        if (mzUserCanteenOrderList != null) {
                            loaded = true;
                            imageRootPath = mzUserCanteenOrderList.getImageRootPath();
                            ArrayList<MzUserCanteenOrderList.MzUserCanteenOrderItem> list = mzUserCanteenOrderList.getList();
                            // A first page replaces the adapter contents and resets the
                            // no-more-data state left by an earlier last page, so a refresh can
                            // page again.
                            if (page == 1) {
                                refreshLayout.setNoMoreData(false);
                                if (list == null || list.size() == 0) {
                                    // An empty first page turns off load-more and shows the empty
                                    // state.
                                    refreshLayout.setEnableLoadMore(false);
                                    loading.showEmpty();
                                } else {
                                    // A first page shorter than AppConfig.pageSize is handled
                                    // differently from a full one.
                                    if (list.size() < AppConfig.pageSize)
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    else refreshLayout.setEnableLoadMore(true);
                                    loading.showContent();
                                }
                                adapter.setData(list);
                                refreshLayout.finishRefresh();
                            } else {
                                // Later pages are appended. A page shorter than AppConfig.pageSize
                                // marks the end: if the page size were 10, a page of 7 rows would
                                // stop further loading.
                                if (list != null) {
                                    adapter.addData(list);
                                    if (list.size() < AppConfig.pageSize)
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    else refreshLayout.finishLoadMore();
                                } else refreshLayout.finishLoadMore();
                            }
                        }
                    }
                    break;
            }
        }
        // Runs for every response, failed or not, so the progress dialog and the refresh spinner
        // always stop.
        hideProgress();
        refreshLayout.finishRefresh();
        // A failed load-more rolls the page back. If a load-more moved page from 2 to 3 and
        // failed, page returns to 2 and the next load-more asks for 3 again. finishLoadMore(false)
        // marks the attempt as failed.
        if (!loaded && page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Starts a pull-to-refresh, whose listener resets page to 1 and reloads, so a new intent
        // to this activity shows current orders.
        refreshLayout.autoRefresh();
        super.onNewIntent(intent);
    }
}
