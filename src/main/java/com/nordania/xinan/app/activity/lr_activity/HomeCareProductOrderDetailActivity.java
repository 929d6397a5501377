/*
 * Shows one home-care product order: it reads the order id from the launching intent, requests the
 * detail with a signed token-and-id map, and fills the views when the reply reaches onResult2.
 * Clicks go through onViewClicked: back finishes, the navigation button passes the stored
 * coordinates and the shown name, address and phone to AdrsLocationInfoActivity, the call button
 * dials the shown phone after a permission request, and the action button opens
 * HomeCareProductOrderEndActivity with the order id stored in its tag. A result code of 11 for
 * request 1 reloads the detail.
 */
package com.nordania.xinan.app.activity.lr_activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.nordania.xinan.app.service.ActivityActionService;
import com.nordania.xinan.app.service.LifecycleCallback;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.lr_activity.HomeCareProductOrderDetail;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.request.ActivityApi;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.CommonUtils;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Passes itself as the ResultCallback of the detail request, so the reply arrives in onResult2.
 */
public class HomeCareProductOrderDetailActivity extends BaseActivity implements ResultCallback {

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
  @BindView(R.id.tvUserName)
  TextView tvUserName;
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
  @BindView(R.id.tvBtn)
  TextView tvBtn;

  /**
   * Taken from the intent extra "id"; getStringExtra returns null when the extra is missing, and
   * that null replaces this empty default.
   */
  String orderId = "";
  /**
   * Prefix that onResult2 puts in front of the user picture path from the reply.
   */
  String imageRootPath = "";
  /**
   * Coordinates from the last successful reply, empty until then, passed unchanged to the
   * navigation screen.
   */
  String longitude = "";
  String latitude = "";

  /**
   * Starts the detail screen with request code 1 on the calling activity, so that activity
   * receives the result in its own onActivityResult.
   */
  public static final void open(Activity activity, String id) {
    Intent intent = new Intent(activity, HomeCareProductOrderDetailActivity.class);
    intent.putExtra("id", id);
    activity.startActivityForResult(intent, 1);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home_care_product_order_detail);
    // Binding must come after setContentView and before initViews, which uses the bound views.
    ButterKnife.bind(this);
    initViews();
  }

  void initViews() {
    orderId = getIntent().getStringExtra("id");
    StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
    tvLeft.setVisibility(View.VISIBLE);
    String title = "订单详情";
    tvTitle.setText(title);

    // The progress shown here is hidden by onResult2, which calls hideProgress on every path.
    showProgress(this);
    loadOrderDetail();
  }

  private void loadOrderDetail() {
    ActivityActionService actionService = new ActivityApi();
    // LinkedHashMap keeps token ahead of id in the map given to signParams; the reply comes back
    // through onResult2 because this activity is passed as the callback.
    LinkedHashMap<String, String> map = new LinkedHashMap<>();
    String token = PreferenceHelper.getString2(AppConfig.userTokenKey);
    map.put("token", token);
    map.put("id", orderId);
    actionService.loadHomeCareProductOrderDetail(this, SignUtils.signParams(map, this), this);
  }

  @OnClick({R.id.tvDH, R.id.tvLeft, R.id.tvCall, R.id.tvBtn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tvDH:
        // Name, address and phone are read from the views, so before the reply arrives they hold
        // the layout's text and the coordinates are still empty.
        String name = tvName.getText().toString();
        String address = tvAddress.getText().toString();
        String phone = tvPhone.getText().toString();
        AdrsLocationInfoActivity.start(this, longitude, latitude, name, address, phone);
        break;
      case R.id.tvCall:
        // The number is the customer's, shown in tvPhone. Empty text skips the permission request.
        String callText = tvPhone.getText().toString();
        if (!TextUtils.isEmpty(callText)) {
          // Dialing happens only in onStart of this callback, which is handed to the permission
          // request; onStop does nothing.
          LifecycleCallback lifecycleCallback = new LifecycleCallback() {
            @Override
            public void onStart() {
              CommonUtils.callPhone(HomeCareProductOrderDetailActivity.this, callText);
            }

            @Override
            public void onStop() {

            }
          };
          requestPermissionsWithCallback(this, lifecycleCallback, new String[]{Manifest.permission.CALL_PHONE});
        }
        break;
      case R.id.tvLeft:
        finish();
        break;
      case R.id.tvBtn:
        // The tag is set only by a successful reply, so a click before then does nothing.
        if (tvBtn.getTag() != null) {
          String orderId1 = (String) tvBtn.getTag();
          HomeCareProductOrderEndActivity.start(this, orderId1);
        }
        break;
    }
  }

  @Override
  public void onResult2(Object... results) {
    // results holds a success flag, a response code and a map; the map is read only when the flag
    // is true.
    boolean isSuccess = (boolean) results[0];
    int code = (int) results[1];
    if (isSuccess) {
      Map map = (Map) results[2];
      // Only code 1 with a non-empty map fills the views; any other outcome leaves them as they
      // were.
      if (code == 1 && map != null && map.size() != 0) {
        HomeCareProductOrderDetail homeCareProductOrderDetail = (HomeCareProductOrderDetail) map.get("homeCareProductOrderDetail");
        if (homeCareProductOrderDetail != null) {
          imageRootPath = homeCareProductOrderDetail.getImageRootPath();

          HomeCareProductOrderDetail.HomeCareProductOrderDetailBean bean
                  = homeCareProductOrderDetail.getBean();
          if (bean != null) {
            String userpic = bean.getUserpic();
            // Plain concatenation with no separator added: a root of /img/ and a picture of u1.png
            // give /img/u1.png.
            userpic = imageRootPath + userpic;
            ImageLoader.getInstance().loadImage(getApplicationContext(), userpic,
                    R.drawable.shape_default_bg_gray, iv);

            String product_name = bean.getProduct_name();
            tvName.setText(product_name);

            String service_time = bean.getService_time();//预约时间
            service_time = SignUtils.formatTime(service_time);
            tvTime.setText(service_time);

            String ordername = bean.getOrdername();
            tvUserName.setText(ordername);
            String mobile = bean.getMobile();
            tvPhone.setText(mobile);

            String address = bean.getAddress();
            tvAddress.setText(address);
            longitude = bean.getLongitude();
            latitude = bean.getLatitude();

            String orderId1 = String.valueOf(bean.getId());
            // The numeric id is stored as a String because the tvBtn click casts the tag back to
            // String.
            tvBtn.setTag(orderId1);

            String statusString = "";
            int colorRes = R.drawable.shape_d2d2d2_4dp_status;//	1 未接单  2 已接单 3 已取消 4 配送中 5 已完成
            // Status 2 is the only code that shows tvBtn; codes 1, 3, 4 and 5 hide it. Any other
            // code sets background resource 0, which removes the badge background, shows empty
            // text and leaves tvBtn's visibility unchanged.
            switch (bean.getStatus()) {
              case 1:
                statusString = "未接单";
                colorRes = R.drawable.shape_d2d2d2_4dp_status;
                tvBtn.setVisibility(View.GONE);
                break;
              case 2:
                statusString = "已接单";
                colorRes = R.drawable.shape_3c7eff_4dp_status;
                tvBtn.setVisibility(View.VISIBLE);
                break;
              case 3:
                statusString = "已取消";
                colorRes = R.drawable.shape_d2d2d2_4dp_status;
                tvBtn.setVisibility(View.GONE);
                break;
              case 4:
                statusString = "配送中";
                colorRes = R.drawable.shape_3c7eff_4dp_status;
                tvBtn.setVisibility(View.GONE);
                break;
              case 5:
                statusString = "已完成";
                colorRes = R.drawable.shape_d2d2d2_4dp_status;
                tvBtn.setVisibility(View.GONE);
                break;
              default:
                colorRes = 0;
                break;
            }
            tvStatus.setBackgroundResource(colorRes);
              tvStatus.setText(statusString);
          }
        }
      }
    }
    // Runs even when the request failed, so each showProgress is matched.
    hideProgress();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Reloads only for request 1 with result code 11, and shows progress again so that the next
    // onResult2 hides it.
    if (requestCode == 1 && (resultCode == 11)) {
      showProgress(this);
      loadOrderDetail();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}
