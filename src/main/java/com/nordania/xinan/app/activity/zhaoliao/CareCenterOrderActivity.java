/*
 * Collects a care-center booking. The form opens with the user's name and phone filled in, and a
 * time picker fills the time field, bounded below by a start time computed when the screen is
 * created. The save button validates every field in order, passes a real-name check, then sends a
 * signed parameter map through CareCenterRequest with this activity as the callback. The reply
 * returns to onResult2, which closes the screen on code 0. The canteen and product ids come only
 * from the intent built by start, so that intent must carry them before initView reads them.
 */
package com.nordania.xinan.app.activity.zhaoliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.service.PageActionService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.CareCenterRequest;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.NavigationHelper;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * 关怀中心预约添加页面
 */
public class CareCenterOrderActivity extends BaseActivity implements ResultCallback {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.tvSave)
    TextView tvSave;

    /**
     * Earliest selectable service time. It is set once in initView and reused both as the picker's
     * lower bound and as the picker's default selection while the time field is still empty.
     */
    String orderTime = "";
    /**
     * Read from the intent in initView and sent unchanged with the order; if the caller left an
     * extra out, getStringExtra gives null here.
     */
    String canteenId = "";
    String productId = "";

    /**
     * Starts the screen for a result with request code 1, so the caller's onActivityResult runs
     * when this screen closes.
     */
    public static final void start(Activity context, String canteenId, String productId) {
        Intent intent = new Intent(context, CareCenterOrderActivity.class);
        intent.putExtra("canteen_id", canteenId);
        intent.putExtra("product_id", productId);
        context.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_center_order);
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("预约");

        canteenId = getIntent().getStringExtra("canteen_id");
        productId = getIntent().getStringExtra("product_id");

        // Fills the fields from the cached user profile; the user can still edit both before
        // saving.
        String name = BaseApplication.getInstance().userInfo.getAdvnced_name();
        String phone = BaseApplication.getInstance().userInfo.getAdvnced_userphone();
        etName.setText(name);
        etPhone.setText(phone);

        // Builds "year-month-day hour:minute" with no zero padding. Calendar months are
        // zero-based, hence the +1, and the minute is moved one ahead so the current minute is not
        // offered: at 9:05 the time part reads "9:6".
        Calendar cal = Calendar.getInstance();
        StringBuffer sb = new StringBuffer();
        sb.append(cal.get(Calendar.YEAR))
                .append("-")
                .append(cal.get(Calendar.MONTH) + 1)
                .append("-")
                .append(cal.get(Calendar.DAY_OF_MONTH))
                .append(" ")
                .append(cal.get(Calendar.HOUR_OF_DAY))
                .append(":")
                .append(cal.get(Calendar.MINUTE) + 1);
        orderTime = sb.toString();
    }

    @OnClick({R.id.tvLeft, R.id.tvSave, R.id.tvTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                this.finish();
                break;
            case R.id.tvTime:
                // The picker's upper bound is the same moment one hundred years later, so in
                // practice only orderTime limits the choice.
                Calendar cal = Calendar.getInstance();
                StringBuffer sb = new StringBuffer();
                sb.append(cal.get(Calendar.YEAR) + 100)
                        .append("-")
                        .append(cal.get(Calendar.MONTH) + 1)
                        .append("-")
                        .append(cal.get(Calendar.DAY_OF_MONTH))
                        .append(" ")
                        .append(cal.get(Calendar.HOUR_OF_DAY))
                        .append(":")
                        .append(cal.get(Calendar.MINUTE));
                String endTime = sb.toString();
                TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // An empty result leaves the previously chosen time in place.
                        if (!TextUtils.isEmpty(time)) {
                            tvTime.setText(time);
                        }
                    }
                }, orderTime, endTime);
                timeSelector.setTitle("请选择服务时间段");
                timeSelector.setIsLoop(true);
                timeSelector.setMode(TimeSelector.MODE.YMDHM);
                String selectTime = tvTime.getText().toString();
                // Reopening the picker starts from the last chosen time, or from orderTime if none
                // has been chosen yet.
                timeSelector.show(TextUtils.isEmpty(selectTime) ? orderTime : selectTime);
                break;
            case R.id.tvSave:
                String remark = etRemark.getText().toString();
                // The remark is optional; an empty one is later left out of the request entirely.
                if (TextUtils.isEmpty(remark)) {
                    remark = "";
                }

                // Required fields are checked in form order and stop at the first empty one,
                // showing that field's own hint as the toast, so each hint text doubles as its
                // error message.
                String yyr = etName.getText().toString();
                if (TextUtils.isEmpty(yyr)) {
                    ToastUtils.getInstance().showToast(this, etName.getHint().toString());
                    return;
                }

                String yyPhone = etPhone.getText().toString();
                if (TextUtils.isEmpty(yyPhone)) {
                    ToastUtils.getInstance().showToast(this, etPhone.getHint().toString());
                    return;
                }

                // The format check runs only after the phone field is known to be non-empty.
                if (!SignUtils.isPhoneNumber(yyPhone)) {
                    ToastUtils.getInstance().showToast(this, "输入的手机号格式有误");
                    return;
                }

                String yyTime = tvTime.getText().toString();
                if (TextUtils.isEmpty(yyTime)) {
                    ToastUtils.getInstance().showToast(this, tvTime.getHint().toString());
                    return;
                }

                //检查实名认证状态
                boolean verified = NavigationHelper.getInstance().checkRealNameVerified(this);
                // Nothing is sent unless the real-name check passes; what the user sees otherwise
                // is decided inside NavigationHelper.
                if (verified) {
                    Calendar c = Calendar.getInstance();
                    // The picker gives minutes only, so the current second is appended to form a
                    // full time. The second is not zero-padded: a chosen 9:30 at second 7 becomes
                    // "9:30:7".
                    String serviceTime = yyTime + ":" + c.get(Calendar.SECOND);
                    // The progress shown here is hidden at the end of onResult2.
                    showProgress(this);
                    submitOrder(yyr, yyPhone, serviceTime, remark);
                }
                break;
        }
    }

    private void submitOrder(String yyr, String yyPhone, String yyTime, String remark) {
        PageActionService request = new CareCenterRequest();
        // A LinkedHashMap keeps the keys in the order they are put in below when the map is handed
        // to SignUtils.sign.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String token = PreferenceHelper.getString2(AppConfig.userTokenKey);
        params.put("token", token);
        params.put("canteent_id", canteenId);
        params.put("product_id", productId);
        params.put("ordername", yyr);
        params.put("mobile", yyPhone);
        params.put("service_time", yyTime);

        if (!TextUtils.isEmpty(remark)) {
            params.put("payremarks", remark);
        }

        // This activity is passed as both the context and the callback, so the reply is delivered
        // to onResult2 below.
        request.submitCareCenterOrder(this, SignUtils.sign(params, this), this);
    }

    @Override
    public void onResult2(Object... result) {
        // A reply is read as a success flag, then a request type, then on success a map holding
        // "code" and "msg".
        boolean success = (boolean) result[0];
        int type = (int) result[1];
        switch (type) {
            // Type 5 is the order submission; any other type only hides the progress.
            case 5:
                if (success) {
                    Map<String, Object> resultMap = (Map<String, Object>) result[2];
                    if (resultMap != null && resultMap.size() != 0) {
                        int code = (int) resultMap.get("code");
                        // Code 0 closes the screen, but the server's message is toasted whatever
                        // the code.
                        if (code == 0) {
                            this.finish();
                        }

                        String msg = (String) resultMap.get("msg");
                        ToastUtils.getInstance().showToast(this.getApplicationContext(), "" + msg);
                    }
                }
                break;
        }

        // Runs after every reply, so the progress opened before submitting is always closed.
        this.hideProgress();
    }
}
