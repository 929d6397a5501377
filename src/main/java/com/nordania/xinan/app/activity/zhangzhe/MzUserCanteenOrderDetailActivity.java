/*
 * Shows one canteen order and drives its next step: type 0 gives the diner's view, and any other
 * type gives the delivery view, which adds navigation, a name row and a status button. Each
 * network call sends a signed map of token plus parameters and passes this activity as callback.
 * The results are handled in onResult2 by request code. Code 1 fills the screen and stores money,
 * coordinates, image root and button status in fields that later clicks read. A status-4
 * confirmation with money above zero runs photo capture, upload (code 9) and elder identification
 * (code 2) in that order.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.activity.AdrsLocationInfoActivity;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterCommentActivity;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.service.LifecycleCallback;
import com.nordania.xinan.app.bean.zhangzhe.MzUserCanteenOrderDetail;
import com.nordania.xinan.app.bean.zhangzhe.ZhangZheInfo;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.MyListView;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.takephoto.TakePhotoActivity;
import com.nordania.xinan.app.takephoto.TakePhotoHelper;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.SpanUtils;
import com.nordania.xinan.app.utils.ToastUtils;
import com.nordania.xinan.app.utils.NumberUtils;
import com.nordania.xinan.app.utils.CommonUtils;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.jph.takephoto.model.TResult;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

public class MzUserCanteenOrderDetailActivity extends TakePhotoActivity implements ResultCallback {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSTTitle)
    TextView tvSTTitle;
    @BindView(R.id.lv)
    MyListView lv;
    @BindView(R.id.tvDes)
    TextView tvDes;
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
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.rlayName)
    RelativeLayout rlayName;

    /**
     * Created in initViews with no data; rows appear only when the code 1 handler calls setData.
     */
    CommonAdapter<MzUserCanteenOrderDetail.DetailBean> adapter = null;
    /**
     * 0 selects the diner detail request, canteen phone and address, and the review-only button;
     * any other value selects the delivery request, customer phone and address, and the
     * status-driven button.
     */
    int type = 0;
    String orderId = "";
    /**
     * Prefixed to each dish's pic value; it is set in the code 1 handler before setData, so rows
     * are built with the loaded root.
     */
    String imageRootPath = "";
    /**
     * Filled from the upload response and forwarded to IdentifyResultActivity; takeSuccess also
     * uses it as the gallery title, so at that moment it still holds the previous upload's URL,
     * which is empty on the first photo.
     */
    String uploadedFileUrl = "";
    /**
     * Kept as strings and passed straight to AdrsLocationInfoActivity; they stay "0.0" until the
     * detail has loaded.
     */
    String longitude = "0.0";
    String latitude = "0.0";
    /**
     * Read at status 4: above zero the photo and identification chain runs, and zero or below
     * calls payOrder directly.
     */
    double money = 0;

    /**
     * Launches for a result with request code 1 and puts the order id and type under the keys
     * onCreate reads back.
     */
    public static final void start(Activity activity, String id, int type) {
        Intent intent = new Intent(activity, MzUserCanteenOrderDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mzuser_canteen_order_detail);
        ButterKnife.bind(this);

        // A missing type extra falls back to 0, the diner view; a missing id leaves orderId null,
        // and that null is sent as the id parameter.
        type = getIntent().getIntExtra("type", 0);
        orderId = getIntent().getStringExtra("id");

        initViews();
    }

    void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);

        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("订单详情");

        // Navigation only makes sense for a delivery address, so the diner view hides it.
        if (type == 0) {
            tvDH.setVisibility(View.GONE);
        } else {
            tvDH.setVisibility(View.VISIBLE);
        }

        // Pull-down only; each refresh re-sends the same detail request, and onResult2 ends every
        // result with finishRefresh so the spinner stops.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (type == 0) {
                    loadOrderDetail();
                } else {
                    loadDeliveryOrderDetail();
                }
            }
        });

        lv.setAdapter(adapter = new CommonAdapter<MzUserCanteenOrderDetail.DetailBean>(R.layout.item_food_pre) {
            @Override
            protected void convert(CommonViewHolder holder, MzUserCanteenOrderDetail.DetailBean item, int position) {
                ImageView iv = (ImageView) holder.findViewById(R.id.iv);
                TextView tvName = (TextView) holder.findViewById(R.id.tvName);
                TextView tvPrice = (TextView) holder.findViewById(R.id.tvPrice);
                TextView tvNum = (TextView) holder.findViewById(R.id.tvNum);

                // Plain string concatenation; a pic value that already holds a full URL would get
                // the root prefixed anyway.
                String picPath = imageRootPath + item.getPic();
                ImageLoader.getInstance().loadImage(getApplicationContext(), picPath, R.drawable.shape_default_bg_gray, iv);
                tvName.setText(item.getName() + "");
                tvPrice.setText(getString(R.string.str_yuan_symbol) + item.getPrice());
                tvNum.setText("X" + item.getNum());
            }
        });

        // Hidden again at the end of onResult2, whatever the outcome.
        showProgress(this);

        if (type == 0) {
            loadOrderDetail();
        } else {
            loadDeliveryOrderDetail();
        }
    }

    private void loadOrderDetail() {
        ActionDispatcher fullService = new CanteenServiceImpl();
        // LinkedHashMap keeps token before id in insertion order for SignUtils.sign; the signed
        // map is what the service sends.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        params.put("id", orderId);

        fullService.loadCanteenOrderDetail(this, SignUtils.sign(params, this), this);
    }

    /**
     * Detail request for non-zero types. It has the same parameters as loadOrderDetail but
     * calls a different service method.
     */
    private void loadDeliveryOrderDetail() {
        ActionDispatcher fullService = new CanteenServiceImpl();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        params.put("id", orderId);

        fullService.loadCanteenDeliveryOrderDetail(this, SignUtils.sign(params, this), this);
    }

    /**
     * Sends the start-delivery call for this order; it runs when the button holds status 2, and a
     * code 6 success then moves the button to status 4.
     */
    private void loadReceivedDetail() {
        ActionDispatcher fullService = new CanteenServiceImpl();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        params.put("id", orderId);

        fullService.startCanteenOrderDelivery(this, SignUtils.sign(params, this), this);
    }

    /**
     * Sends the end-delivery call; it is reached from status 4 only when money is zero or below,
     * and a code 3 success marks the button finished.
     */
    private void payOrder() {
        ActionDispatcher fullService = new CanteenServiceImpl();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        params.put("id", orderId);

        fullService.endCanteenOrderDelivery(this, SignUtils.sign(params, this), this);
    }

    /**
     * Sends the URL returned by the upload as userpic; it is called only from the code 9 success
     * branch, and its result comes back as code 2.
     */
    private void identifyElderByPhoto(String file) {
        ActionDispatcher fullService = new CanteenServiceImpl();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        params.put("userpic", file);

        fullService.identifyElderByPhoto(this, SignUtils.sign(params, this), this);
    }

    private void uploadImage(File file, String fileName) {
        // Shown again because this runs after the camera screen and the earlier progress has
        // already been hidden.
        showProgress(this);

        FullService uploadService = new UserApiImpl();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String token = PreferenceHelper.getString2(AppConfig.userTokenKey);
        params.put("token", token);
        params.put("format", "jpg");
        params.put("filename", fileName);
        params.put("filetype", "image");

        // The signed text parameters travel in the URL query, while the image itself goes in the
        // request body under fileStr.
        String uri = SignUtils.toUrlParams(SignUtils.sign(params, this));

        RequestParams params2 = new RequestParams();
        params2.addBodyParameter("fileStr", file);

        uploadService.uploadFile(this, params2, uri, this);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * Uploads the compressed image but puts the original into the gallery; a FileNotFoundException
     * from insertImage is only printed, so the upload still goes ahead.
     */
    @Override
    public void takeSuccess(TResult result) {
        String path = result.getImage().getCompressPath();
        File file = new File(path);
        File file2 = new File(result.getImage().getOriginalPath());
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(), file2.getAbsolutePath(), uploadedFileUrl, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Uri uri = Uri.fromFile(file2);
        // Asks the media scanner to index the original file so the gallery shows it.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        uploadImage(file, file.getName());
        super.takeSuccess(result);
    }

    @OnClick({R.id.tvLeft, R.id.tvCall, R.id.tvDH, R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvCall:
                // The tag is null until a detail has loaded, or if the loaded phone was null, and
                // then the click does nothing.
                if (tvCall.getTag() != null) {
                    final String phone = tvCall.getTag().toString();
                    requestPermissions(this, new LifecycleCallback() {
                        @Override
                        public void onStart() {
                            CommonUtils.callPhone(MzUserCanteenOrderDetailActivity.this, phone);
                        }

                        @Override
                        public void onStop() {

                        }
                    }, new String[]{Manifest.permission.CALL_PHONE});
                }
                break;
            case R.id.tvDH:
                // Sends whatever the text views show now; for type 0 the name would be empty, but
                // this button is hidden there.
                AdrsLocationInfoActivity.start(this, longitude, latitude, tvName.getText().toString(), tvAddress.getText().toString(), tvPhone.getText().toString());
                break;
            case R.id.tvSave:
                if (tvSave.getTag() != null) {
                    // The tag is always an Integer here, because every setTag on tvSave in
                    // onResult2 stores an int that autoboxes.
                    int status = (int) tvSave.getTag();
                    switch (status) {
                        // Status 2 starts delivery; its result arrives as code 6.
                        case 2:
                            showProgress(this);
                            loadReceivedDetail();
                            break;
                        case 4:
                            // With a positive amount a photo is taken and uploaded first
                            if (money > 0) {
                                requestPermissions(this, new LifecycleCallback() {
                                    @Override
                                    public void onStart() {
                                        TakePhotoHelper.getInstance().takePhoto(MzUserCanteenOrderDetailActivity.this, getTakePhoto(), 1, true, false);
                                    }

                                    @Override
                                    public void onStop() {
                                        ToastUtils.getInstance().show(getApplicationContext(), "授权失败，请重新授权！");
                                        // Denying the camera or storage permission closes the
                                        // whole screen rather than leaving the button active.
                                        finish();
                                    }
                                }, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE});
                            } else {
                                showProgress(this);
                                payOrder();
                            }
                            break;
                        case 6:
                            // 评价
                            CareCenterCommentActivity.start(this, orderId, "", "3");
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onResult2(Object... params) {
        // Callback arguments are positional: [0] success flag, [1] request code, [2] result map
        // (read only on success).
        boolean success = (boolean) params[0];
        int requestCode = (int) params[1];

        if (success) {
            Map<String, Object> data = (Map<String, Object>) params[2];
            switch (requestCode) {
                case 1:
                    // A null or empty map leaves the screen as it was; progress and refresh still
                    // end at the bottom.
                    if (data != null && data.size() != 0) {
                        int code2 = (int) data.get("code");
                        if (code2 == 0) {
                            MzUserCanteenOrderDetail orderDetail = (MzUserCanteenOrderDetail) data.get("mzUserCanteenOrderDetail");
                            if (orderDetail != null) {
                                // Stored here so the status 4 click can choose between the photo
                                // path and payOrder.
                                money = orderDetail.getBean().getMoney();
                                longitude = orderDetail.getBean().getLongitude();
                                latitude = orderDetail.getBean().getLatitude();
                                String time = "";
                                boolean enable = false;
                                imageRootPath = orderDetail.getImageRootPath();

                                String canteenName = orderDetail.getBean().getCanteen_name();
                                if (!TextUtils.isEmpty(canteenName)) {
                                    tvSTTitle.setVisibility(View.VISIBLE);
                                    tvSTTitle.setText(canteenName + "");
                                } else {
                                    tvSTTitle.setVisibility(View.GONE);
                                }

                                time = orderDetail.getBean().getTime();
                                tvTime.setText(time);
                                String phone = "";
                                String address = "";
                                // The diner sees the canteen's contact, and the delivery view sees
                                // the customer's contact and order name.
                                if (type == 0) {
                                    phone = orderDetail.getBean().getFirst_phone();
                                    address = orderDetail.getBean().getCanteen_address();
                                } else {
                                    phone = orderDetail.getBean().getMobile();
                                    address = orderDetail.getBean().getAddress();

                                    rlayName.setVisibility(View.VISIBLE);
                                    String name = orderDetail.getBean().getOrdername();
                                    tvName.setText(name);
                                }
                                tvPhone.setText(phone);
                                // The tag is what the call button dials, separate from the
                                // displayed text.
                                tvCall.setTag(phone);
                                tvAddress.setText(address);
                                ArrayList<MzUserCanteenOrderDetail.DetailBean> list = orderDetail.getBean().getDetail();
                                adapter.setData(list);

                                int status = orderDetail.getBean().getStatus();
                                String tip = "";
                                String price = "";
                                if (type == 0) {
                                    price = "，实付" + NumberUtils.subtract(orderDetail.getBean().getCost(), orderDetail.getBean().getMoney()) + "元";
                                    // On type 0 the button only appears while the finished
                                    // order (status 5, as the list has it) is unreviewed. Forcing
                                    // the status to 6 makes a click open the review screen.
                                    if (status == 5 && !"1".equals(orderDetail.getBean().getComment_status())) {
                                        status = 6;
                                        tip = "去评价";

                                        tvSave.setVisibility(View.VISIBLE);
                                    } else {
                                        tvSave.setVisibility(View.GONE);
                                    }
                                    enable = true;
                                } else {
                                    price = "，实收" + NumberUtils.subtract(orderDetail.getBean().getCost(), orderDetail.getBean().getMoney()) + "元";
                                    tvSave.setVisibility(View.VISIBLE);

                                    // Only statuses 2 and 4 and unknown values leave the button
                                    // clickable; an unknown status gets an empty label but stays
                                    // enabled.
                                    switch (status) {
                                        case 1:
                                            tip = "未接单";
                                            break;
                                        case 2:
                                            enable = true;
                                            tip = "开始送餐";
                                            break;
                                        case 3:
                                            tip = "已取消";
                                            break;
                                        case 4:
                                            enable = true;
                                            tip = "确认送达";
                                            break;
                                        case 5:
                                            tip = "已完成";
                                            break;
                                        default:
                                            enable = true;
                                            break;
                                    }
                                }
                                // Stores the status after any rewrite to 6, so a click acts on the
                                // button's shown role.
                                tvSave.setTag(status);
                                tvSave.setEnabled(enable);
                                tvSave.setText(tip);
                                if (enable) {
                                    tvSave.setBackgroundResource(R.drawable.shape_3c7eff_20dp_btn);
                                } else {
                                    tvSave.setBackgroundResource(R.drawable.shape_tra_blue_20dp_btn);
                                }

                                // Highlight the amount, skipping the leading comma
                                String des = orderDetail.getMsg() + price;
                                // Example: msg "abc" and price "，实付12.5元" (8 chars) give des
                                // length 11, so characters 4 to 10 are colored and the comma at
                                // index 3 is not.
                                tvDes.setText(SpanUtils.applyForegroundColor(des,
                                        des.length() - price.length() + 1, des.length(), "#FF2E2E"));
                            }
                        } else {
                            String msg = (String) data.get("msg");
                            ToastUtils.getInstance().show(getApplicationContext(), msg);
                            // A non-zero code on the detail load closes the screen, since there is
                            // nothing to show.
                            finish();
                        }
                    }
                    break;
                case 2:
                    // Code 2 is the identification result: on code 0 the identified info, uploaded
                    // URL and orderId are forwarded, otherwise the result screen opens with no
                    // info and an empty URL.
                    if (data == null || data.size() == 0) {

                    } else {
                        int code = (int) data.get("code");
                        if (code == 0) {
                            ZhangZheInfo zhangZheInfo = (ZhangZheInfo) data.get("zhangZheInfo");
                            IdentifyResultActivity.start(this, zhangZheInfo, uploadedFileUrl, true, orderId);
                        } else {
                            IdentifyResultActivity.start(this, null, "", true);
                        }
                    }
                    hideProgress();
                    break;
                // Code 9 is the upload result; a success chains straight into identification, so
                // the progress stays up until code 2 arrives.
                case 9:
                    if (data == null || data.size() == 0) {
                        hideProgress();
                    } else {
                        int code = (int) data.get("code");
                        if (code == 0) {
                            String file = (String) data.get("fileurl");
                            uploadedFileUrl = file;
                            identifyElderByPhoto(file);
                        } else {
                            String msg = (String) data.get("msg");
                            ToastUtils.getInstance().show(getApplicationContext(), msg);
                            hideProgress();
                        }
                    }
                    break;
                // Moving the tag and label to status 4 sends the next click down the
                // confirm-delivery branch without reloading the detail.
                case 6:
                    if (data == null || data.size() == 0) {

                    } else {
                        int code = (int) data.get("code");
                        if (code == 0) {
                            tvSave.setTag(4);
                            tvSave.setText("确认送达");
                        } else {
                            String msg = (String) data.get("msg");
                            ToastUtils.getInstance().show(getApplicationContext(), msg + "");
                        }
                    }
                    break;
                // A success fixes the button at status 5, disabled with the inactive background,
                // just as a fresh load of a finished order would show.
                case 3:
                    if (data == null || data.size() == 0) {

                    } else {
                        int code = (int) data.get("code");
                        if (code == 0) {
                            tvSave.setTag(5);
                            tvSave.setText("已完成");
                            tvSave.setBackgroundResource(R.drawable.shape_tra_blue_20dp_btn);
                            tvSave.setEnabled(false);
                        } else {
                            String msg = (String) data.get("msg");
                            ToastUtils.getInstance().show(getApplicationContext(), msg + "");
                        }
                    }
                    break;
            }
        }
        // Runs for every result, including failures and unhandled codes, so no path leaves the
        // progress or the refresh spinner running.
        hideProgress();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads through the detail request that matches the type.
        if (requestCode == 1 && resultCode == 11) {
            showProgress(this);
            if (type == 0) {
                loadOrderDetail();
            } else {
                loadDeliveryOrderDetail();
            }
        }
        // Always called, so the photo-taking base class still receives the results it handles.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
