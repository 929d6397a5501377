/*
 * Shows the signed-in user's activity-point log and point total. onCreate binds the views and then
 * calls initViews, which sets up the title, the empty state and a list adapter that draws each log
 * entry, shows progress and sends a request carrying the stored token. The service answers through
 * onResult2, which fills the list or keeps the empty view, and shows the total taken from the
 * first volunteer record. Progress started before the request is hidden in onResult2 on every
 * reply, success or not. Pause and resume are reported to BackgroundSwitchNotifier.
 */
package com.nordania.xinan.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.bean.VolateerIntegeral;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.service.CombinedService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.CityInfoApi;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 活动积分列表
 */
public class PointListActivity extends BaseActivity implements ResultCallback {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.loading)
    LoadingLayout loading;

    /**
     * Stays null until initViews builds it; onResult2 relies on that having run.
     */
    CommonAdapter<VolateerIntegeral.PointLogSearchItem> adapter = null;

    /**
     * Takes no extras, so what the screen shows depends only on the token kept in preferences.
     */
    public static final void start(Context context) {
        Intent intnet = new Intent(context, PointListActivity.class);
        context.startActivity(intnet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_list);
        // Binding must come before initViews, because that method uses the bound views right
        // away.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("活动积分");
        loading.setEmptyText("暂无积分明细");
        loading.setEmptyImage(R.mipmap.ic_none_data);
        // The empty view is up from the start, so the screen is not blank while waiting; onResult2
        // switches to content only when the log has entries.
        loading.showEmpty();
        rv.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.half_dpi).color(getResources().getColor(R.color.line_color)).build());
        // Tells the RecyclerView that adapter changes do not change its own size.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setNestedScrollingEnabled(false);
        adapter = new CommonAdapter<VolateerIntegeral.PointLogSearchItem>(R.layout.item_point_list) {

            @Override
            protected void convert(CommonViewHolder holder, VolateerIntegeral.PointLogSearchItem item, int position) {
                TextView tvTitle = (TextView) holder.findViewById(R.id.tvTitle);
                TextView tvTime = (TextView) holder.findViewById(R.id.tvTime);
                TextView tvPoint = (TextView) holder.findViewById(R.id.tvPoint);
                String num = item.getNum();
                String text = "";
                String title = "";
                // change_type 0 counts as a gain: num "10" shows as "+10" in red under the title
                // 获取. Any other type counts as a spend and shows "-10" in grey. The sign is added
                // here, so num is expected to hold the bare amount.
                if (item.getChange_type() == 0) {
                    text = "+" + num;
                    tvPoint.setTextColor(Color.parseColor("#F65556"));
                    tvTitle.setTextColor(Color.parseColor("#333333"));
                    title = "获取";
                } else {
                    text = "-" + num;
                    tvPoint.setTextColor(Color.parseColor("#999999"));
                    tvTitle.setTextColor(Color.parseColor("#999999"));
                    title = "使用积分购买服务";
                }
                tvPoint.setText(text);
                tvTime.setText(item.getInserttime());
                tvTitle.setText(title);
            }
        };
        rv.setAdapter(adapter);
        // Progress opened here is closed by hideProgress at the end of onResult2.
        showProgress(this);
        loadPointLog();
    }

    /**
     * Sends only the token, read from preferences under AppConfig.userTokenKey. The parameters are
     * passed through SignUtils.sign before the call. This activity is the callback, so the reply
     * comes back in onResult2. LinkedHashMap keeps the order in which the parameters were added.
     */
    private void loadPointLog() {
        CombinedService mService = new CityInfoApi();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        String token = PreferenceHelper.getString2(AppConfig.userTokenKey);
        params.put("token", token);
        mService.loadVolunteerPoints(this, SignUtils.sign(params, this), this);
    }

    @Override
    protected void onPause() {
        // The notifier is told before the platform pause runs, and it gets this activity; on
        // resume it gets no argument.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    @OnClick(R.id.tvLeft)
    public void onViewClicked() {
        finish();
    }

    // values: [0] success flag, [1] request code, [2] result map
    @Override
    public void onResult2(Object... values) {
        // The casts expect the value layout described above; a value of another type throws
        // ClassCastException.
        boolean isResponsed = (boolean) values[0];
        if (isResponsed) {
            int requestCode = (int) values[1];
            // Only request code 1 is handled; any other code goes straight to hideProgress.
            if (requestCode == 1) {
                Map<String, Object> mHashMap = (Map<String, Object>) values[2];
                if (null != mHashMap) {
                    // A reply without data (a lost session) has no points to show.
                    if (mHashMap.get("volateerIntegeral") != null) {
                        VolateerIntegeral mVolateerIntegeral = (VolateerIntegeral) mHashMap.get("volateerIntegeral");
                        ArrayList<VolateerIntegeral.PointLogSearchItem> list = mVolateerIntegeral.getPoint_logSearch();
                        // A null or empty log keeps the empty view, and the adapter is not given
                        // new data.
                        if (null != list && list.size() != 0) {
                            loading.showContent();
                            adapter.setData(list);
                        } else {
                            loading.showEmpty();
                        }
                        // The total is read apart from the log, so it still shows when the log is
                        // empty. Only the first volunteer entry is used. If there is none, tvPoint
                        // keeps its earlier text.
                        ArrayList<VolateerIntegeral.VolunteerSearchItem> volunteerSearch = mVolateerIntegeral.getVolunteerSearch();
                        if (null != volunteerSearch && volunteerSearch.size() != 0) {
                            VolateerIntegeral.VolunteerSearchItem mCItem = volunteerSearch.get(0);
                            if (null != mCItem) {
                                String volunteer_point = mCItem.getVolunteer_point();
                                tvPoint.setText(volunteer_point);
                            }
                        }
                    }
                }
            }
        }
        // Runs for every reply, whether it failed or succeeded, so the progress from initViews is
        // always closed.
        hideProgress();
    }

}
