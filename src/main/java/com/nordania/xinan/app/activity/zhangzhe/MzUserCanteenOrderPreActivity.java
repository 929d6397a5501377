/*
 * Drives the canteen meal order confirmation screen: it reads canteen, product and quantity from
 * the starting Intent and requests a signed order preview. onResult2 uses that preview to fill the
 * food list, the delivery fee, the struck-through total, the payable price and the default contact
 * address. Tapping submit sends the shown name, phone and address as a signed order request, and
 * on success the screen returns result code 22. Some state lives in view tags: tvPrice2 holds the
 * subsidy, tvChoice the address list and ivEdit the address shown now. Both the address picker
 * dialog and the edit screen route their choice through showAddress.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.bean.zhangzhe.MobileAndAddress;
import com.nordania.xinan.app.bean.zhangzhe.MzUserCanteenOrderPre;
import com.nordania.xinan.app.bean.zhjj.FoodType;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.AddressSelectDialog;
import com.nordania.xinan.app.customview.MyListView;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.DialogManager;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.NumberUtils;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Description: 食堂配餐确认订单页面
 */

public class MzUserCanteenOrderPreActivity extends BaseActivity implements ResultCallback {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.lv)
    MyListView lv;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    /**
     * Shows the original total, struck through; its tag also carries the subsidy string that
     * updatePrice reads.
     */
    @BindView(R.id.tvPrice2)
    TextView tvPrice2;
    @BindView(R.id.tvSTTitle)
    TextView tvSTTitle;
    /**
     * Its tag holds the MobileAndAddress shown now, so the edit button opens that entry.
     */
    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    /**
     * Its tag holds the address list from the preview; while the tag is null the picker cannot
     * open.
     */
    @BindView(R.id.tvChoice)
    TextView tvChoice;
    @BindView(R.id.tvPSFree)
    TextView tvPSFree;
    @BindView(R.id.rlayChoice)
    RelativeLayout rlayChoice;
    /**
     * These come from the starting Intent and are sent unchanged in both the preview and the order
     * request; each is null if the extra was not supplied.
     */
    String canteenId;
    String productId;
    String num;

    /**
     * Opens this screen with request code 2, and on a confirmed order it finishes with result code
     * 22, so the caller should check for that pair. num is a string and is forwarded as given.
     */
    public static final void start(Activity mContext, String canteenId, String productId, String num) {
        Intent i = new Intent(mContext, MzUserCanteenOrderPreActivity.class);
        i.putExtra("canteen_id", canteenId);
        i.putExtra("product_id", productId);
        i.putExtra("num", num);
        mContext.startActivityForResult(i, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mzuser_canteen_order_pre);
        // Views must be bound before initViews(), because that method sets text on tvTitle and
        // installs the list adapter.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onPause() {
        // Each pause and resume is reported to the shared notifier before the base class handles
        // the transition.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    private void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvTitle.setText("确认订单");
        tvLeft.setVisibility(View.VISIBLE);

        // These are read before loadOrderPreview() runs, because that request sends them.
        canteenId = getIntent().getStringExtra("canteen_id");
        productId = getIntent().getStringExtra("product_id");
        num = getIntent().getStringExtra("num");

        // The adapter is kept in a field so onResult2 can fill it later. Each row's image URL is
        // imageRootPath followed by the food's pic path, so rows rely on the preview having set
        // imageRootPath.
        lv.setAdapter(adapter = new CommonAdapter<FoodType.Food>(R.layout.item_food_pre) {
            @Override
            protected void convert(CommonViewHolder holder, FoodType.Food datas, int position) {
                ImageView img = (ImageView) holder.findViewById(R.id.iv);
                TextView tvName = (TextView) holder.findViewById(R.id.tvName);
                TextView tvPrice = ((TextView) holder.findViewById(R.id.tvPrice));
                TextView tvNum = ((TextView) holder.findViewById(R.id.tvNum));

                String url = imageRootPath + datas.getPic();
                ImageLoader.getInstance().loadImage(getApplicationContext(), url, R.drawable.shape_default_bg_gray, img);
                tvName.setText("" + datas.getName());
                tvPrice.setText(MzUserCanteenOrderPreActivity.this.getString(R.string.str_yuan_symbol) + datas.getPrice());
                tvNum.setText("X" + datas.getNum());
            }
        });

        // The spinner opened here is closed by hideProgress() at the end of onResult2, which runs
        // whether or not the request succeeded.
        showProgress(this);
        loadOrderPreview();
    }

    /**
     * The token and the three intent values go into an insertion-ordered map, which
     * SignUtils.signParams signs before sending; onResult2 handles the reply.
     */
    private void loadOrderPreview() {
        ActionDispatcher dispatcher = new CanteenServiceImpl();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        params.put("canteen_id", canteenId);
        params.put("product_id", productId);
        params.put("num", num);

        dispatcher.loadCanteenOrderPreview(this, SignUtils.signParams(params, this), this);
    }

    /**
     * The order carries whatever the name, phone and address views show at the moment of the
     * click: the entry last passed to showAddress, or empty text if none was loaded.
     */
    private void submitOrder(String name, String mobile, String address) {
        ActionDispatcher dispatcher = new CanteenServiceImpl();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        params.put("ordername", name);
        params.put("mobile", mobile);
        params.put("address", address);
        params.put("canteent_id", canteenId);
        params.put("product_id", productId);
        params.put("num", num);

        dispatcher.placeCanteenOrder(this, SignUtils.signParams(params, this), this);
    }

    @OnClick({R.id.tvLeft, R.id.tvSubmit, R.id.tvChoice, R.id.ivEdit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvSubmit:
                String name = tvName.getText().toString();
                String mobile = tvPhone.getText().toString();
                String address = tvAddress.getText().toString();
                showProgress(this);
                submitOrder(name, mobile, address);
                break;
            case R.id.tvChoice:
                // The tag is set only when the preview returned at least one address, so without
                // one this click does nothing.
                if (tvChoice.getTag() != null) {
                    ArrayList<MobileAndAddress> daTas = (ArrayList<MobileAndAddress>) tvChoice.getTag();
                    AddressSelectDialog dialog = new AddressSelectDialog(MzUserCanteenOrderPreActivity.this,
                            daTas, new AddressSelectDialog.OnAddressSelectListener() {
                        @Override
                        public void onAddressSelected(MobileAndAddress items) {
                            showAddress(items);
                        }
                    });
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    dialog.getWindow().setWindowAnimations(R.style.umeng_socialize_dialog_animations);
                    dialog.show();
                    // The width is changed after show(), on the window's current attributes, so
                    // that the dialog spans the full screen width.
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    int width = getScreenWidth();
                    lp.width = width;
                    dialog.getWindow().setAttributes(lp);
                }
                break;
            case R.id.ivEdit:
                // Passes the address shown now, which is null if none was ever shown; the edited
                // entry comes back through onActivityResult.
                EditAddrsInfoActivity.start(MzUserCanteenOrderPreActivity.this, (MobileAndAddress) ivEdit.getTag());
                break;
        }
    }

    /**
     * This is the prefix for every food image path, and it stays null until the preview response
     * sets it.
     */
    String imageRootPath = null;

    @Override
    public void onResult2(Object... params) {
        boolean isSuccess = (boolean) params[0];
        int tag = (int) params[1];
        if (isSuccess) {
            Map<String, Object> data = (Map) params[2];
            switch (tag) {
                case 1:
                    if (data != null && data.size() != 0) {
                        final MzUserCanteenOrderPre items = (MzUserCanteenOrderPre) data.get("mzUserCanteenOrderPre");
                        if (items != null) {
                            // This is set before adapter.setData below, because binding a row
                            // prefixes its image path with this value.
                            imageRootPath = items.getImageRootPath();

                            String title = items.getCanteen().getName();
                            tvSTTitle.setText("" + title);
                            String price = items.getSubsidy();
                            // The subsidy must be stored on tvPrice2 before updatePrice runs,
                            // because that method reads it back from this tag.
                            tvPrice2.setTag(price);

                            String psPrice = items.getCanteen().getDistribution_money();
                            if (TextUtils.isEmpty(psPrice)) {
                                // An empty or missing fee is shown as 0 rather than as blank text.
                                psPrice = "0";
                            }
                            tvPSFree.setText("另需配送费" + " \u00A5" + psPrice);

                            ArrayList<FoodType.Food> daTas = items.getCanteen_product();
                            if (daTas != null) {
                                adapter.setData(daTas);
                                updatePrice(daTas);
                            }

                            ArrayList<MobileAndAddress> mobileandaddress = items.getMobileandaddress();
                            if (mobileandaddress != null && mobileandaddress.size() > 0) {
                                tvChoice.setTag(mobileandaddress);
                                // The first entry is shown by default, and the whole list is kept
                                // on tvChoice for the picker dialog.
                                showAddress(mobileandaddress.get(0));

                                rlayChoice.setVisibility(View.VISIBLE);
                            } else {
                                rlayChoice.setVisibility(View.GONE);
                            }

                        }
                    }
                    break;
                case 2:
                    if (data != null && data.size() != 0) {
                        // The map must hold code as an Integer. A code of 0 means the order was
                        // accepted; any other value shows the server's msg as a toast.
                        int code = (int) data.get("code");
                        if (code == 0) {
                            DialogManager.getInstance().showFoodOrderDialog(MzUserCanteenOrderPreActivity.this, new DialogManager.DialogCallback() {
                                @Override
                                public void onResult(String... ps) {
                                    // Result code 22 tells the caller, which opened this screen
                                    // with request code 2 in start(), that an order was placed.
                                    MzUserCanteenOrderPreActivity.this.setResult(22);
                                    MzUserCanteenOrderPreActivity.this.finish();
                                }
                            });
                        } else {
                            String msg = (String) data.get("msg");
                            ToastUtils.getInstance().showToast(getApplicationContext(), "" + msg);
                        }
                    }
                    break;
            }
        }
        hideProgress();
    }

    /**
     * The adapter is assigned in initViews and filled from the preview in onResult2.
     */
    CommonAdapter<FoodType.Food> adapter = null;

    /**
     * Sums price times quantity with NumberUtils and subtracts the subsidy. For example, foods at
     * 12.5 with num "2" and at 8 with num "" give 25 + 8 = 33, and a subsidy of "10" leaves 23 to
     * pay.
     */
    private void updatePrice(ArrayList<FoodType.Food> daTas) {
        double totalPrice = 0;
        for (FoodType.Food items : daTas) {
            double curPrice = items.getPrice();
            int unit = 1;
            if (!TextUtils.isEmpty(items.getNum())) {
                // num must be an integer string, or parseInt throws; an empty num counts as one
                // portion.
                unit = Integer.parseInt(items.getNum());
            }
            double sumPrice = NumberUtils.multiply(curPrice, unit * 1.0);
            totalPrice = NumberUtils.add(sumPrice, totalPrice);
        }
        // the subsidy is kept in the tag of tvPrice2
        double youHuiPrice = 0;
        String _youhuiPrice = (String) tvPrice2.getTag();
        // An empty or missing subsidy counts as zero; a non-numeric one makes parseDouble throw.
        if (!TextUtils.isEmpty(_youhuiPrice)) {
            youHuiPrice = Double.parseDouble(_youhuiPrice);
        }

        double payPrice;
        // The payable amount never drops below zero: a subsidy of 40 against a total of 33 gives
        // 0.
        if (totalPrice >= youHuiPrice) {
            payPrice = totalPrice - youHuiPrice;
        } else {
            payPrice = 0;
        }

        // original total struck through, amount to pay after subsidy
        tvPrice2.setText(getString(R.string.str_yuan_symbol) + SignUtils.formatPrice(totalPrice));
        tvPrice2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvPrice.setText(getString(R.string.str_yuan_symbol) + SignUtils.formatPrice(payPrice));
    }

    /**
     * A null entry is ignored and leaves the current display and edit target in place.
     */
    private void showAddress(MobileAndAddress items) {
        if (items != null) {
            String address = items.getAddress();
            String name = items.getOrdername();
            String mobile = items.getMobile();
            // The edit button reads this tag, so it always opens the entry that is shown now.
            ivEdit.setTag(items);

            tvName.setText(name);
            tvAddress.setText(address);
            tvPhone.setText(mobile);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result code 111 is handled. The returned MobileAndAddress
        // becomes both the shown address and the edit target.
        if (requestCode == 1 && resultCode == 111) {
            if (data != null) {
                MobileAndAddress address = (MobileAndAddress) data.getSerializableExtra("andAddress");
                showAddress(address);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
