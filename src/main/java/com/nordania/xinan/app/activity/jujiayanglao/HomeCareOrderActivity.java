/*
 * Lets the user book a home-care product: the form is prefilled from the intent extras, tvTime
 * opens a minute-resolution picker, and tvSave validates the fields and submits. initViews must
 * run first, because it reads the extras into canteenId and productId and computes serviceTime,
 * the picker's lower bound. A tap on tvSave checks address, name, phone and time in that order and
 * stops at the first problem. It then requires a saved token and real-name verification before
 * calling submitOrder. The screen closes only when the reply's code is 0.
 */
package com.nordania.xinan.app.activity.jujiayanglao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.service.ActivityTaskService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.HomeCareApi;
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
 * Booking form for one product. The booking is sent with HomeCareApi.submitHomeCareOrder, and its reply
 * comes back as action 5.
 */
public class HomeCareOrderActivity extends BaseActivity implements ResultCallback {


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
    @BindView(R.id.tv0)
    TextView tv0;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.llayBalance)
    LinearLayout llayBalance;

    //最早可选的服务时间
    String serviceTime = "";

    /**
     * Both come from the start extras and are sent unchanged with the booking.
     */
    String canteenId = "";
    String productId = "";
    String address = "";

    /**
     * The extra keys must match the getStringExtra calls in initViews. Opens with request code
     * 1.
     */
    public static final void start(Activity context, String canteenId, String productId, String name, String mobile, String address) {
        Intent intent = new Intent(context, HomeCareOrderActivity.class);
        intent.putExtra("canteen_id", canteenId);
        intent.putExtra("product_id", productId);
        intent.putExtra("ordername", name);
        intent.putExtra("mobile", mobile);
        intent.putExtra("address", address);
        context.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_center_order);
        ButterKnife.bind(this);

        initViews();

    }

    void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);

        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("预约");

        tv0.setVisibility(View.VISIBLE);
        etAddress.setVisibility(View.VISIBLE);
        llayBalance.setVisibility(View.VISIBLE);
        // The balance label is the str_yuan_symbol string followed by the application's statusCode
        // value.
        String balance = getString(R.string.str_yuan_symbol) + BaseApplication.getInstance().statusCode;
        tvBalance.setText(balance);

        address = getIntent().getStringExtra("address");
        canteenId = getIntent().getStringExtra("canteen_id");
        productId = getIntent().getStringExtra("product_id");
        String name = getIntent().getStringExtra("ordername");
        String phone = getIntent().getStringExtra("mobile");
        String add = getIntent().getStringExtra("address");
        etName.setText(name);
        etPhone.setText(phone);
        etAddress.setText(add);

        // Builds "year-month-day hour:minute" without zero padding, adding 1 because Calendar
        // months start at 0. At 9:05 on day 3 of month index 4, the text ends "-5-3 9:6", one
        // minute past now.
        Calendar c = Calendar.getInstance();
        serviceTime = new StringBuffer().append(c.get(Calendar.YEAR))
                .append("-").append(c.get(Calendar.MONTH) + 1).append("-")
                .append(c.get(Calendar.DAY_OF_MONTH)).append(" ")
                .append(c.get(Calendar.HOUR_OF_DAY)).append(":")
                .append(c.get(Calendar.MINUTE) + 1).toString();
    }

    @OnClick({R.id.tvLeft, R.id.tvTime, R.id.tvSave})
    public void onViewClicked(View view) {
        //点击事件
        switch (view.getId()) {
            case R.id.tvLeft:
                //回退
                finish();
                break;
            case R.id.tvTime:
                // The upper bound uses the same format with the year raised by 100 and the current
                // minute, so the picker in effect has no end.
                Calendar c = Calendar.getInstance();
                String endServerTime = new StringBuffer().append(c.get(Calendar.YEAR) + 100)
                        .append("-").append(c.get(Calendar.MONTH) + 1).append("-")
                        .append(c.get(Calendar.DAY_OF_MONTH)).append(" ")
                        .append(c.get(Calendar.HOUR_OF_DAY)).append(":")
                        .append(c.get(Calendar.MINUTE)).toString();
                TimeSelector timeselector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // An empty pick is ignored, keeping the time chosen before.
                        if (!TextUtils.isEmpty(time)) {
                            tvTime.setText(time);
                        }
                    }
                }, serviceTime, endServerTime);
                timeselector.setTitle("请选择服务时间段");
                timeselector.setIsLoop(true);
                timeselector.setMode(TimeSelector.MODE.YMDHM);
                String tvTimeContent = tvTime.getText().toString();
                // The picker opens at the time already chosen, or at the earliest allowed time
                // when none is set.
                tvTimeContent = TextUtils.isEmpty(tvTimeContent) ? serviceTime : tvTimeContent;
                timeselector.show(tvTimeContent);
                break;
            case R.id.tvSave:
                String remark = etRemark.getText().toString();
                // An empty remark becomes "", which submitOrder then leaves out of the request.
                remark = TextUtils.isEmpty(remark) ? "" : remark;
                String address = etAddress.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    // Each failed check toasts the field's own hint as its message, so every field
                    // here needs a hint in the layout; otherwise getHint() returns null and
                    // toString throws.
                    ToastUtils.getInstance().show(HomeCareOrderActivity.this, etAddress.getHint().toString());
                    return;
                }

                String name = etName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    //提示
                    ToastUtils.getInstance().show(HomeCareOrderActivity.this, etName.getHint().toString());
                    return;
                }

                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    //提示
                    ToastUtils.getInstance().show(HomeCareOrderActivity.this, etPhone.getHint().toString());
                    return;
                } else {
                    // A non-empty phone must also pass SignUtils.isMobileNumber before the time is
                    // checked.
                    if (!SignUtils.isMobileNumber(phone)) {
                        ToastUtils.getInstance().show(HomeCareOrderActivity.this, "输入的手机号格式有误");
                        return;
                    }
                }

                String time = tvTime.getText().toString();
                if (TextUtils.isEmpty(time)) {
                    //提示
                    ToastUtils.getInstance().show(HomeCareOrderActivity.this, tvTime.getHint().toString());
                    return;
                }

                //判断是否登录
                if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))) {
                    // Without a token the login screen opens and nothing is submitted, so the user
                    // has to tap save again afterwards.
                    LoginAllActivity.launchWithType(this, 1);

                } else {
                    //已经登录
                    boolean realNameStatus = NavigationHelper.getInstance().checkRealNameVerified(this);
                    // If checkRealNameVerified reports false, the booking is not sent.
                    if (!realNameStatus) {
                        return;
                    }
                    Calendar calendar = Calendar.getInstance();
                    // The picker works in minutes, so the current clock's seconds are appended
                    // without padding: a pick ending "9:30" at second 7 becomes "9:30:7".
                    time = time + ":" + calendar.get(Calendar.SECOND);
                    // Dismissed in onResult2 once the reply arrives.
                    showProgress(this);
                    //发送请求，预约
                    submitOrder(name, phone, time, remark, address);
                }
                break;
        }
    }

    /**
     * @param name    预约人
     * @param phone   预约人电话
     * @param time    服务时间
     * @param remark  备注
     * @param address 地址
     */
    private void submitOrder(String name, String phone, String time, String remark, String address) {
        // LinkedHashMap hands the keys to SignUtils.sign in insertion order, and the token is read
        // from preferences at send time.
        ActivityTaskService service = new HomeCareApi();
        LinkedHashMap<String, String> requestParameter = new LinkedHashMap<>();
        requestParameter.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        requestParameter.put("canteent_id", canteenId);
        requestParameter.put("product_id", productId);
        requestParameter.put("address", address);
        requestParameter.put("ordername", name);
        requestParameter.put("mobile", phone);
        requestParameter.put("service_time", time);
        // payremarks is sent only for a non-empty remark.
        if (!TextUtils.isEmpty(remark)) {
            requestParameter.put("payremarks", remark);
        }
        service.submitHomeCareOrder(this, SignUtils.sign(requestParameter, this), this);
    }

    @Override
    public void onResult2(Object... var) {
        // var holds the success flag, the action code and, on success, a map of the parsed reply;
        // only action 5, the booking reply, is handled.
        boolean isSuccess = (boolean) var[0];
        int action = (int) var[1];

        if (isSuccess) {
            //请求成功
            @SuppressWarnings("unchecked")
            Map<String, Object> params = (Map) var[2];
            if (action == 5 && params != null && params.size() != 0) {//获取的数据回来，做私有的判断处理
                int code = (int) params.get("code");
                // Code 0 closes the form; for any other code the form stays open so the user can
                // try again.
                if (code == 0) {
                    finish();
                }

                String msg = (String) params.get("msg");
                // The server's msg is shown for every code, and the application context keeps the
                // toast valid after finish.
                ToastUtils.getInstance().show(getApplicationContext(), "" + msg);
            }
        }
        // Runs for success and failure alike, so the dialog opened from tvSave always closes.
        hideProgress();
    }
}
