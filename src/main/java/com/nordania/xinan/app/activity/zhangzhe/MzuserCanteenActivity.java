/*
 * Shows a searchable, pull-to-refresh list of canteens and opens the product page of the one the
 * user taps. initView sets up the empty state, the search box, the refresh listener and the list
 * adapter, and then makes the first request. loadCanteens builds a signed parameter map from the
 * stored token, the saved location and a name keyword, and hands it to a CanteenServiceImpl with
 * this activity as the callback. onResult2 receives the reply and stores the image root path in a
 * field that the adapter reads when it binds rows. It then switches the loading layout between
 * empty and content, and it always hides the progress dialog and stops the refresh header.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.bean.zhangzhe.MzuserCanteen;
import com.nordania.xinan.app.customview.ClearEditText;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.NumberUtils;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.LogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 点餐选择食堂页面
 */
public class MzuserCanteenActivity extends BaseActivity implements TextView.OnEditorActionListener, ResultCallback {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate through
     * MzuserCanteenActivity_ViewBinding. They stay null before that call and are set back to null
     * by unbind.
     */
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etSearch)
    ClearEditText etSearch;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loading)
    LoadingLayout loading;

    /**
     * 适配器
     */
    CommonAdapter<MzuserCanteen.MzuserCanteenItem> adapter = null;

    /**
     * 图片地址跟路径
     */
    String imageRootPath = "";

    /**
     * 启动
     *
     * @param activity 当前页面
     */
    public final static void start(Activity activity) {
        Intent intent = new Intent(activity, MzuserCanteenActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dian_can);
        ButterKnife.bind(this);
        // initView must run after bind, because it dereferences every bound view; calling it
        // earlier would throw NullPointerException.
        initView();
    }

    @Override
    protected void onPause() {
        // Pause and resume are both reported to the shared BackgroundSwitchNotifier before the
        // superclass call; only the pause call passes this activity.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }


    /**
     * Configures the title bar, list and listeners, then starts the first unfiltered load with a
     * progress dialog that onResult2 later hides.
     */
    void initView() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvTitle.setText("点餐");
        tvLeft.setVisibility(View.VISIBLE);

        loading.setEmptyText("暂无食堂");

        loading.setEmptyImage(R.mipmap.ic_none_data);

        // The list starts in the empty state, so onResult2 only has to switch to content when a
        // reply carries rows. A failed or empty first reply leaves this placeholder showing.
        loading.showEmpty();

        etSearch.setOnEditorActionListener(this);

        //下拉刷新
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh always reloads with an empty keyword, so it ignores any text still in
        // the search box.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadCanteens("");
            }
        });
        // The adapter is also stored in the field so the click listener below can read
        // adapter.data.
        lv.setAdapter(adapter = new CommonAdapter<MzuserCanteen.MzuserCanteenItem>(R.layout.item_mzusercanteen) {
            @Override
            protected void convert(CommonViewHolder viewHolder, MzuserCanteen.MzuserCanteenItem item, int position) {
                ImageView ivHead = (ImageView) viewHolder.findViewById(R.id.iv);
                TextView tvName = (TextView) viewHolder.findViewById(R.id.tvName);
                TextView tvPF = (TextView) viewHolder.findViewById(R.id.tvPF);
                TextView tvXSH = (TextView) viewHolder.findViewById(R.id.tvXSH);
                TextView tvFlag = (TextView) viewHolder.findViewById(R.id.tvFlag);
                TextView tvJL = (TextView) viewHolder.findViewById(R.id.tvJL);

                //食堂图片
                String url = imageRootPath + item.getPic();
                // The full URL is imageRootPath followed by the item's pic. onResult2 sets
                // imageRootPath before calling setData, so rows bound from a reply use that
                // reply's root.
                ImageLoader.getInstance().loadImage(MzuserCanteenActivity.this, url, R.drawable.shape_default_bg_gray, ivHead);

                //食堂名称
                tvName.setText("" + item.getName());

                //评分
                tvPF.setText(item.getComment_level() + "分");

                //月销量
                tvXSH.setText("月售：" + item.getNum());

                //标志
                tvFlag.setText("免配送费");

                //距离
                String sjl = item.getJuli();
                // Visibility is set in both branches, because a reused row view could otherwise
                // keep the visibility left by a previous item.
                if (!TextUtils.isEmpty(sjl)) {
                    tvJL.setVisibility(View.VISIBLE);
                    // juli is parsed as whole metres; a non-integer string such as "12.5" makes
                    // parseInt throw NumberFormatException.
                    int jl = Integer.parseInt(sjl);
                    String value = "";
                    // For example, "800" shows "800m", while "1500" goes through
                    // NumberUtils.divide(1500.0, 1000.0, 1) and gets "km" appended.
                    if (jl >= 1000) {
                        //转换成km
                        value = NumberUtils.divide(jl * 1.0, 1000.0, 1) + "km";
                    } else {
                        value = jl + "m";
                    }
                    tvJL.setText(value);
                } else {
                    //没获取到距离
                    tvJL.setVisibility(View.GONE);
                }

            }
        });
        // The position indexes the adapter's current data list. The id and name of that row are
        // passed to MzUserCanteenProductActivity.start.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String canteenId = adapter.data.get(position).getId();
                String canteenName = adapter.data.get(position).getName();
                MzUserCanteenProductActivity.start(MzuserCanteenActivity.this, canteenId, canteenName);
            }
        });

        showProgress(this);
        loadCanteens("");
    }

    /**
     * 加载食堂
     *
     * @param value 查询关键字
     */
    private void loadCanteens(String value) {
        // The saved location is read as "longitude,latitude". For example, "116.4,39.9" gives
        // lngValue "116.4" and latValue "39.9". A missing value sends "0.0" for both, and a value
        // with no comma makes valArray[1] throw ArrayIndexOutOfBoundsException.
        String locationVal = PreferenceHelper.getString2(AppConfig.latLngKey);
        String lngValue = "0.0";
        String latValue = "0.0";
        if (!TextUtils.isEmpty(locationVal)) {
            String[] valArray = locationVal.split(",");
            lngValue = valArray[0];
            latValue = valArray[1];
        }

        ActionDispatcher actionDispatcher = new CanteenServiceImpl();
        // LinkedHashMap keeps the keys in the order they are put (token, longitude, latitude,
        // name) when they are handed to SignUtils.sign.
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        maps.put("longitude", lngValue);
        maps.put("latitude", latValue);
        maps.put("name", value);
        LinkedHashMap<String, String> parameters = SignUtils.sign(maps, this);
        // This activity is passed both as the context and as the ResultCallback, so the reply
        // arrives in onResult2.
        actionDispatcher.loadTakeawayCanteens(this, parameters, this);
    }

    @OnClick(R.id.tvLeft)
    public void onViewClicked() {
        finish();
    }

    /**
     * The arguments are read as a success flag, an int code and a result map. The list changes
     * only when the flag is true, the code is 1 and the map holds a non-null "mzuserCanteen". An
     * empty list shows the placeholder but leaves the adapter's previous rows in place.
     */
    @Override
    public void onResult2(Object... args) {
        boolean isOK = (boolean) args[0];
        int code = (int) args[1];
        if (isOK) {
            Map<String, Object> results = (Map<String, Object>) args[2];
            if (code == 1) {
                if (results != null && results.size() != 0) {
                    MzuserCanteen mzuserCanteen = (MzuserCanteen) results.get("mzuserCanteen");
                    if (mzuserCanteen != null) {
                        imageRootPath = mzuserCanteen.getImageRootPath();
                        ArrayList<MzuserCanteen.MzuserCanteenItem> data = mzuserCanteen.getList();
                        if (data == null || data.size() == 0) {
                            loading.showEmpty();
                        } else {
                            adapter.setData(data);
                            loading.showContent();
                        }
                    }
                }
            }
        }
        // These run for every outcome, so the progress dialog from initView or a search, and the
        // refresh header, are dismissed even when the request fails.
        hideProgress();
        refreshLayout.finishRefresh();
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a load. The trimmed text becomes the name
        // keyword, so an entry of only spaces sends an empty keyword, just as pull-to-refresh
        // does.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideSoftInput(etSearch);
            //点击搜索的时候隐藏软键盘
            String value = etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            showProgress(this);
            loadCanteens(value);
            LogUtil.logInfo("onEditorAction", "value=" + value);
        }
        // Returning false leaves the action unconsumed, so the IME's default handling still runs.
        return false;
    }
}
