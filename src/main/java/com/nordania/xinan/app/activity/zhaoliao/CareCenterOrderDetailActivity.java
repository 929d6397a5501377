/*
 * Shows one care-center booking loaded by its id and lets the user act on it: check in, go on to
 * comment, call the center or open its location. initView reads the id and a type flag from the
 * intent and starts loadOrderDetail. onResult2 handles the detail reply (case 1) by filling the
 * views and setting up the action button, and handles the check-in reply (case 2) by reloading.
 * The action button's text is shared state: onResult2 writes it from the order status, and
 * onViewClicked reads it back to decide what a click does. careCenter and the call button's tag
 * likewise become usable only after a successful detail load.
 */
package com.nordania.xinan.app.activity.zhaoliao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.AdrsLocationInfoActivity;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.service.LifecycleCallback;
import com.nordania.xinan.app.service.PageActionService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.zhaoliao.CareCenterOrderDetail;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.request.CareCenterRequest;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.CommonUtils;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 关怀中心预约详情页面
 */
public class CareCenterOrderDetailActivity extends BaseActivity implements ResultCallback {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvCall)
    TextView tvCall;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvDH)
    TextView tvDH;
    @BindView(R.id.tvJieShao)
    TextView tvJieShao;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvSign)
    TextView tvSign;

    /**
     * Taken from the intent in initView and sent as "id" with both the detail and the check-in
     * request.
     */
    String orderId = "";
    /**
     * Launch flag, 0 by default. With status 2 the check-in button appears only when this is 1,
     * and the value is also handed to the comment screen.
     */
    int type = 0;

    /**
     * Prefix joined to the first detail entry's picture name to build the image URL.
     */
    String imageRootPath = "";
    /**
     * Replaced on every detail reply that carries a detail object, including by null if that reply
     * has no care center.
     */
    CareCenterOrderDetail.CareCenter careCenter = null;

    /**
     * Starts the screen for a result with request code 1, so the caller's onActivityResult runs
     * when this screen closes.
     */
    public static final void start(Activity context, String id, int type) {
        Intent intent = new Intent(context, CareCenterOrderDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_center_order_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("预约详情");

        type = getIntent().getIntExtra("type", 0);
        orderId = getIntent().getStringExtra("id");

        // Hidden by onResult2 once the detail reply has been handled.
        showProgress(this);

        loadOrderDetail();
    }

    /**
     * Sends the token and order id; the reply is read in onResult2, whose case 1 expects the
     * detail object under "careCenterOrderDetail".
     */
    private void loadOrderDetail() {
        PageActionService request = new CareCenterRequest();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String token = PreferenceHelper.getString2(AppConfig.userTokenKey);
        params.put("token", token);
        params.put("id", orderId);
        request.loadCareCenterOrderDetail(this, SignUtils.sign(params, this), this);
    }

    /**
     * Sends the same token and id as the detail load; the reply is read in onResult2, whose case 2
     * expects a "code" and "msg" map.
     */
    private void signOrder() {
        PageActionService request = new CareCenterRequest();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String token = PreferenceHelper.getString2(AppConfig.userTokenKey);
        params.put("token", token);
        params.put("id", orderId);
        request.signCareCenterOrder(this, SignUtils.sign(params, this), this);
    }

    @OnClick({R.id.tvLeft, R.id.tvSign, R.id.tvCall, R.id.tvDH})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                this.finish();
                break;
            case R.id.tvSign:
                // What a click does depends on the button's current text, which onResult2 set from
                // the order status. "签到" checks in, "去评价" opens the comment screen, and any other
                // text does nothing.
                String caozuo = tvSign.getText().toString();
                if ("签到".equals(caozuo)) {
                    showProgress(this);
                    signOrder();
                } else if ("去评价".equals(caozuo)) {
                    // The tag is the int launch type stored in onResult2; it is passed on to the
                    // comment screen as a string.
                    int oType = (int) tvSign.getTag();
                    String name = tvName.getText().toString();
                    CareCenterCommentActivity.start(this, orderId, name, String.valueOf(oType));
                }
                break;

            case R.id.tvCall:
                // The tag holds the phone number from the last detail load, so a click before then
                // is ignored. The call itself starts only from the callback's onStart once
                // CALL_PHONE is requested.
                if (tvCall.getTag() != null) {
                    final String phone = tvCall.getTag().toString();
                    requestPermissionsWithCallback(this, new LifecycleCallback() {
                        @Override
                        public void onStart() {
                            CommonUtils.callPhone(CareCenterOrderDetailActivity.this, phone);
                        }

                        @Override
                        public void onStop() {

                        }
                    }, new String[]{Manifest.permission.CALL_PHONE});
                }
                break;
            case R.id.tvDH:
                // Uses careCenter from the latest detail load; until one has succeeded there is
                // nowhere to go.
                if (careCenter == null) {
                    break;
                }
                AdrsLocationInfoActivity.start(this, careCenter.getLongitude(),
                        careCenter.getLatitude(),
                        careCenter.getName(),
                        careCenter.getAddress(),
                        careCenter.getFirst_phone());
                break;
        }
    }

    @Override
    public void onResult2(Object... result) {
        // A reply is read as a success flag, then a request type, then on success a map of
        // results.
        boolean success = (boolean) result[0];
        int type = (int) result[1];
        switch (type) {
            case 1:
                if (success) {
                    Map<String, Object> object = (Map<String, Object>) result[2];
                    if (object != null && object.size() != 0) {
                        CareCenterOrderDetail detail = (CareCenterOrderDetail) object.get("careCenterOrderDetail");
                        if (detail != null) {
                            imageRootPath = detail.getImageRootPath();
                            CareCenterOrderDetail.Bean bean = detail.getBean();
                            careCenter = detail.getCareCenter();
                            if (bean != null) {
                                String url = "";
                                String name = "";
                                String notice = "";
                                String content = "";
                                String jieshao = "";
                                // Only the first entry of the detail list is shown; when there is
                                // none, the image URL, name and texts stay empty.
                                ArrayList<CareCenterOrderDetail.Detail> detailList = bean.getDetail();
                                if (detailList != null && detailList.size() > 0) {
                                    url = imageRootPath + detailList.get(0).getPic();
                                    name = detailList.get(0).getName();
                                    notice = detailList.get(0).getNotice();
                                    content = detailList.get(0).getContent();
                                    jieshao = detailList.get(0).getExplain();
                                }

                                // Each status sets the label, the badge background and the action
                                // button. Status 1 and 3 hide the button; 2 labels it "签到" and
                                // shows it only when opened with type 1; 5 offers "去评价" unless
                                // comment_status is "1". Any other status leaves the label empty
                                // and bg at 0, which clears the background, and leaves the button
                                // as it was.
                                int s = bean.getStatus();
                                int bg = 0;
                                String status = "";
                                switch (s) {
                                    case 1:
                                        status = "等确认";
                                        bg = R.drawable.shape_f88483_4dp_btn;
                                        tvSign.setVisibility(View.GONE);
                                        break;
                                    case 2:
                                        status = "已预约";
                                        tvSign.setText("签到");
                                        if (this.type == 1) {
                                            tvSign.setVisibility(View.VISIBLE);
                                        } else {
                                            tvSign.setVisibility(View.GONE);
                                        }
                                        bg = R.drawable.shape_a9e9ff_4dp_btn;

                                        break;
                                    case 3:
                                        status = "已取消";
                                        bg = R.drawable.shape_dbe0f4_4dp_btn;
                                        tvSign.setVisibility(View.GONE);
                                        break;
                                    case 5:
                                        status = "已完成";
                                        String commentStatus = bean.getComment_status();
                                        if (!"1".equals(commentStatus)) {
                                            tvSign.setVisibility(View.VISIBLE);
                                            tvSign.setText("去评价");
                                        } else {
                                            tvSign.setVisibility(View.GONE);
                                        }
                                        bg = R.drawable.shape_d2d2d2_4dp_btn;
                                        break;
                                }
                                // Stores the launch type on the button for the "去评价" click,
                                // whatever the status.
                                tvSign.setTag(this.type);

                                String serviceTime = SignUtils.formatServiceTime(bean.getService_time());
                                String phone = bean.getFirst_phone();
                                String address = bean.getCanteen_address();
                                // Empty texts are shown as "无" rather than as blank fields.
                                if (TextUtils.isEmpty(notice)) {
                                    notice = "无";
                                }
                                if (TextUtils.isEmpty(content)) {
                                    content = "无";
                                }
                                if (TextUtils.isEmpty(jieshao)) {
                                    jieshao = "无";
                                }

                                tvStatus.setText(status);
                                tvStatus.setBackgroundResource(bg);

                                // A failed or empty URL falls back to the gray placeholder
                                // drawable.
                                ImageLoader.getInstance().loadImage(getApplicationContext(), url, R.drawable.shape_default_bg_gray, iv);
                                tvName.setText(name);
                                tvTime.setText(serviceTime);

                                tvPhone.setText(phone);
                                // The call button reads this tag back when it is clicked.
                                tvCall.setTag(phone);

                                tvAddress.setText(address);

                                // fromHtml turns the server's markup in these texts into styled
                                // text.
                                tvJieShao.setText(Html.fromHtml(jieshao));
                                tvNotice.setText(Html.fromHtml(notice));
                                tvContent.setText(Html.fromHtml(content));
                            }
                        }
                    }

                }
                break;
            case 2:
                if (success) {
                    // Check-in reply.
                    Map<String, Object> resultMap = (Map<String, Object>) result[2];
                    if (resultMap != null && resultMap.size() != 0) {
                        int code = (int) resultMap.get("code");
                        // On code 0 the detail is loaded again so the status and action button
                        // show the checked-in state; the message is toasted whatever the code.
                        if (code == 0) {
                            showProgress(this);
                            loadOrderDetail();
                        }
                        String msg = (String) resultMap.get("msg");
                        ToastUtils.getInstance().showToast(this.getApplicationContext(), msg);
                    }
                }
                break;
        }

        // Runs after every reply, whatever its type or success flag.
        this.hideProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a screen started with request code 1 finishes with result 11, the detail is
        // reloaded so that status and button reflect any change.
        if (requestCode == 1 && resultCode == 11) {
            showProgress(this);
            loadOrderDetail();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
