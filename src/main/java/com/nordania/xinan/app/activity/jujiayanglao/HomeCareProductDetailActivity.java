/*
 * Shows the details of one home-care service. initViews reads the canteen and product ids from the
 * launching intent, shows a progress indicator and sends a signed detail request. onResult2 then
 * fills in the image, name, description texts and price from the response. The care center in the
 * response is stored as the tag of tvSave, so the order button opens HomeCareOrderActivity only
 * after a successful load has stored it. The progress indicator is hidden when any result arrives,
 * whether or not the request succeeded.
 */
package com.nordania.xinan.app.activity.jujiayanglao;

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
import com.nordania.xinan.app.request.HomeCareApi;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.ActivityTaskService;
import com.nordania.xinan.app.bean.jujiayanglao.HomeCareProductDetail;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.StatusBarHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class HomeCareProductDetailActivity extends BaseActivity implements ResultCallback {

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
    @BindView(R.id.tvPrice)
    TextView tvPrice;

    String productId = "";//商品ID
    String canteenId = "";//家政ID


    /**
     * Both ids travel as the "canteen_id" and "product_id" extras, which initViews reads back.
     * The screen is started for a result with request code 1.
     */
    public static final void start(Activity act, String canteen_id, String product_id) {
        Intent i = new Intent(act, HomeCareProductDetailActivity.class);
        i.putExtra("canteen_id", canteen_id);
        i.putExtra("product_id", product_id);
        act.startActivityForResult(i, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_center_product_detail);
        ButterKnife.bind(this);
        initViews();
    }

    void initViews() {
        // getStringExtra returns null for a missing extra, so launching this screen without
        // start() replaces the empty-string defaults of both id fields with null.
        canteenId = getIntent().getStringExtra("canteen_id");
        productId = getIntent().getStringExtra("product_id");

        // 修改状态栏颜色
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);//显示返回图标
        tvTitle.setText("服务详情");
        // The progress shown here is hidden at the end of onResult2, which runs once the detail
        // request answers.
        showProgress(this);
        loadProductDetail();
    }

    private void loadProductDetail() {
        ActivityTaskService homeCareApi = new HomeCareApi();
        // The token and both ids go into an ordered map that SignUtils.sign turns into the request
        // parameters. This activity is also passed as the callback, so the answer comes back
        // through onResult2.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        paramsMap.put("canteen_id", canteenId);
        paramsMap.put("product_id", productId);
        homeCareApi.loadHomeCareProductDetail(this, SignUtils.sign(paramsMap, this), this);
    }

    @OnClick({R.id.tvLeft, R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvSave:
                // The tag is set only by a successful detail response that contains a care center.
                // Taps before that, or after a response without one, do nothing.
                if (tvSave.getTag() != null) {
                    HomeCareProductDetail.CareCenter careCenter = (HomeCareProductDetail.CareCenter) tvSave.getTag();
                    //前往下单页面
                    HomeCareOrderActivity.start(this, canteenId, productId, careCenter.getFirst(), careCenter.getFirst_phone(), careCenter.getAddress());
                }
                break;
        }
    }


    @Override
    public void onResult2(Object... objects) {
        boolean isOK = (boolean) objects[0];
        int requestCode = (int) objects[1];
        if (isOK) {
            // objects holds the success flag, the request code and, on success, a map of parsed
            // results. Request code 4 is the only one handled here, and its detail sits under the
            // key homeCareProductDetail.
            Map<String, Object> data = (Map<String, Object>) objects[2];

            switch (requestCode) {
                case 4:
                    if (data != null && data.size() != 0) {
                        HomeCareProductDetail detail = (HomeCareProductDetail) data.get("homeCareProductDetail");
                        if (detail != null) {
                            String root = detail.getImageRootPath();

                            HomeCareProductDetail.CanteenProduct canteenProduct = detail.getCanteen_product();
                            if (canteenProduct != null) {
                                // The picture path is the response's image root path joined
                                // directly to the product's picture name, with no separator added.
                                String imgPath = root + canteenProduct.getPic();
                                String name = canteenProduct.getName();
                                String explain = canteenProduct.getExplain();
                                // An empty explain, content or notice falls back to 无, so the HTML
                                // views below never render blank text.
                                if (TextUtils.isEmpty(explain)) explain = "无";
                                String content = canteenProduct.getContent();
                                if (TextUtils.isEmpty(content)) content = "无";
                                String notice = canteenProduct.getNotice();
                                if (TextUtils.isEmpty(notice)) notice = "无";

                                // For a price of 50 the text is the currency-symbol string
                                // followed by 50/次. The whole price line is hidden when the price
                                // is empty.
                                String price = getString(R.string.str_yuan_symbol) + canteenProduct.getPrice() + "/次";
                                tvPrice.setText(price);
                                if (TextUtil.isEmpty(canteenProduct.getPrice())) {
                                    tvPrice.setVisibility(View.GONE);
                                } else {
                                    tvPrice.setVisibility(View.VISIBLE);
                                }

                                ImageLoader.getInstance().loadImage(getApplicationContext(), imgPath, R.drawable.shape_default_bg_gray, iv);
                                tvName.setText(name);
                                tvExplain.setText(Html.fromHtml(explain));
                                tvContent.setText(Html.fromHtml(content));
                                tvNotice.setText(Html.fromHtml(notice));

                            }

                            HomeCareProductDetail.CareCenter careCenter = detail.getCareCenter();
                            if (careCenter != null) {
                                // The stored care center later supplies the name, phone and
                                // address that onViewClicked passes to the order screen.
                                tvSave.setTag(careCenter);
                            }
                        }
                    }
                    break;
            }

        }
        //隐藏进度条
        hideProgress();
    }
}
