/*
 * Shows one day's health readings (pulse, blood pressure, blood sugar and temperature) fetched
 * from the server for the signed-in user. initViews builds the starting date text, installs the
 * row adapter and starts the first load. Tapping the date opens a year-month-day picker. Its
 * choice is stored in tvTime's tag, shown as tvTime's text, and triggers another load.
 * loadReadings reads the date from tvTime's text, so the text must be set before each load.
 * Replies arrive in onResult2, which rebuilds four fixed rows and the workstation line and hides
 * the progress indicator opened before the load.
 */
package com.nordania.xinan.app.activity.health;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.bean.health.MyHealthy;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.TimeSelector;

public class MyHealthActivity extends BaseActivity implements ResultCallback {
    @BindView(R.id.tvLeft)
    TextView tvLeft;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvAddress)
    TextView tvAddress;

    @BindView(R.id.lv)
    ListView lv;

    /**
     * Current time as "year-month-day hour:minute", set once in initViews. It is the picker's
     * upper bound and its fallback starting value.
     */
    String nowTime = "";

    /**
     * Row adapter created in initViews; onResult2 replaces its data on a usable reply.
     */
    CommonAdapter<MyHealthy> adapter = null;

    /**
     * Opens this screen with a plain start, so the caller gets no result back.
     */
    public static final void start(Context context) {
        Intent intent = new Intent(context, MyHealthActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_health);
        ButterKnife.bind(this);
        initViews();
    }

    void initViews() {
        tvLeft.setVisibility(View.VISIBLE);
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvTitle.setText("健康管理");

        // 获取当前时间
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1. No field is zero-padded, so a single-digit
        // month, day, hour or minute appears as one digit. The space is what later splits the date
        // from the time.
        nowTime = new StringBuffer().append(now.get(Calendar.YEAR)).append("-").append(now.get(Calendar.MONTH) + 1).append("-").append(now.get(Calendar.DAY_OF_MONTH))
                .append(" ").append(now.get(Calendar.HOUR_OF_DAY)).append(":").append(now.get(Calendar.MINUTE))
                .toString();
        // The tag keeps the full date-time for the picker, while the text shows only the date
        // part, which is what loadReadings sends.
        tvTime.setTag(nowTime);
        String todayTime = nowTime.split(" ")[0];
        tvTime.setText(todayTime);

        // Each row shows a name, a value and a unit, with "-" in place of an empty value or unit.
        // The status text is colored by its wording, and the row icon is drawn left of the name.
        lv.setAdapter(adapter = new CommonAdapter<MyHealthy>(R.layout.item_my_health) {
            @Override
            protected void convert(CommonViewHolder holder, MyHealthy bean, int position) {
                TextView tvName = (TextView) holder.findViewById(R.id.tvName);
                TextView tvVal = (TextView) holder.findViewById(R.id.tvVal);
                TextView tvValHint = (TextView) holder.findViewById(R.id.tvValHint);
                TextView tvStatus = (TextView) holder.findViewById(R.id.tvStatus);

                tvName.setText(bean.getName());
                tvVal.setText(TextUtils.isEmpty(bean.getVal()) ? "-" : bean.getVal());
                tvValHint.setText(TextUtils.isEmpty(bean.getUnit()) ? "-" : bean.getUnit());

                // 正常 偏低 偏高
                int color = 0x0;
                // A null status is switched on as an empty string. Any text other than these
                // three leaves the color at 0, which is fully transparent.
                switch (bean.getStatus() == null ? "" : bean.getStatus()) {
                    case "正常":
                        color = Color.parseColor("#4278EE");
                        break;

                    case "偏低":
                        color = Color.parseColor("#2BA468");
                        break;

                    case "偏高":
                        color = Color.parseColor("#F94C4C");
                        break;
                }

                tvStatus.setText(bean.getStatus());
                tvStatus.setTextColor(color);

                // The icon resource id goes in the left slot; the zeros leave the top, right and
                // bottom slots empty.
                tvName.setCompoundDrawablesWithIntrinsicBounds(bean.getSrcId(),0,0,0);
            }
        });

        // The progress shown here is hidden in onResult2 whatever the reply.
        showProgress(this);
        loadReadings();
    }

    @OnClick({R.id.tvLeft, R.id.tvTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvTime:
                // The tag holds the last chosen time, or the time set in initViews.
                String selectedTime = (String) this.tvTime.getTag();
                showDatePicker(selectedTime);
                break;
        }
    }

    // 选择时间
    void showDatePicker(String selectedTime) {
        // 获取当前时间
        Calendar now = Calendar.getInstance();
        // Lower bound of the picker, 100 years back. nowTime is passed below as the upper bound: the
        // readings are of days gone by.
        String minTime = new StringBuffer().append(now.get(Calendar.YEAR) - 100).append("-").append(now.get(Calendar.MONTH) + 1).append("-").append(now.get(Calendar.DAY_OF_MONTH))
                .append(" ").append(now.get(Calendar.HOUR_OF_DAY)).append(":").append(now.get(Calendar.MINUTE))
                .toString();

        // On a non-empty choice the handler stores the full string in the tag, shows its date part
        // and reloads. An empty string leaves the screen unchanged.
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (TextUtils.isEmpty(time)) {
                    return;
                }

                tvTime.setTag(time);
                String todayTime = time.split(" ")[0];
                tvTime.setText(todayTime);

                showProgress(MyHealthActivity.this);
                loadReadings();
            }
        }, minTime, nowTime);

        timeSelector.setTitle("请选择");
        timeSelector.setIsLoop(true);
        // YMD mode limits the picker to year, month and day.
        timeSelector.setMode(TimeSelector.MODE.YMD);
        // Starts the picker at the last chosen time, or at nowTime when the tag is empty.
        String time = TextUtils.isEmpty(selectedTime) ? nowTime : selectedTime;
        timeSelector.show(time);
    }

    /**
     * Sends the shown date together with the stored user token, signed by SignUtils. The reply
     * comes back to onResult2 because this activity is passed as the callback.
     */
    private void loadReadings() {
        String selectedTime = this.tvTime.getText().toString();

        FullService userApi = new UserApiImpl();
        // LinkedHashMap keeps insertion order, so signParams sees the date before the token.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("bloodstarttime", selectedTime);
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));

        userApi.loadMyHealthData(this, SignUtils.signParams(params, this), this);
    }


    @Override
    public void onResult2(Object... args) {
        // args holds the success flag, a result code and the reply map. Because of the &&, the
        // code in args[1] is only cast when the call succeeded.
        boolean isSuccess = (boolean) args[0];

        if (isSuccess && (int) args[1] == 1) {
            Map<String, Object> result = (Map<String, Object>) args[2];
            // A reply without readings (a refusal, a lost session) leaves the rows as they were.
            if (result != null && result.get("hashData") != null) {
                HashMap<String, String> hashData = (HashMap<String, String>) result.get("hashData");

                // The rows are always these four, in this order. A missing key gives a null value,
                // which the adapter shows as "-", and a null status, which gets color 0.
                ArrayList<MyHealthy> beans = new ArrayList();
                beans.add(new MyHealthy("脉搏", hashData.get("bloodpulse"), "次/分", hashData.get("bloodpulse_state"), R.mipmap.icon_maibo));
                beans.add(new MyHealthy("血压", hashData.get("bloodpressure"), "毫米汞柱", hashData.get("bloodpressure_state"), R.mipmap.icon_xueya));
                beans.add(new MyHealthy("血糖", hashData.get("bloodsugar"), "毫摩尔/升", hashData.get("bloodsugar_state"), R.mipmap.icon_xuetang));
                beans.add(new MyHealthy("体温", hashData.get("bloodtemperature"), "摄氏度", hashData.get("bloodtemperature_state"), R.mipmap.icon_tiwen));

                adapter.setData(beans);

                // The center name is fixed text. Only the address comes from the reply, with "-"
                // for an empty workstation.
                tvName.setText("老人健康管理中心");
                String workstation = hashData.get("bloodworkstation");
                workstation = TextUtils.isEmpty(workstation) ? "-" : workstation;
                tvAddress.setText(workstation);
            }
        }

        // Runs for every reply, success or not, closing the progress opened before the load.
        hideProgress();
    }
}
