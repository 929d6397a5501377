/*
 * Runs a home screen that shows a title taken from the launching intent, a scrolling news marquee,
 * a banner carousel, a grid of recommended items and a row of icon buttons that open other
 * screens. onCreate binds the views and calls initViews, which wires the listeners and calls
 * loadHomeData. loadHomeData sends a signed request carrying the stored user token, with this
 * activity as the callback. onResult2 receives the response and, for api index 8, stores the
 * marquee items and banners and hands them to showMarquee and showBanners. Pull-to-refresh sends
 * the same request again, and banner clicks look up the banners field by position.
 */
package com.nordania.xinan.app.activity.lr_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.adapter.RecommendAdapter;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.activity.NewsListActivity;
import com.nordania.xinan.app.activity.WebPublicActivity;
import com.nordania.xinan.app.activity.health.YiLiaoJianKanListActivity;
import com.nordania.xinan.app.activity.heyan.HeYanListActivity;
import com.nordania.xinan.app.activity.jujiayanglao.HomeCareListActivity;
import com.nordania.xinan.app.activity.zhangzhe.MainActivity;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterListActivity;
import com.nordania.xinan.app.service.CombinedService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.CityInfoApi;
import com.nordania.xinan.app.bean.Banner;
import com.nordania.xinan.app.bean.Findex;
import com.nordania.xinan.app.bean.RecommendItem;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.MyGridView;
import com.nordania.xinan.app.customview.ObservableScrollView;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BannerImageHolder;
import com.nordania.xinan.app.utils.NavigationHelper;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeItem;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Three onItemClick overloads serve three widgets, told apart by their parameters: (int,
 * MarqueeItem) for the marquee, (int) for the carousel and (AdapterView, View, int, long) for the
 * grid.
 */
public class LRHomeActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnItemClickListener, ResultCallback , MarqueeView.OnItemClickListener {


    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.ivHotPoint)
    ImageView ivHotPoint;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.rlayHead)
    RelativeLayout rlayHead;
    @BindView(R.id.tvTuJianService)
    TextView tvTuJianService;
    @BindView(R.id.gvRecommend)
    MyGridView gvRecommend;
    @BindView(R.id.scrollView1)
    ObservableScrollView scrollView1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivST)
    ImageView ivST;
    @BindView(R.id.ivJJYL)
    ImageView ivJJYL;
    @BindView(R.id.ivZhaoLiao)
    ImageView ivZhaoLiao;
    @BindView(R.id.ivHuoDong)
    ImageView ivHuoDong;
    @BindView(R.id.ivHeYan)
    ImageView ivHeYan;
    @BindView(R.id.ivHealth)
    ImageView ivHealth;
    @BindView(R.id.tvLeft)
    TextView tvLeft;

    /**
     * Stays null until the first successful index-8 response. It is the same list passed to
     * showBanners, so its linkurl values already carry the image root prefix.
     */
    ArrayList<Banner> banners = null;
    ArrayList<MarqueeItem> marqueeItems = null;
    RecommendAdapter recommendAdapter;

    /**
     * Opens with request code 1. The title travels under the extra key "title", which initViews
     * reads back, so the two keys must stay equal.
     */
    public static final void start(Activity act ,String title){
        Intent intent = new Intent(act ,LRHomeActivity.class);
        intent.putExtra("title",title);
        act.startActivityForResult(intent,1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lr_home);
        ButterKnife.bind(this);
        // Has to follow ButterKnife.bind, because initViews touches the bound views and they
        // are null before binding.
        initViews();
    }

    /**
     * Binding must already be done, since every view field used here is filled by
     * ButterKnife.bind.
     */
    void initViews(){


        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);

        tvLeft.setVisibility(View.VISIBLE);

        // Read back under the same "title" key that start writes.
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);

        marqueeView.setOnMarqueeItemClickListener(this);

        recommendAdapter = new RecommendAdapter(this);
        gvRecommend.setAdapter(recommendAdapter);
        gvRecommend.setOnItemClickListener(this);


        // A pull-to-refresh repeats the initial request, and its result comes back through the
        // same onResult2.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout RefreshEvent) {
                loadHomeData();
            }
        });
        refreshLayout.setEnableLoadMore(false);


        // The progress indicator is shown only for the first load; onResult2 hides it when an
        // index-8 result arrives.
        showProgress(this);
        loadHomeData();
    }


    /**
     * When no token is stored, an empty string is sent. SignUtils.sign turns the parameter map
     * into the signed request parameters, and passing this makes the response arrive in onResult2.
     */
    private void loadHomeData(){
        CombinedService service = new CityInfoApi();
        LinkedHashMap<String, String> params =  new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString3(AppConfig.userTokenKey, ""));
        service.loadElderHomeIndex(SignUtils.sign(params, this), this);
    }


    /**
     * A null or empty list returns early, so a refresh that brings no news leaves the previous
     * marquee running.
     */
    private void showMarquee(final ArrayList<MarqueeItem> marqueeItems) {
        if(marqueeItems == null || marqueeItems.size() == 0){
            return;
        }
        marqueeView.startWithList(marqueeItems, false);
    }

    /**
     * Mutates each banner in place by prepending imageRootPath to its linkurl. For example, a root
     * of "img/" and a linkurl of "a.png" give "img/a.png". A null or empty list returns before any
     * carousel call, so the previous pages stay in place.
     */
    private void showBanners(ArrayList<Banner> result  ,String imageRootPath) {
        if(result == null || result.size() == 0){
            return;
        }
        for (int i=0;i<result.size();i++){
            Banner banner = result.get(i);
            String linkUrl = banner.getLinkurl();
            linkUrl = imageRootPath + linkUrl;
            banner.setLinkurl(linkUrl);
        }

        // A BannerImageHolder is created for each page, and result supplies the pages in order.
        convenientBanner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder(true);
            }
        },result);

        // The page indicator and the call with AppConfig.bannerIntervalMillis only apply when there are
        // at least two pages. A single banner gets neither.
        if(result != null && result.size()>1){
            convenientBanner.setPageIndicator(new int[]{R.drawable.shape_banner_point_normal, R.drawable.shape_banner_point_select});
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            convenientBanner.startTurning(AppConfig.bannerIntervalMillis);
        }

        // Click positions are indexes into this list, which is the same one held in the banners
        // field.
        convenientBanner.setOnItemClickListener(this);
    }





    /**
     * Opens the clicked news item's detail URL in the shared web page screen.
     */
    @Override
    public void onItemClick(int position, MarqueeItem item) {
        WebPublicActivity.start(this, item.getDetailUrl(),
                false, true, "");
    }

    /**
     * position indexes the banners field, so this relies on onResult2 having stored the list that
     * the carousel shows. NavigationHelper receives the banner's type, check flags and URL and
     * picks the destination from them.
     */
    @Override
    public void onItemClick(int position) {
        Banner banner = banners.get(position);
        int bannerType = banner.getType();
        String url = banner.getUrl();
        int ischeck = banner.getIscheck();
        int isverify = banner.getIsverify();
        NavigationHelper.getInstance().navigate(this, bannerType, ischeck, isverify, url);
    }

    /**
     * The only effect here is a statistics call under the key "f_servicetwo" with the clicked
     * item's id. The item is read from the adapter's own list by position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecommendItem recommendItem = (RecommendItem) recommendAdapter.getItems().get(position);
        int type = recommendItem.getType();
        String url = recommendItem.getUrl();
        int ischeck =recommendItem.getIscheck();
        String title = recommendItem.getName();
        String param_key =  recommendItem.getParam_key();
        BaseApplication.getInstance().initStatistics("f_servicetwo",recommendItem.getId());
    }



    /**
     * result holds the success flag as a Boolean at index 0, the api index as an Integer at index
     * 1 and, on success, a Map at index 2. The casts depend on the caller keeping that layout.
     * Only index 8 is handled, and its payload is the Findex stored under the key "findex".
     */
    @Override
    public void onResult2(Object... result) {
        boolean isOk = (boolean) result[0];
        int apiIndex = (int) result[1];
        if (isOk) {
            Map<String, Object> obj = (Map) result[2];
            if(apiIndex == 8){
                if(obj!=null && obj.size() != 0){
                    Findex findex = (Findex)obj.get("findex");
                    String imageRootPath = findex.getImageRootPath();
                    marqueeItems = findex.getIndexNews();
                    showMarquee(marqueeItems);

                    banners = findex.getPoslink();
                    showBanners(banners,imageRootPath);

                }
            }
        }
        // Runs for index 8 whether or not the call succeeded, so a failed first load still clears
        // the progress indicator.
        if(8 == apiIndex){
            hideProgress();
        }
        // Runs on every callback, success or failure, so the refresh header always stops.
        refreshLayout.finishRefresh();

    }





    @OnClick({R.id.ivHotPoint, R.id.ivST, R.id.ivJJYL, R.id.ivZhaoLiao, R.id.ivHuoDong, R.id.ivHeYan, R.id.ivHealth ,R.id.tvLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.ivHotPoint:
                NewsListActivity.start(LRHomeActivity.this, 1);
                break;
            case R.id.ivST:
                MainActivity.start(this);
                break;
            case R.id.ivJJYL:
                HomeCareListActivity.start(this);
                break;
            case R.id.ivZhaoLiao:
                CareCenterListActivity.start(this);
                break;
            case R.id.ivHuoDong:
                ActivityListActivity.start(this, "活动", 1);
                break;
            case R.id.ivHeYan:
                // The HeYan list opens only after three checks pass in order. With no stored
                // token, it opens the login screen with type 1. With no cached user info, it does
                // nothing. If the real-name check fails, it also stops.
                if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))) {
                    LoginAllActivity.launchWithType(LRHomeActivity.this, 1);
                    return;
                }
                if (BaseApplication.getInstance().userInfo == null) {
                    return;
                }
                if (!NavigationHelper.getInstance().checkRealNameVerified(LRHomeActivity.this)) {
                    return;
                }
                HeYanListActivity.start(LRHomeActivity.this);
                break;
            case R.id.ivHealth:
                YiLiaoJianKanListActivity.start(this);
                break;
        }
    }
}
