/*
 * Screen that loads preset date ranges from the canteen service, shows them in a horizontal list,
 * and lets the user either pick a preset or choose start and end dates with TimeSelector before
 * querying statistics. Both requests go through CanteenServiceImpl and answer in onResult2. Action
 * 1 returns the presets; action 2 returns the statistics and opens CanteenStatisticsResultActivity
 * with the returned data string. The adapter's check flags and the two date TextViews are shared
 * state: picking a preset fills the dates, and hand-picking a different date clears every check.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.adapter2.CanteenStatisticPreAdapter;
import com.nordania.xinan.app.bean.zhangzhe.CanteenStatisticPre;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.TimeSelector;
import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 就餐统计页面
 */

public class CanteenStatisticsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, ResultCallback{
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.tvCheck)
    TextView tvCheck;
    /**
     * Created in initViews; onItemClick, clearPresetChecks and onResult2 use it, so they depend on
     * onCreate having run.
     */
    CanteenStatisticPreAdapter adapter = null;

    public static final void start(Context c) {
        Intent starter = new Intent(c, CanteenStatisticsActivity.class);
        c.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canteen_statistics);
        ButterKnife.bind(this);

        initViews();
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

    private void initViews(){
        tvTitle.setText("就餐统计");
        tvLeft.setVisibility(View.VISIBLE);
        adapter = new CanteenStatisticPreAdapter();
        adapter.setOnItemClickListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // A horizontal LinearLayoutManager lays the presets out in one scrolling row.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(llm);
        rv.setAdapter(adapter);
        // This progress is hidden in onResult2 once the presets request answers.
        showProgress(this);

        loadStatisticPresets();
    }

    /**
     * 获取统计条件
     */
    private void loadStatisticPresets(){
        // Only the token is sent. The reply arrives in onResult2 as action 1.
        ActionDispatcher actionDispatcher = new CanteenServiceImpl();
        Map<String, String> params = new LinkedHashMap();
        params.put("token", PreferenceHelper.getString2(AppConfig.KEY_TOKEN));
        actionDispatcher.loadStatisticsPresets(this, SignUtils.signParams(params, this), this);
    }

    /**
     * 查询就餐情况
     */
    private void queryStatistics(String start, String end){
        // start and end are the raw texts of the date views, so they may be empty if no preset
        // loaded and no date was picked. The reply arrives as action 2.
        ActionDispatcher actionDispatcher = new CanteenServiceImpl();
        Map<String, String> params = new LinkedHashMap();
        params.put("token", PreferenceHelper.getString2(AppConfig.KEY_TOKEN));
        params.put("start", start);
        params.put("end", end);
        actionDispatcher.loadCanteenStatistics(this, SignUtils.signParams(params, this), this);
    }

    @OnClick({R.id.tvLeft, R.id.tvStartTime, R.id.tvEndTime, R.id.tvCheck})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvStartTime:
                pickDateTime(tvStartTime.getText().toString(), "起始时间");
                break;
            case R.id.tvEndTime:
                pickDateTime(tvEndTime.getText().toString(), "截止时间");
                break;
            case R.id.tvCheck:
                // The values are sent as shown. The start-not-after-end rule is enforced only when
                // a start date is picked in pickDateTime.
                String start = tvStartTime.getText().toString();
                String end = tvEndTime.getText().toString();
                showProgress(this);
                queryStatistics(start, end);
                break;
        }
    }
    /**
     * 选择日期
     * @param currentTime 当前显示的日期
     * @param title 标题（起始时间、截止时间）
     */
    private void pickDateTime(String currentTime, final String title){
        // The selector's upper bound is today's month and day a hundred years ahead, with the
        // current hour and minute appended. Nothing is zero-padded: in year Y, month 3, day 5 at
        // 14:07 it reads "Y+100-3-5 14:7".
        Calendar calendar = Calendar.getInstance();
        StringBuffer sb = new StringBuffer();
        // This is the lower bound of the selector range. For an end date it becomes the shown
        // start date at midnight, so an end before the start cannot be chosen.
        String timeScope = "1917-01-01 00:00";
        if ("截止时间".equals(title)){
            sb.append(calendar.get(Calendar.YEAR) + 100);
            sb.append("-");
            sb.append(calendar.get(Calendar.MONTH) + 1);
            sb.append("-");
            sb.append(calendar.get(Calendar.DAY_OF_MONTH));
            String st = tvStartTime.getText().toString();
            if (!TextUtils.isEmpty(st)){
                timeScope = st + " 00:00";
            }
        }else if ("起始时间".equals(title)){
            // For a start date, the upper bound is the shown end date. With no end date shown, it
            // falls back to the same hundred-years-ahead bound.
            String et = tvEndTime.getText().toString();
            if (!TextUtils.isEmpty(et)){
                sb.append(et);
            }else{
                sb.append(calendar.get(Calendar.YEAR) + 100);
                sb.append("-");
                sb.append(calendar.get(Calendar.MONTH) + 1);
                sb.append("-");
                sb.append(calendar.get(Calendar.DAY_OF_MONTH));
            }
        }

        // The current hour and minute are appended in both branches, so a start date's upper bound
        // is the end date at the current time of day.
        sb.append(" ").append(calendar.get(Calendar.HOUR_OF_DAY)).append(":").
                append(calendar.get(Calendar.MINUTE));
        final String defaultTime = sb.toString();
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // Only the part before the first space is kept, which is the yyyy-MM-dd date the
                // selector returns.
                if (!TextUtils.isEmpty(time)){
                    String[] strings = time.split(" ");
                    String current = strings[0];
                    String before = "";
                    //检测起始时间是否合理
                    if ("起始时间".equals(title)){
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        before = tvStartTime.getText().toString();
                        String afterCache = tvEndTime.getText().toString();

                        // Both dates are compared as whole seconds since the epoch. A text that
                        // fails to parse is logged and its value stays 0.
                        long cache = 0, before2 = 0;
                        try {
                            cache = sdf.parse(current).getTime() / 1000;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        try {
                            before2 = sdf.parse(afterCache).getTime() / 1000;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Equal dates pass, so start may equal end. A later start only shows a
                        // toast and returns, leaving the views and the preset checks as they were.
                        if (cache > before2){
                            ToastUtils.getInstance().show(getApplicationContext(), "起始时间不能大于截止时间");
                            return ;
                        }

                        tvStartTime.setText(current);
                    } else if("截止时间".equals(title)){
                        before = tvEndTime.getText().toString();
                        tvEndTime.setText(current);
                    }
                    // before holds the edited view's previous text. Only a real change clears the
                    // preset checks, since the range no longer matches a preset; picking the same
                    // date keeps the current preset checked.
                    if (!current.equals(before)){
                        clearPresetChecks();
                    }
                }

            }
        }, timeScope, defaultTime);
        timeSelector.setTitle("请选择" + title);
        // YMD mode asks only for year, month and day; setIsLoop(true) lets the wheels wrap around.
        timeSelector.setIsLoop(true);
        timeSelector.setMode(TimeSelector.MODE.YMD);
        // The selector opens at the shown date at midnight, or at a fixed fallback date when the
        // view is empty.
        if (!TextUtil.isEmpty(currentTime)) {
            timeSelector.show(currentTime + " 00:00");
        }else{
            timeSelector.show("1990-01-01 00:00");
        }

    }

    @Override
    public void onResult2(Object... objects) {
        boolean isSuccess = (boolean) objects[0];
        int action = (int) objects[1];
        if (isSuccess){
            Map<String, Object> map = (Map<String, Object>) objects[2];
            switch (action){
                //统计条件
                case 1:
                    // Action 1: the first preset is marked checked before setNewData so it renders
                    // as selected, and its range fills the date views. A missing or empty list
                    // leaves the row and the dates empty.
                    ArrayList<CanteenStatisticPre> list = null;
                    if (map != null && map.size() != 0) {
                        list = (ArrayList<CanteenStatisticPre>) map.get("statisticsList");
                        if (list != null && list.size() != 0){
                            list.get(0).setCheck(true);
                            adapter.setNewData(list);
                            fillDateRange(list.get(0));

                        }
                    }
                    break;
                // Action 2: the data string is passed on unparsed, and the result screen parses
                // it. The map must hold it under "data".
                case 2:
                    if (map != null && map.size() != 0){
                        String data = (String) map.get("data");
                        CanteenStatisticsResultActivity.start(this, data);
                    }
                    break;
            }
        }

        hideProgress();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This gives single selection with toggling. If A is checked and B is tapped, every item
        // is cleared and B is checked. Tapping the checked B unchecks it, leaving none checked. In
        // both cases B's start and end are copied into the date views.
        boolean isChecked = ((CanteenStatisticPre)this.adapter.getData().get(position)).isCheck();
        if (!isChecked){
            List<CanteenStatisticPre> list = this.adapter.getData();
            Iterator<CanteenStatisticPre> iterator = list.iterator();
            while (iterator.hasNext()){
                CanteenStatisticPre carRecordInfo = iterator.next();
                carRecordInfo.setCheck(false);
            }
        }
        ((CanteenStatisticPre)this.adapter.getData().get(position)).setCheck(!isChecked);
        // Redraws every item, since several check flags may have changed.
        this.adapter.notifyDataSetChanged();

        fillDateRange((CanteenStatisticPre) this.adapter.getData().get(position));
    }

    /**
     * 非制式日期，去掉勾选
     */
    private void clearPresetChecks(){
        // Unchecks every preset. It is called when a hand-picked date differs from the shown one.
        List<CanteenStatisticPre> list = this.adapter.getData();
        Iterator<CanteenStatisticPre> iterator = list.iterator();
        while (iterator.hasNext()){
            CanteenStatisticPre carRecordInfo = iterator.next();
            if(carRecordInfo.isCheck()){
                carRecordInfo.setCheck(false);
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * 填充时间范围
     * @param statisticPre
     */
    private void fillDateRange(CanteenStatisticPre statisticPre){
        // These texts are later parsed with yyyy-MM-dd in pickDateTime when a start date is
        // picked.
        tvStartTime.setText(statisticPre.getStart());
        tvEndTime.setText(statisticPre.getEnd());
    }

}
