/*
 * Shows one care-center service and lets the user go on to book it. initView reads the canteen and
 * product ids from the launch intent and starts a signed request. onResult2 fills the image, the
 * name and three HTML text blocks, then stores the returned care-center object as the book
 * button's tag. A tap on that button does nothing until the tag is set. After that, a user without
 * a stored token goes to login and any other user goes to the booking screen.
 */
package com.nordania.xinan.app.activity.zhaoliao;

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
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.service.PageActionService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.zhaoliao.CareCenterProductDetail;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.request.CareCenterRequest;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public class CareCenterProductDetailActivity extends BaseActivity implements ResultCallback {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvExplain)
    TextView tvExplain;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.tvSave)
    TextView tvSave;

    /**
     * Both ids travel as string extras, and the screen opens with request code 1.
     */
    public static final void start(Activity activity, String canteen_id, String product_id) {
        Intent intent = new Intent(activity, CareCenterProductDetailActivity.class);
        intent.putExtra("canteen_id", canteen_id);
        intent.putExtra("product_id", product_id);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Overwritten in initView by the intent extras, which are null when the caller did not set
     * them.
     */
    String productId = "";
    String canteenId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_center_product_detail);
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        Intent intent = getIntent();
        canteenId = intent.getStringExtra("canteen_id");
        productId = intent.getStringExtra("product_id");
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("服务详情");
        showProgress(this);
        loadProductDetail();
    }

    private void loadProductDetail() {
        PageActionService pageActionService = new CareCenterRequest();
        // Parameters reach SignUtils.sign as token, canteen_id, product_id. The reply comes to
        // onResult2 because this activity is passed as the callback.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String token1 = PreferenceHelper.getString2(AppConfig.userTokenKey);
        params.put("token", token1);
        params.put("canteen_id", canteenId);
        params.put("product_id", productId);
        LinkedHashMap<String, String> data = SignUtils.sign(params, this);
        pageActionService.loadCareCenterProductDetail(this, data, this);
    }

    @OnClick({R.id.tvLeft, R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvSave:
                // The tag works as a loaded flag. It is set only after a successful detail reply
                // that contains a care center, so taps before that or after a failed load are
                // ignored.
                if (tvSave.getTag() != null) {
                    String token = PreferenceHelper.getString2(AppConfig.userTokenKey);
                    // With no stored token, login opens with type 1 instead of the booking form.
                    if (TextUtils.isEmpty(token)) {
                        LoginAllActivity.launchWithType(this, 1);
                    } else {
                        CareCenterOrderActivity.start(this, canteenId, productId);
                    }
                }
                break;
        }
    }

    @Override
    public void onResult2(Object... args) {
        // args carries a Boolean success flag, an Integer request index and the parsed map. Only
        // index 4 is handled, but hideProgress runs for every reply.
        boolean success = (Boolean) args[0];
        int index = (Integer) args[1];
        if (success) {
            Map<String, Object> map = (Map<String, Object>) args[2];
            if (index == 4 && null != map && map.size() != 0) {
                CareCenterProductDetail careCenterProductDetail = (CareCenterProductDetail) map.get("careCenterProductDetail");
                if (null != careCenterProductDetail) {
                    String imageRootPath = careCenterProductDetail.getImageRootPath();
                    CareCenterProductDetail.CanteenProduct canteen_product = careCenterProductDetail.getCanteen_product();
                    if (null != canteen_product) {
                        // The image URL joins the reply's root path with the product's relative
                        // pic path.
                        String imgUrl = imageRootPath + canteen_product.getPic();
                        String name = canteen_product.getName();
                        String explain = canteen_product.getExplain();
                        // Empty explain, content and notice show the placeholder 无 instead of a
                        // blank block. All three are parsed with Html.fromHtml, so markup in the
                        // text is rendered rather than shown literally.
                        if (TextUtils.isEmpty(explain)) {
                            explain = "无";
                        }
                        String content = canteen_product.getContent();
                        if (TextUtils.isEmpty(content)) {
                            content = "无";
                        }
                        String notice = canteen_product.getNotice();
                        if (TextUtils.isEmpty(notice)) {
                            notice = "无";
                        }
                        ImageLoader.getInstance().loadImage(getApplicationContext(), imgUrl, R.drawable.shape_default_bg_gray, iv);
                        tvName.setText(name);
                        tvExplain.setText(Html.fromHtml(explain));
                        tvContent.setText(Html.fromHtml(content));
                        tvNotice.setText(Html.fromHtml(notice));
                    }
                    // The whole care-center object is stored as the tag, but onViewClicked only
                    // checks that it is present.
                    CareCenterProductDetail.CareCenter careCenter = careCenterProductDetail.getCareCenter();
                    if (null != careCenter)
                        tvSave.setTag(careCenter);
                }
            }
        }
        hideProgress();
    }
}
