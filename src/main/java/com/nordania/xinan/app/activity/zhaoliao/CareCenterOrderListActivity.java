/*
 * Shows the user's care-center bookings as a paged list with pull-to-refresh and load-more, and
 * opens a booking's detail screen on tap. Refresh and load-more adjust the shared page counter and
 * call loadOrderList. That method sends a signed request with the token, page and location. The
 * reply arrives in onResult2, which replaces or appends adapter data and sets the refresh layout's
 * footer state. The adapter reads imageRootPath from the latest reply to build image URLs, and a
 * failed load-more rolls the page counter back so the next attempt asks for the same page.
 */
package com.nordania.xinan.app.activity.zhaoliao;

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
import com.nordania.xinan.app.service.PageActionService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.zhaoliao.CareCenterOrderList;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.request.CareCenterRequest;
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

public class CareCenterOrderListActivity extends BaseActivity implements ResultCallback {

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
     * Opens the list with request code 1, so the calling Activity gets any result through its
     * onActivityResult.
     */
    public static final void start(Activity activity) {
        Intent intent = new Intent(activity, CareCenterOrderListActivity.class);
        activity.startActivityForResult(intent, 1);
    }
    /**
     * One-based page number sent to the server: refresh sets it to 1, load-more increments it
     * before the request, and onResult2 decrements it when a later page fails.
     */
    int page = 1;
    CommonAdapter<CareCenterOrderList.CareCenterOrderListBean> adapter = null;
    /**
     * Prefix for item image paths, replaced by each successful reply and read while rows are
     * bound, so rows bound after that reply use the new root.
     */
    String imageRootPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_center_order_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("我的预约");

        loading.setEmptyText("暂无预约");
        loading.setEmptyImage(R.mipmap.ic_none_data);
        // The empty view stays until a first page arrives with items.
        loading.showEmpty();

        lv.setAdapter(adapter = new CommonAdapter<CareCenterOrderList.CareCenterOrderListBean>(R.layout.item_care_center_order_list) {

            @Override
            protected void convert(CommonViewHolder viewHolder, CareCenterOrderList.CareCenterOrderListBean item, int position) {
                ImageView iv = (ImageView) viewHolder.findViewById(R.id.iv);
                TextView tvName = (TextView) viewHolder.findViewById(R.id.tvName);
                TextView tvStatus = (TextView) viewHolder.findViewById(R.id.tvStatus);
                TextView tvPhone = (TextView) viewHolder.findViewById(R.id.tvPhone);
                TextView tvKm = (TextView) viewHolder.findViewById(R.id.tvKm);
                TextView tvAddress = (TextView) viewHolder.findViewById(R.id.tvAddress);
                TextView tvPrice = (TextView) viewHolder.findViewById(R.id.tvPrice);
                TextView tvCommentBtn = (TextView) viewHolder.findViewById(R.id.tvCommentBtn);
                String imgUrl = "";
                String price = "";
                String name = "";
                ArrayList<CareCenterOrderList.Detail> details = item.getDetail();
                if (details != null && details.size() > 0) {
                    // The image URL is the reply's root path followed by the detail's relative pic
                    // path.
                    imgUrl = imageRootPath + details.get(0).getPic();
                    // Price text is the currency-symbol string, the price and "/次", e.g. a price
                    // of 50 gives the symbol then "50/次".
                    price = getString(R.string.str_yuan_symbol) + details.get(0).getPrice() + "/次";
                    name = details.get(0).getName();
                }
                int status = item.getStatus();
                String phone = item.getMobile();
                if (TextUtils.isEmpty(phone)) {
                    phone = "";
                }
                String address = item.getCanteen_address();
                String juli = item.getJuli();
                // juli is a distance in metres as an integer string: "850" becomes "850m", while
                // "2500" is passed as NumberUtils.formatDivided(2500.0, 1000.0, 1) with "km"
                // appended. An empty or null juli stays as it is and hides the distance in type-1
                // rows.
                int juliValue = 0;
                if (!TextUtils.isEmpty(juli)) {
                    juliValue = Integer.parseInt(juli);
                    if (juliValue >= 1000) {
                        double howManyM = juliValue * 1.0;
                        juli = NumberUtils.formatDivided(howManyM, 1000.0, 1) + "km";
                    } else {
                        juli = juli + "m";
                    }
                }

                ImageLoader.getInstance().loadImage(getApplicationContext(), imgUrl, R.drawable.shape_default_bg_gray, iv);
                tvName.setText(name + "");
                tvPhone.setText(phone);
                tvAddress.setText(address);
                tvPrice.setText(price);

                String statusStr = "";
                int statusBg = 0;
                // Hidden first because rows are recycled: a row that showed the button for one
                // booking must not keep it when rebound to another.
                tvCommentBtn.setVisibility(View.GONE);
                // Codes 1, 2, 3 and 5 each pick a label and a background. Any other code leaves
                // the label empty and passes 0 to setBackgroundResource, which removes the
                // background.
                switch (status) {
                    case 1:
                        statusStr = "等确认";
                        statusBg = R.drawable.shape_f88483_4dp_btn;
                        break;
                    case 2:
                        statusStr = "已预约";
                        statusBg = R.drawable.shape_a9e9ff_4dp_btn;
                        break;
                    case 3:
                        statusStr = "已取消";
                        statusBg = R.drawable.shape_dbe0f4_4dp_btn;
                        break;
                    case 5:
                        statusStr = "已完成";
                        // The comment button appears only for completed bookings whose
                        // comment_status is not "1"; a null comment_status also shows it.
                        String isComment = item.getComment_status();
                        if (!"1".equals(isComment)) {//1：已评论
                            tvCommentBtn.setVisibility(View.VISIBLE);
                        }
                        statusBg = R.drawable.shape_d2d2d2_4dp_btn;
                        break;
                }
                tvStatus.setText(statusStr);
                tvStatus.setBackgroundResource(statusBg);

                // Type 1 rows hide the price and show distance and address only when each is
                // non-empty; every other type shows the price and hides both. The phone line's top
                // padding is set in pixels, 10 or 30, on both branches so a recycled row never
                // keeps the other branch's value.
                if (item.getType() == 1) {
                    tvPrice.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(juli)) {
                        tvKm.setVisibility(View.GONE);
                    } else {
                        tvKm.setText(juli);
                        tvKm.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(address)) {
                        tvAddress.setVisibility(View.GONE);
                    } else {
                        tvAddress.setVisibility(View.VISIBLE);
                    }
                    tvPhone.setPadding(0, 10, 0, 0);
                } else {
                    tvPhone.setPadding(0, 30, 0, 0);
                    tvKm.setVisibility(View.GONE);
                    tvAddress.setVisibility(View.GONE);
                    tvPrice.setVisibility(View.VISIBLE);
                }
            }
        });
        // position indexes adapter.data directly; the detail screen gets the booking id as a
        // string together with its type.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CareCenterOrderList.CareCenterOrderListBean item = adapter.data.get(position);
                int type = item.getType();
                String orderId = String.valueOf(item.getId());
                CareCenterOrderDetailActivity.start(CareCenterOrderListActivity.this, orderId, type);
            }
        });
        // Load-more fires by itself at the end of the list; onResult2 later disables it or marks
        // no more data depending on page size.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Restarting from page 1 makes onResult2 replace the data instead of appending.
                page = 1;
                loadOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Incremented before the request; onResult2 undoes this if the page fails to load.
                page++;
                loadOrderList();
            }
        });
        // The progress dialog is closed in onResult2, which calls hideProgress whatever the
        // outcome.
        showProgress(this);
        loadOrderList();
    }

    /**
     * Parameters go in as token, page, longitude, latitude, pass through SignUtils.sign, and the
     * signed map is sent. The reply comes to onResult2 because this activity is passed as the
     * callback.
     */
    private void loadOrderList() {
        PageActionService pageActionService = new CareCenterRequest();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String token1 = PreferenceHelper.getString2(AppConfig.userTokenKey);
        params.put("token", token1);
        params.put("page", String.valueOf(page));
        // The stored location is a "longitude,latitude" pair. If nothing is stored, or either half
        // equals "0.0", both coordinates go out as "0.0". For "113.2,23.1" the request carries
        // longitude 113.2 and latitude 23.1.
        String str = PreferenceHelper.getString2(AppConfig.latLngKey);
        String longitude = "0.0";
        String latitude = "0.0";
        if (!TextUtils.isEmpty(str)) {
            String[] latlng = str.split(",");
            if (!"0.0".equals(latlng[0]) && !"0.0".equals(latlng[1])) {
                longitude = latlng[0];
                latitude = latlng[1];
            }
        }
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        LinkedHashMap<String, String> data = SignUtils.sign(params, this);
        pageActionService.loadCareCenterOrderList(this, data, this);
    }

    @OnClick(R.id.tvLeft)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onResult2(Object... args) {
        boolean success = (Boolean) args[0];
        int index = (Integer) args[1];
        boolean loaded = false;
        if (success) {
            Map<String, Object> map = (Map<String, Object>) args[2];
            if (index == 1 && null != map && map.size() != 0) {
                CareCenterOrderList careCenterOrderList = (CareCenterOrderList) map.get("careCenterOrderList");
                if (null != careCenterOrderList) {
                    loaded = true;
                    imageRootPath = careCenterOrderList.getImageRootPath();
                    ArrayList<CareCenterOrderList.CareCenterOrderListBean> list = careCenterOrderList.getList();
                    // First page: clears a no-more-data footer left by an earlier load. An empty
                    // page then disables load-more, a short page marks the end, and a full page
                    // enables load-more.
                    if (page == 1) {
                        refreshLayout.setNoMoreData(false);
                        if (list == null || list.size() == 0) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            // A page shorter than AppConfig.pageSize counts as the last one. The
                            // same threshold is checked when appending.
                            if (list.size() < AppConfig.pageSize) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }
                        if (null == list || list.size() == 0) {
                            loading.showEmpty();
                        } else {
                            // setData replaces earlier items, so a refresh drops pages appended
                            // before it.
                            adapter.setData(list);
                            loading.showContent();
                        }
                        refreshLayout.finishRefresh();
                    } else {
                        // Later pages are appended. A null list only ends the load-more animation
                        // without marking the end, so load-more stays available.
                        if (list != null) {
                            adapter.addData(list);
                            if (list.size() < AppConfig.pageSize) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }
            }
        }
        // A reply that yields no list object, whether from failure, another index or an empty map,
        // rolls a load-more back to the previous page and shows the footer as failed. A failed
        // first page leaves page at 1.
        if (!loaded && page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
        hideProgress();
        // Called on every path so the pull-to-refresh header does not keep spinning after a failed
        // reply.
        refreshLayout.finishRefresh();
    }
}
