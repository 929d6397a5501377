/*
 * Lists the home-care services of one canteen, with a drop-down type filter, pull-to-refresh, and
 * shortcuts to the canteen's map, details, phone and order history. initViews sets up two adapters
 * and sends a product-list request and a type-list request. onResult2 tells the responses apart by
 * request code and fills the type list (code 3) or the product list and canteen header (code 2).
 * The chosen type id is kept in selectedTypeId and sent with each later list request. The canteen
 * and its phone number are stored as view tags, so the header actions do nothing until a product
 * list has loaded.
 */
package com.nordania.xinan.app.activity.jujiayanglao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.activity.AdrsLocationInfoActivity;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterOrderListActivity;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.ActivityTaskService;
import com.nordania.xinan.app.service.LifecycleCallback;
import com.nordania.xinan.app.request.HomeCareApi;
import com.nordania.xinan.app.bean.jujiayanglao.HomeCareProductList;
import com.nordania.xinan.app.bean.jujiayanglao.HomeCareProductType;
import com.nordania.xinan.app.bean.zhangzhe.MzUserCanteenProduct;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.CanteenInfoPopup;
import com.nordania.xinan.app.customview.MyListView;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.CommonUtils;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.AnimUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class HomeCareProductListActivity extends BaseActivity implements ResultCallback {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.ivHis)
    ImageView ivHis;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTel)
    ImageView tvTel;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.llayType)
    LinearLayout llayType;
    @BindView(R.id.lv)
    MyListView lv;
    @BindView(R.id.lvType)
    ListView lvType;

    @BindView(R.id.rlay1)
    RelativeLayout rlay1;
    @BindView(R.id.rlaySX)
    RelativeLayout rlaySX;
    @BindView(R.id.rlayBody)
    RelativeLayout rlayBody;

    @BindView(R.id.loading)
    LoadingLayout loading;//数据集合加载状态提示视图

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;


    /**
     * productAdapter fills lv with services. typeAdapter fills lvType with types, whose check
     * flags mark the one currently selected.
     */
    CommonAdapter<HomeCareProductList.HomeCareProductListBean> productAdapter = null;
    CommonAdapter<HomeCareProductType.HomeCareProductTypeBean> typeAdapter = null;
    String canteenId = "";//家政ID
    /**
     * An empty value means no type filter. The all-types entry added in onResult2 also carries an
     * empty id.
     */
    String selectedTypeId = "";//选中的类型
    /**
     * Both responses write this field. The product row binder reads it each time a row is drawn.
     */
    String imageRootPath = "";//图片的根路径

    public static final void start(Activity act, String canteen_id, String title) {
        Intent i = new Intent(act, HomeCareProductListActivity.class);
        i.putExtra("canteen_id", canteen_id);
        i.putExtra("title", title);
        act.startActivityForResult(i, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_center_product_list);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        canteenId = getIntent().getStringExtra("canteen_id");
        String title = getIntent().getStringExtra("title");

        // 修改状态栏颜色
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);//显示返回图标
        // The title extra passed to start() becomes the title-bar text.
        tvTitle.setText(title + "");

        loading.setEmptyText("暂无服务");
        loading.setEmptyImage(R.mipmap.ic_none_data);
        // The empty state is shown first. It is replaced by the list only when a product response
        // arrives with at least one item.
        loading.showEmpty();

        lv.setAdapter(productAdapter = new CommonAdapter<HomeCareProductList.HomeCareProductListBean>(R.layout.item_care_center_product_list) {
            @Override
            protected void convert(CommonViewHolder holder, HomeCareProductList.HomeCareProductListBean item, int position) {
                ImageView iv = (ImageView) holder.findViewById(R.id.iv);
                TextView tvName = (TextView) holder.findViewById(R.id.tvName);
                TextView tvInfo = (TextView) holder.findViewById(R.id.tvInfo);
                TextView tvPrice = (TextView) holder.findViewById(R.id.tvPrice);

                String price = getString(R.string.str_yuan_symbol) + item.getPrice() + "/次";
                // A price of exactly zero hides the price line. For example, 0.0 hides it, while
                // 30.0 shows the currency-symbol string followed by 30.0/次.
                if(item.getPrice()==0.0){
                    tvPrice.setVisibility(View.GONE);
                }else{
                    tvPrice.setVisibility(View.VISIBLE);
                }
                tvPrice.setText(price);


                String explain = item.getContent();
                // The row uses whatever imageRootPath holds when the row is bound. Rows drawn
                // before any response has set it use the empty default.
                String imgPath = imageRootPath + item.getPic();
                String name = item.getName();

                ImageLoader.getInstance().loadImage(getApplicationContext(), imgPath, R.drawable.shape_default_bg_gray, iv);
                tvName.setText("" + name);
                tvInfo.setText(TextUtils.isEmpty(explain) ? "" : explain);

            }
        });

        productAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped position indexes dataList directly, and the product id is passed as a
                // string, along with the canteen id, to the detail screen.
                String productId = String.valueOf(productAdapter.dataList.get(position).getId());
                HomeCareProductDetailActivity.start(HomeCareProductListActivity.this, canteenId, productId);
            }
        });

        lvType.setAdapter(typeAdapter = new CommonAdapter<HomeCareProductType.HomeCareProductTypeBean>(R.layout.item_care_center_product_type) {
            @Override
            protected void convert(CommonViewHolder holder, HomeCareProductType.HomeCareProductTypeBean item, int position) {

                ImageView iv = (ImageView) holder.findViewById(R.id.iv);
                TextView tvVal = (TextView) holder.findViewById(R.id.tvVal);

                if (item.isCheck()) {
                    iv.setVisibility(View.VISIBLE);
                    tvVal.setTextColor(getResources().getColor(R.color.type_title_click));
                } else {
                    iv.setVisibility(View.GONE);
                    tvVal.setTextColor(getResources().getColor(R.color.color_171717));
                }

                tvVal.setText(item.getName());

            }
        });

        typeAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly the tapped entry ends up checked. For a list [全部类型, A, B] and position
                // 2, B is checked and the other two are cleared, then both adapter calls redraw
                // the rows.
                for (int index = 0; index < typeAdapter.dataList.size(); index++) {
                    if (position == index) {
                        typeAdapter.dataList.get(index).setCheck(true);
                    } else {
                        typeAdapter.dataList.get(index).setCheck(false);
                    }
                }
                typeAdapter.notifyChanged();
                typeAdapter.refresh();

                //隐藏类型列表
                toggleTypeList(false);

                HomeCareProductType.HomeCareProductTypeBean careProduct = typeAdapter.dataList.get(position);
                String name = careProduct.getName();
                tvType.setText(name);

                // Choosing the all-types entry stores an empty id, so the reload that follows has
                // no type filter.
                selectedTypeId = careProduct.getId();
                showProgress(HomeCareProductListActivity.this);
                loadProductList();
            }
        });
        //刷新，加载
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadProductList();
            }
        });

        // Both requests go out together. The progress shown here is hidden only by a response
        // whose code is not 3, such as the product list.
        showProgress(this);
        loadProductList();
        loadProductTypes();
    }

    private void loadProductList() {
        ActivityTaskService homeCareApi = new HomeCareApi();
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        // typeids carries selectedTypeId, which is empty when all types are selected.
        paramsMap.put("typeids", selectedTypeId);
        paramsMap.put("canteen_id", canteenId);
        homeCareApi.loadHomeCareProductList(this, SignUtils.sign(paramsMap, this), this);
    }

    private void loadProductTypes() {
        ActivityTaskService homeCareApi = new HomeCareApi();
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        paramsMap.put("canteen_id", canteenId);
        homeCareApi.loadHomeCareProductTypes(this, SignUtils.sign(paramsMap, this), this);
    }

    @OnClick({R.id.tvLeft, R.id.ivHis, R.id.tvType, R.id.tvTel, R.id.llayType, R.id.tvAddress, R.id.tvMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvType:
                // The same button opens and closes the type panel, depending on whether the panel
                // is currently shown.
                if (llayType.getVisibility() == View.VISIBLE) {
                    toggleTypeList(false);
                } else {
                    // The scroll view is moved so the type button is at the top before the panel
                    // drops down below it.
                    int pos = tvType.getTop();
                    scrollView.scrollTo(0, pos);
                    toggleTypeList(true);
                }
                break;
            case R.id.tvAddress:
                // The canteen tag is set by a product-list response, so address taps before that
                // do nothing. The map screen opens only when both coordinates are non-empty.
                if (tvMore.getTag() != null) {
                    MzUserCanteenProduct.Canteen canteen = (MzUserCanteenProduct.Canteen) tvMore.getTag();
                    String longitude = canteen.getLongitude();
                    String latitude = canteen.getLatitude();

                    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                        AdrsLocationInfoActivity.start(this, longitude, latitude, canteen.getName(), canteen.getAddress(), canteen.getService_phone());
                    }
                }
                break;
            case R.id.tvMore:
                if (tvMore.getTag() != null) {
                    MzUserCanteenProduct.Canteen canteen = (MzUserCanteenProduct.Canteen) tvMore.getTag();

                    // The popup gets the same stored canteen object that the address action uses.
                    CanteenInfoPopup canteenInfoPopup = new CanteenInfoPopup(this, canteen, false);
                    canteenInfoPopup.showPopup();
                }
                break;
            case R.id.llayType:
                toggleTypeList(false);
                break;
            case R.id.ivHis:
                String userToken = PreferenceHelper.getString2(AppConfig.userTokenKey);
                // With no stored token, the login screen opens with type 1 instead of the order
                // history.
                if (TextUtils.isEmpty(userToken)) {
                    LoginAllActivity.launchWithType(this, 1);
                } else {
                    CareCenterOrderListActivity.start(this);
                }
                break;
            case R.id.tvTel:
                // The phone tag comes from the product-list response. The call itself is placed
                // from the callback's onStart, which is handed over together with the CALL_PHONE
                // permission request.
                if (view.getTag() != null) {
                    final String phone = (String) view.getTag();
                    requestPermissionsWithCallback(this, new LifecycleCallback() {
                                @Override
                                public void onStart() {
                                    CommonUtils.callPhone(HomeCareProductListActivity.this, phone);
                                }

                                @Override
                                public void onStop() {

                                }
                            },
                            new String[]{Manifest.permission.CALL_PHONE});
                }
                break;
        }
    }

    //显示隐藏类型列表
    private void toggleTypeList(boolean isShow) {

        // Each branch returns early when the panel is already in the requested state, so the slide
        // animation and icon change are not repeated.
        if (isShow) {
            if (llayType.getVisibility() == View.VISIBLE) return;

            AnimUtils.slideIn(llayType);
            llayType.setVisibility(View.VISIBLE);

            // The button's text colour and arrow icon follow whether the panel is open: blue while
            // it is shown, gray once it is hidden.
            tvType.setTextColor(getResources().getColor(R.color.type_title_click));
            tvType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_blue_arrow_bottom, 0);

        } else {
            if (llayType.getVisibility() == View.GONE) return;

            llayType.setVisibility(View.GONE);
            AnimUtils.slideOut(llayType);

            tvType.setTextColor(getResources().getColor(R.color.main_text_color));
            tvType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
        }

    }

    @Override
    public void onResult2(Object... objects) {
        // objects holds the success flag, the request code and, on success, the parsed map. The
        // request code decides which of the two responses this is.
        boolean isOK = (boolean) objects[0];
        int requestCode = (int) objects[1];
        if (isOK) {
            Map<String, Object> data = (Map<String, Object>) objects[2];

            switch (requestCode) {
                case 3://产品类型
                    if (data != null && data.size() != 0) {
                        HomeCareProductType productType = (HomeCareProductType) data.get("homeCareProductType");
                        if (productType != null) {
                            imageRootPath = productType.getImageRootPath();

                            ArrayList<HomeCareProductType.HomeCareProductTypeBean> list = productType.getList();

                            //为类型集合添加全部类型
                            HomeCareProductType.HomeCareProductTypeBean typeBean = new HomeCareProductType.HomeCareProductTypeBean();
                            typeBean.setCheck(true);
                            typeBean.setId("");
                            typeBean.setName("全部类型");
                            list.add(0, typeBean);

                            typeAdapter.setData(list);
                        }
                    }
                    break;
                case 2:
                    if (data != null && data.size() != 0) {
                        HomeCareProductList productList = (HomeCareProductList) data.get("homeCareProductList");
                        if (productList != null) {
                            // The list response's root path overwrites any value set by the type
                            // response, whichever arrives first.
                            imageRootPath = productList.getImageRootPath();
                            ArrayList<HomeCareProductList.HomeCareProductListBean> list = productList.getList();

                            final MzUserCanteenProduct.Canteen canteen = productList.getCanteen();
                            if (canteen != null) {
                                // The canteen goes on tvMore for the address and details actions,
                                // and its phone goes on tvTel for calling.
                                tvMore.setTag(canteen);
                                String tel = canteen.getService_phone();
                                String name = canteen.getAddress();

                                tvAddress.setText(name);

                                tvTel.setTag(tel);

                                String pic = canteen.getPic();
                                // The header picture uses the canteen's pic as given, without
                                // imageRootPath in front.
                                ImageLoader.getInstance().loadImage(getApplicationContext(), pic, R.drawable.shape_default_bg_gray, ivHead);
                            }

                            // A null or empty list switches the view to the empty state, and
                            // productAdapter keeps whatever data it held before.
                            if (list != null && list.size() != 0) {
                                loading.showContent();
                                productAdapter.setData(list);
                            } else {
                                loading.showEmpty();
                            }
                        }
                    }
                    break;
            }

        }
        //隐藏进度条
        if (requestCode != 3) {
            hideProgress();
            //结束刷新
            refreshLayout.finishRefresh();
        }
    }
}
