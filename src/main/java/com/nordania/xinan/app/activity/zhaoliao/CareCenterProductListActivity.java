/*
 * Shows one canteen's care-center products with a type filter, plus the canteen's header image,
 * address and phone. initViews reads the canteen id and title from the intent, sets up a product
 * adapter and a type adapter, and sends the list and type requests. Both replies come back through
 * onResult2 and are told apart by the int in slot 1: 2 is the list and 3 is the types. Choosing a
 * type stores its id in typeId and reloads the list with it, and pull-to-refresh reloads with the
 * current typeId. The list reply stores the canteen on tvMore's tag and the phone on tvTel's tag,
 * and later clicks read those tags.
 */
package com.nordania.xinan.app.activity.zhaoliao;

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
import com.nordania.xinan.app.request.CareCenterRequest;
import com.nordania.xinan.app.service.LifecycleCallback;
import com.nordania.xinan.app.service.PageActionService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.zhangzhe.MzUserCanteenProduct;
import com.nordania.xinan.app.bean.zhaoliao.CareCenterProductList;
import com.nordania.xinan.app.bean.zhaoliao.CareCenterProductType;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.CanteenInfoPopup;
import com.nordania.xinan.app.customview.MyListView;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.AnimUtils;
import com.nordania.xinan.app.utils.CommonUtils;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class CareCenterProductListActivity extends BaseActivity implements ResultCallback {

    /**
     * Replaced in initViews by the "canteen_id" extra, which is null if the extra is absent. It is
     * sent with both requests and passed on to the detail screen.
     */
    String canteenId = "";
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.lv)
    MyListView lv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loading)
    LoadingLayout loading;
    @BindView(R.id.lvType)
    ListView lvType;
    @BindView(R.id.llayType)
    LinearLayout llayType;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvTel)
    ImageView tvTel;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.rlaySX)
    RelativeLayout rlaySX;
    @BindView(R.id.rlay1)
    RelativeLayout rlay1;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Created in initViews. Its data list is indexed by click position to find the tapped product.
     */
    CommonAdapter<CareCenterProductList.CareCenterProductListBean> productAdapter = null;
    /**
     * Created in initViews. Its data list holds the check flags that the item click updates and
     * that convert reads.
     */
    CommonAdapter<CareCenterProductType.CareCenterProductTypeBean> typeAdapter = null;
    /**
     * Sent as typeids in every list request. It is "" until a type is chosen, and the added
     * all-types entry also has id "", so choosing that entry restores the first request.
     */
    String typeId = "";

    /**
     * The extra keys here must match the ones read in initViews. The screen is started for
     * result with request code 1.
     */
    public static final void start(Activity activity, String canteenId, String title) {
        Intent intent = new Intent(activity, CareCenterProductListActivity.class);
        intent.putExtra("canteen_id", canteenId);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so the views exist, and before initViews,
        // which uses the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_center_product_list);
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {

        canteenId = getIntent().getStringExtra("canteen_id");
        String title = getIntent().getStringExtra("title");


        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);
        // Concatenating with "" turns a null title into the text "null"; the same holds for name
        // and info in the rows.
        tvTitle.setText(title + "");
        loading.setEmptyText("暂无服务");
        loading.setEmptyImage(R.mipmap.ic_none_data);
        // The empty view stays until a list reply brings at least one item.
        loading.showEmpty();
        lv.setAdapter(productAdapter = new CommonAdapter<CareCenterProductList.CareCenterProductListBean>(R.layout.item_care_center_product_list) {
            @Override
            protected void convert(CommonViewHolder holder, CareCenterProductList.CareCenterProductListBean careCenterProductListBean, int position) {
                ImageView iv = (ImageView) holder.findViewById(R.id.iv);
                TextView tvName = (TextView) holder.findViewById(R.id.tvName);
                TextView tvInfo = (TextView) holder.findViewById(R.id.tvInfo);
                String info = careCenterProductListBean.getContent();
                // The prefix comes from whichever reply arrived last, because the list and type
                // replies both set imageRootPath.
                String iconPath = imageRootPath + careCenterProductListBean.getPic();
                String name = careCenterProductListBean.getName();
                ImageLoader.getInstance().loadImage(getApplicationContext(), iconPath, R.drawable.shape_default_bg_gray, iv);
                tvName.setText(name + "");
                tvInfo.setText(info + "");

            }
        });
        productAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The numeric id is turned into a String for the detail screen.
                String id2 = productAdapter.data.get(position).getId() + "";
                CareCenterProductDetailActivity.start(CareCenterProductListActivity.this, canteenId, id2);
            }
        });
        lvType.setAdapter(typeAdapter = new CommonAdapter<CareCenterProductType.CareCenterProductTypeBean>(R.layout.item_care_center_product_type) {
            @Override
            protected void convert(CommonViewHolder holder, CareCenterProductType.CareCenterProductTypeBean careCenterProductTypeBean, int position) {
                ImageView iv = (ImageView) holder.findViewById(R.id.iv);
                TextView tvVal = (TextView) holder.findViewById(R.id.tvVal);
                if (careCenterProductTypeBean.isCheck()) {
                    iv.setVisibility(View.VISIBLE);
                    tvVal.setTextColor(getResources().getColor(R.color.type_title_click));
                } else {
                    iv.setVisibility(View.GONE);
                    tvVal.setTextColor(getResources().getColor(R.color.color_171717));
                }
                tvVal.setText(careCenterProductTypeBean.getName());
            }
        });
        typeAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped row is marked checked, so convert shows the tick icon and
                // highlight colour on that row alone. For example, tapping position 2 of 4 sets
                // rows 0, 1 and 3 to false and row 2 to true.
                for (int i = 0; i < typeAdapter.data.size(); i++) {
                    if (position == i) {
                        typeAdapter.data.get(i).setCheck(true);
                    } else {
                        typeAdapter.data.get(i).setCheck(false);
                    }
                }
                typeAdapter.notifyDataSetChanged();
                typeAdapter.refresh();
                setTypeListVisible(false);
                CareCenterProductType.CareCenterProductTypeBean type = typeAdapter.data.get(position);
                String name = type.getName();
                tvType.setText(name);
                // typeId is set before loadProductList so that the new request carries the chosen
                // type.
                typeId = type.getId();
                // This progress is hidden in onResult2 when the list reply arrives.
                showProgress(CareCenterProductListActivity.this);
                loadProductList();
            }
        });
        //刷新
        refreshLayout.setEnableLoadMore(false);
        // Load-more is off because the request sends no page value, so a refresh simply refetches
        // the whole list for the current type.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadProductList();
            }
        });
        // One progress indicator covers both requests, and only the list reply hides it.
        showProgress(this);
        loadProductList();
        loadProductTypes();
    }

    /**
     * Builds token, canteen_id and typeids in insertion order, signs them with SignUtils, and
     * sends the result with this activity as the callback, so the reply lands in onResult2 with
     * type 2.
     */
    private void loadProductList() {
        PageActionService activityPI = new CareCenterRequest();
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        values.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        values.put("canteen_id", canteenId);
        values.put("typeids", typeId);
        activityPI.loadCareCenterProductList(this, SignUtils.sign(values, this), this);
    }

    /**
     * Sends the same token and canteen_id without typeids. It is called only once, from
     * initViews.
     */
    private void loadProductTypes() {
        PageActionService pi = new CareCenterRequest();
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        values.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        values.put("canteen_id", canteenId);
        pi.loadCareCenterProductTypes(this, SignUtils.sign(values, this), this);
    }


    /**
     * Prefix for product row pictures, overwritten by both replies. The canteen head picture is
     * loaded without it.
     */
    String imageRootPath = "";

    /**
     * The code expects o[0] to be the success flag, o[1] the request type and o[2] a map of parsed
     * objects keyed by name. On failure nothing is parsed, but the progress is still closed for
     * any type other than 3.
     */
    @Override
    public void onResult2(Object... o) {
        boolean success = (boolean) o[0];
        int type = (int) o[1];

        if (success) {
            CareCenterProductList careCenterProductList = null;
            CareCenterProductType careCenterProductType = null;
            Map<String, Object> maps = (Map<String, Object>) o[2];
            switch (type) {
                case 2:
                    // An empty map or a missing entry leaves the screen as it was; the progress is
                    // still closed below.
                    if (maps != null && maps.size() != 0) {
                        careCenterProductList = (CareCenterProductList) maps.get("careCenterProductList");
                        if (careCenterProductList != null) {
                            imageRootPath = careCenterProductList.getImageRootPath();
                            ArrayList<CareCenterProductList.CareCenterProductListBean> carCenterProductLists = careCenterProductList.getList();
                            MzUserCanteenProduct.Canteen canteen = careCenterProductList.getCanteen();
                            if (canteen != null) {
                                // The canteen object is stored as a tag so that the address and
                                // "more" clicks can read it later. Until it is set, both of those
                                // clicks do nothing.
                                tvMore.setTag(canteen);

                                String mobile_phone = canteen.getService_phone();
                                String address = canteen.getAddress();
                                tvAddress.setText(address);

                                // The tel click only dials once this tag is set.
                                tvTel.setTag(mobile_phone);

                                String headPath = canteen.getPic();
                                ImageLoader.getInstance().loadImage(getApplicationContext(), headPath, R.drawable.shape_default_bg_gray, ivHead);

                            }
                            // A null or empty list switches to the empty view.
                            if (carCenterProductLists != null && carCenterProductLists.size() != 0) {
                                loading.showContent();
                                productAdapter.setData(carCenterProductLists);
                            } else {
                                loading.showEmpty();
                            }
                        }
                    }
                    break;
                case 3:
                    if (maps != null && maps.size() != 0) {
                        careCenterProductType = (CareCenterProductType) maps.get("careCenterProductType");
                        if (careCenterProductType != null) {
                            imageRootPath = careCenterProductType.getImageRootPath();
                            ArrayList<CareCenterProductType.CareCenterProductTypeBean> list = careCenterProductType.getList();
                            // An "all types" entry is put at index 0, already checked and with id
                            // "", so the dropdown opens with that choice selected, which matches
                            // the initial typeId.
                            CareCenterProductType.CareCenterProductTypeBean bean = new CareCenterProductType.CareCenterProductTypeBean();
                            bean.setCheck(true);
                            bean.setId("");
                            bean.setName("全部类型");
                            list.add(0, bean);

                            typeAdapter.setData(list);
                        }
                    }
                    break;
            }
        }
        // The type reply does not close the progress or the refresh, because both belong to the
        // list request. Any other type, including a failed list request, closes both.
        if (type != 3) {
            hideProgress();
            refreshLayout.finishRefresh();
        }


    }

    /**
     * Receives clicks from the seven listed views, wired up by the view binding.
     */
    @OnClick({R.id.tvLeft, R.id.tvType, R.id.llayType, R.id.tvTel, R.id.tvMore, R.id.tvAddress, R.id.ivHis})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvType:
                if (llayType.getVisibility() == View.VISIBLE) {
                    setTypeListVisible(false);
                } else {
                    // Scrolls the scroll view to tvType's top offset before opening the dropdown,
                    // so the list appears just below the type bar.
                    int top = tvType.getTop();
                    scrollView.scrollTo(0, top);
                    setTypeListVisible(true);
                }
                break;
            case R.id.llayType:
                // A tap on the dropdown container itself closes it.
                setTypeListVisible(false);
                break;
            case R.id.tvAddress:
                if (tvMore.getTag() != null) {
                    MzUserCanteenProduct.Canteen canteen = (MzUserCanteenProduct.Canteen) tvMore.getTag();
                    String longitude = canteen.getLongitude();
                    String latitude = canteen.getLatitude();
                    // The map screen opens only when both coordinates are non-empty; otherwise the
                    // tap is ignored.
                    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                        AdrsLocationInfoActivity.start(this, longitude, latitude, canteen.getName(), canteen.getAddress(), canteen.getService_phone());
                    }
                }
                break;
            case R.id.tvTel:
                if (view.getTag() != null) {
                    final String phone = (String) view.getTag();
                    // Asks for CALL_PHONE and dials from the callback's onStart. onStop does
                    // nothing.
                    requestPermissionsWithCallback(CareCenterProductListActivity.this, new LifecycleCallback() {
                        @Override
                        public void onStart() {
                            CommonUtils.callPhone(CareCenterProductListActivity.this, phone);
                        }

                        @Override
                        public void onStop() {

                        }
                    }, new String[]{Manifest.permission.CALL_PHONE});

                }
                break;
            case R.id.tvMore:
                if (tvMore.getTag() != null) {
                    MzUserCanteenProduct.Canteen canteen = (MzUserCanteenProduct.Canteen) tvMore.getTag();
                    CanteenInfoPopup popup = new CanteenInfoPopup(CareCenterProductListActivity.this, canteen, false);
                    popup.show();
                }
                break;
            case R.id.ivHis:
                String token = PreferenceHelper.getString2(AppConfig.userTokenKey);
                // Order history needs a login: an empty token opens login with type 1 and returns
                // before the order list is started.
                if (TextUtils.isEmpty(token)) {
                    LoginAllActivity.launchWithType(this, 1);
                    return;
                }

                CareCenterOrderListActivity.start(this);
                break;
        }
    }

    /**
     * Returns early when the dropdown is already in the requested state, so the animation and
     * colour changes do not run twice. Showing animates in and then sets VISIBLE with the
     * highlight colour and blue arrow; hiding sets GONE, animates out, and restores the normal
     * colour and grey arrow.
     */
    private void setTypeListVisible(boolean b) {
        if (b) {
            if (llayType.getVisibility() == View.VISIBLE) {
                return;
            }
            AnimUtils.animateIn(llayType);
            llayType.setVisibility(View.VISIBLE);
            tvType.setTextColor(getResources().getColor(R.color.type_title_click));
            tvType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_blue_arrow_bottom, 0);

        } else {
            if (llayType.getVisibility() == View.GONE) {
                return;
            }
            llayType.setVisibility(View.GONE);
            AnimUtils.animateOut(llayType);
            tvType.setTextColor(getResources().getColor(R.color.main_text_color));
            tvType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);

        }
    }

}
