/*
 * Shows the activity sign-ups for the stored user token, with one collapsible card per activity
 * and the participants in a nested list. initViews reads the type extra, sets up the list and the
 * refresh layout, then calls loadApplyList, whose reply arrives in onResult2; each pull-to-refresh
 * runs the same load again. The outer adapter's data list is shared state: onResult2 replaces it,
 * card toggles flip the open flag inside it, and item clicks read an id from it. A returned result
 * with request code 1 and result code 11 reloads the list through the refresh layout.
 */
package com.nordania.xinan.app.activity.lr_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.ActivityActionService;
import com.nordania.xinan.app.bean.lr_activity.ActivityList;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.request.ActivityApi;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityApplyListActivity extends BaseActivity implements ResultCallback {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.lv)
    RecyclerView lv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loading)
    LoadingLayout loading;
    /**
     * Outer list adapter. It is assigned inside initViews, and the card toggle, the item click and
     * onResult2 all read its data.
     */
    CommonAdapter<ActivityList.ActivityListItem> adapter = null;
    /**
     * Sent to the server as the type parameter. It is null if the extra is missing.
     */
    String type = "";
    /**
     * Taken from each successful response.
     */
    String imageRootPath = "";

    /**
     * Starts this screen for result with request code 1 and passes type as the extra that
     * initViews reads.
     */
    public static final void startActivity(Activity activity, String type) {
        Intent intent = new Intent(activity, ActivityApplyListActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list);
        ButterKnife.bind(this);
        // initViews depends on ButterKnife.bind having filled the view fields first.
        initViews();
    }

    private void initViews() {
        type = getIntent().getStringExtra("type");
        //状态栏
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("我的活动");
        loading.setEmptyText("暂无活动");
        loading.setEmptyImage(R.mipmap.ic_none_data);
        // Starts on the empty view, so nothing shows until a non-empty list arrives.
        loading.showEmpty();
        lv.setHasFixedSize(true);
        lv.setNestedScrollingEnabled(false);
        //给recyclerView设置布局管理器
        lv.setLayoutManager(new LinearLayoutManager(this));
        // Assigning adapter in the same expression makes it available to the listeners created
        // inside convert and below.
        lv.setAdapter(adapter = new CommonAdapter<ActivityList.ActivityListItem>(R.layout.item_my_activity_list) {
            @Override
            protected void convert(CommonViewHolder holder, final ActivityList.ActivityListItem item, final int position) {
                TextView tvName = (TextView) holder.findViewById(R.id.tvName);
                TextView tvTime = (TextView) holder.findViewById(R.id.tvTime);
                final TextView tvStatus = (TextView) holder.findViewById(R.id.tvStatus);
                final RecyclerView rvChild = (RecyclerView) holder.findViewById(R.id.rv);
                final TextView tvMore = (TextView) holder.findViewById(R.id.tvMore);


                String activityName = item.getName();
                String time = SignUtils.formatDate(item.getStarttime()) + " 开始";
                int operate_status = item.getOperate_status();
                String status_text = item.getStatus_text();
                //状态
                switch (operate_status) {
                    case 0:
                        tvStatus.setBackgroundColor(Color.parseColor("#D2D2D2"));
                        break;
                    case 1:
                        tvStatus.setBackgroundColor(Color.parseColor("#3C7EFF"));
                        break;
                    case 2:
                        tvStatus.setBackgroundColor(Color.parseColor("#3C7EFF"));
                        break;
                    case 3:
                        tvStatus.setBackgroundColor(Color.parseColor("#FF716F"));
                        break;
                    case 4:
                    case 5:
                    case 6:
                        tvStatus.setBackgroundColor(Color.parseColor("#D2D2D2"));
                        break;
                }

                tvName.setText(activityName);
                tvTime.setText(time);
                tvStatus.setText(status_text);
                //展开折叠
                if (item.isOpen()) {
                    rvChild.setVisibility(View.VISIBLE);
                    tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_top, 0);
                } else {
                    rvChild.setVisibility(View.GONE);
                    tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
                }
                tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the flag on the entry at the bound position and updates this
                        // card's views directly, without asking the adapter to bind again.
                        boolean open = item.isOpen();
                        adapter.data.get(position).setOpen(!open);
                        if (!open) {
                            rvChild.setVisibility(View.VISIBLE);
                            tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_top, 0);
                        } else {
                            rvChild.setVisibility(View.GONE);
                            tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
                        }
                    }
                });
                rvChild.setHasFixedSize(true);
                rvChild.setNestedScrollingEnabled(false);
                rvChild.setLayoutManager(new LinearLayoutManager(ActivityApplyListActivity.this));
                // A new child adapter is built on every bind, so the nested list always shows the
                // participants of the item being bound.
                CommonAdapter<ActivityList.ActivityApplySearchBeans> childAdapter = new CommonAdapter<ActivityList.ActivityApplySearchBeans>(R.layout.item_myactivity_list_child) {
                    @Override
                    protected void convert(CommonViewHolder holder, ActivityList.ActivityApplySearchBeans item, int position) {
                        TextView tvJoinName = (TextView) holder.findViewById(R.id.tvJoinName);
                        TextView tvJoinPhone = (TextView) holder.findViewById(R.id.tvJoinPhone);
                        // String concatenation turns a null name or phone into the text "null".
                        String name = "参与人：" + item.getApply_name();
                        String phone = "手机号：" + item.getApply_phone();

                        tvJoinName.setText(name);
                        tvJoinPhone.setText(phone);
                    }
                };
                rvChild.setAdapter(childAdapter);
                childAdapter.setData(item.getActivity_applySearchBeans());

            }
        });
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped activity, passing its numeric id as a
                // string.
                String activityId = String.valueOf(adapter.data.get(position).getId());
                ActivityDetailActivity.start(ActivityApplyListActivity.this, activityId);
            }
        });
        // No paging: load-more is off, and pull-to-refresh reloads the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadApplyList();
            }
        });
        // The progress indicator stays up until onResult2 calls hideProgress.
        showProgress(this);
        loadApplyList();
    }


    private void loadApplyList() {
        ActivityActionService service = new ActivityApi();
        // LinkedHashMap keeps the entries in the order added, type then token, when the map is
        // passed to SignUtils.sign.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("type", type);
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        // This activity is passed as the callback, and the reply comes back through onResult2.
        service.loadActivityApplyList(this, SignUtils.sign(params, this), this);
    }


    @OnClick({R.id.tvLeft})
    public void onViewClicked(View view) {
        // tvLeft is the only id wired here, and it closes the screen.
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
        }
    }


    @Override
    public void onResult2(Object... result) {
        // Expects result[0] to be a Boolean success flag, result[1] an Integer request type and
        // result[2] a Map; any other shape throws a cast exception. The local type hides the field
        // of the same name.
        boolean isSuccess = (Boolean) result[0];
        int type = (Integer) result[1];
        if (isSuccess) {
            Map map = (Map) result[2];
            // Only request type 2 with a non-empty map changes the list. A failure, another type
            // or an empty map leaves the current view as it is.
            if (type == 2 && map != null && map.size() != 0) {
                ActivityList activityList = (ActivityList) map.get("activityApplyList");
                if (activityList != null) {
                    imageRootPath = activityList.getImageRootPath();
                    ArrayList<ActivityList.ActivityListItem> activityList1 = activityList.getList();
                    // A list with items shows the content view. A null or empty list switches to
                    // the empty view.
                    if (activityList1 != null && activityList1.size() != 0) {
                        loading.showContent();
                        adapter.setData(activityList1);
                    } else {
                        loading.showEmpty();
                    }
                }
            }
        }
        // Runs on every reply, success or not, so the progress indicator and the refresh spinner
        // always stop.
        hideProgress();
        refreshLayout.finishRefresh();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 11 for request 1 reloads. autoRefresh shows the spinner and fires the
        // refresh listener, which calls loadApplyList.
        if (requestCode == 1 && resultCode == 11) {
            refreshLayout.autoRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
