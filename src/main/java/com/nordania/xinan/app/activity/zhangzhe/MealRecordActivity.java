/*
 * Shows a paged list of meal records, each row giving a canteen name and a time, under a title
 * passed in the launching intent. initView wires up the list, pull-to-refresh and load-more, then
 * loadData sends a signed request for the current page. The reply comes back through onResult2,
 * which either replaces the list (page 1) or appends to it, and tells the refresh layout whether
 * more pages exist. The page field is the only paging state: refresh resets it to 1, load-more
 * increments it before requesting, and a failed load-more rolls it back.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.content.Context;
import android.content.Intent;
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
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.bean.zhangzhe.MealRecord;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MealRecordActivity extends BaseActivity implements ResultCallback{

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.loading)
    LoadingLayout loading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * 1-based page number sent with each request; it is changed before loadData runs, so it always
     * names the page in flight.
     */
    int page = 1;
    CommonAdapter<MealRecord> adapter = null;


    /**
     * The text shown in the title bar travels as the "title" extra, which initView reads.
     */
    public static final void start(Context mContext,String typeName){
        Intent intent = new Intent(mContext,MealRecordActivity.class);
        intent.putExtra("title", typeName);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_record);

        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);

        String stringExtra = getIntent().getStringExtra("title");
        tvTitle.setText(stringExtra);

        // The empty view is shown before the first reply arrives; onResult2 switches to content
        // only when page 1 returns records.
        loading.setEmptyText("暂无记录");
        loading.setEmptyImage(R.mipmap.ic_none_data);
        loading.showEmpty();

        rv.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(MealRecordActivity.this)
                .sizeResId(R.dimen.half_dpi)
                .color(getResources().getColor(R.color.line_color))
                .build());
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(MealRecordActivity.this));
        // Each row binds only the canteen name and time of its record; the adapter is kept in a
        // field so onResult2 can replace or append items.
        rv.setAdapter(adapter = new CommonAdapter<MealRecord>(R.layout.item_meal_record) {
            @Override
            protected void convert(CommonViewHolder holder, MealRecord bean, int position) {
                TextView tvName = (TextView)holder.findViewById(R.id.tvName);
                TextView tvTime = (TextView)holder.findViewById(R.id.tvTime);

                String canteen_name = bean.getCanteen_name();
                String time = bean.getTime();

                tvTime.setText(time);
                tvName.setText(canteen_name);
            }
        });

        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Auto load-more fetches the next page when the list is scrolled to the bottom; whether
        // load-more is enabled at all is decided later from the size of page 1.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                loadData();
            }
        });


        // The first page loads behind a progress indicator, which onResult2 hides on every reply,
        // success or not.
        showProgress(this);
        loadData();
    }

    private void loadData() {
        ActionDispatcher requestAction = new CanteenServiceImpl();

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        map.put("page", String.valueOf(page));

        // The parameters go through SignUtils.sign with this context, and the signed map is what
        // the service receives; LinkedHashMap keeps token ahead of page in insertion order.
        LinkedHashMap<String, String> data = SignUtils.sign(map, this);

        // This activity is the callback, so the reply arrives in onResult2.
        requestAction.loadMealRecords(this,data, this);
    }

    @Override
    protected void onPause() {
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    @OnClick({R.id.tvLeft})
    public void onViewClicked() {
        finish();
    }

    /**
     * Expects objects[0] to be the success flag and, on success, objects[1] to be the action code
     * and objects[2] a result map; only action code 1, the record list, is handled. loaded stays
     * false on failure or on an empty map, which drives the rollback below.
     */
    @Override
    public void onResult2(Object... objects) {
        boolean result = (boolean) objects[0];
        boolean loaded = false;

        if (result) {
            int actionCode = (int) objects[1];
            Map res = (Map) objects[2];
            if (res != null && res.size() != 0) {
                loaded = true;

                switch (actionCode) {
                    case 1:

                        List<MealRecord> eatUrls = (ArrayList<MealRecord>) res.get("mealRecords");
                        if (page == 1) {
                            refreshLayout.setNoMoreData(false);   //note 取消之前的加载更多时被禁掉的none data状态

                            if (eatUrls == null || eatUrls.size() == 0) {
                                // No records on the first page: load-more is turned off and the
                                // empty view comes back.
                                refreshLayout.setEnableLoadMore(false);
                                loading.showEmpty();
                            } else {
                                // The branch taken depends on whether the page returned fewer
                                // records than AppConfig.pageSize.
                                if (eatUrls.size()<AppConfig.pageSize){
                                    // A short page is taken as the last one, so load-more closes
                                    // in the no-more-data state.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }else {
                                    refreshLayout.setEnableLoadMore(true);
                                }

                                loading.showContent();
                                adapter.setItems(eatUrls);
                            }

                            refreshLayout.finishRefresh();
                        } else {
                            // On later pages a null list only ends the load-more spinner, while a
                            // non-null list is appended and a short one marks the end of the data.
                            if (eatUrls != null) {
                                adapter.addItems(eatUrls);
                                if (eatUrls.size()<AppConfig.pageSize){
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }else {
                                    refreshLayout.finishLoadMore();
                                }
                            }else {
                                refreshLayout.finishLoadMore();
                            }
                        }

                        break;
                }
            }
        }
        // A failed load-more rolls the page back: a failed request for page 3 returns page to 2,
        // so the next load-more asks for page 3 again. finishLoadMore(false) reports the failure
        // to the layout. Page 1 is never decremented.
        if (!loaded && page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
        // Ends any refresh spinner on every reply, including failures.
        refreshLayout.finishRefresh();
        hideProgress();
    }

    /**
     * Request code 1 with result code 11 is what MealRecordCommentActivity sends back after a
     * successful comment submission; the list then reloads from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==1 && resultCode==11){
            page = 1;
            showProgress(this);
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
