/*
 * Builds the home tab when its lazy view is created and fills it from one home-index request, sent
 * with the stored user token at setup and on each pull-to-refresh. onResult2 unpacks the Findex
 * result into the news marquee, the banner carousel, the activity strip and the
 * recommended-service grid. It also keeps the image root path that prefixes every image path and
 * banner link. onFragmentStartLazy and onFragmentStopLazy start and stop the banner's auto-turning
 * and the marquee. Taps lead to web pages, activity details, the news list or NavigationHelper.
 */
package com.nordania.xinan.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.activity.NewsListActivity;
import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.activity.WebPublicActivity;
import com.nordania.xinan.app.activity.lr_activity.ActivityDetailActivity;
import com.nordania.xinan.app.service.CombinedService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.CityInfoApi;
import com.nordania.xinan.app.bean.Banner;
import com.nordania.xinan.app.bean.Findex;
import com.nordania.xinan.app.bean.RecommendItem;
import com.nordania.xinan.app.bean.lr_activity.ActivityList;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.MyGridView;
import com.nordania.xinan.app.customview.ObservableScrollView;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BannerImageHolder;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.NavigationHelper;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;
import com.sunfusheng.marqueeview.MarqueeItem;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fragment listens to the banner and the marquee itself; the onItemClick overloads taking an
 * int, and an int with a MarqueeItem, serve them.
 */
public class Tab1Fragment extends LazyFragment implements AdapterView.OnItemClickListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, ResultCallback, MarqueeView.OnItemClickListener {

    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    @BindView(R.id.ivHotPoint)
    ImageView ivHotPoint;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;

    @BindView(R.id.llayActive)
    LinearLayout llayActive;

    @BindView(R.id.rvActive)
    RecyclerView rvActive;

    @BindView(R.id.tvTuJianService)
    TextView tvTuJianService;

    @BindView(R.id.gvRecommend)
    MyGridView gvRecommend;

    @BindView(R.id.rlayHead)
    RelativeLayout rlayHead;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.scrollView1)
    ObservableScrollView scrollView1;

    private Context context;
    private Activity activity;

    /**
     * The same list handed to the banner, so a banner click position indexes it directly; also
     * checked before auto-turning restarts.
     */
    ArrayList<Banner> banners = null;
    /**
     * Kept so flipping restarts only when news items were loaded.
     */
    ArrayList<MarqueeItem> marqueeItems = null;
    CommonAdapter<ActivityList.ActivityListItem> activeAdapter = null;
    CommonAdapter<RecommendItem> serviceAdapter = null;
    /**
     * Prefix for every image path, null until the first index result; a root of "img/" and an
     * index_pic of "a.png" load "img/a.png".
     */
    String imageRootPath = null;

    public static Tab1Fragment newInstance() {
        Tab1Fragment fragment = new Tab1Fragment();
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // Inflated with no parent and handed to LazyFragment's setContentView; views must be bound
        // before initViews uses them.
        View rootView = LinearLayout.inflate(context, R.layout.fragment_tab1, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);

        initViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    protected void onFragmentStartLazy() { //启动或恢复（从背景返回前端）时被调用
        super.onFragmentStartLazy();
        Log.d("cccc", "Tab1Fragment 显示 " + (this));

        // Status bar styling is reapplied each time the tab is shown.
        StatusBarHelper.getInstance().configStatusBar(this, R.color.tab_footer_bg, true, true);

        // Turning restarts only when banners are loaded and it is not already running, so it is
        // never started twice.
        if (convenientBanner != null && !convenientBanner.isTurning() && this.banners != null && this.banners.size() != 0) { //开始自动翻页
            convenientBanner.startTurning(AppConfig.bannerIntervalMillis);
        }

        if (marqueeItems != null && marqueeItems.size() != 0) {
            marqueeView.startFlipping();  //开始滚动
        }

        BaseApplication.getInstance().initStatistics("index", "");
    }

    @Override
    protected void onFragmentStopLazy() { //暂停或停止时被调用
        super.onFragmentStopLazy();
        Log.d("cccc", "Tab1Fragment 掩藏 " + (this));
        // Banner and marquee are stopped while the tab is hidden and restarted by
        // onFragmentStartLazy.
        if (convenientBanner != null && convenientBanner.isTurning()) {
            convenientBanner.stopTurning();  //停止自动翻页
        }

        if (marqueeView != null) {
            marqueeView.stopFlipping();
        }
    }

    private void initViews() {

        tvTitle.setText("首页");

        marqueeView.setOnMarqueeItemClickListener(this);
        // A pull sends the same index request; onResult2 ends the refresh animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                requestIndex();
            }
        });
        // Only pull-to-refresh is offered; there is no paging.
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvActive.setLayoutManager(manager);
        rvActive.setHasFixedSize(true);
        rvActive.setAdapter(activeAdapter = new CommonAdapter<ActivityList.ActivityListItem>(R.layout.item_home_active) {

            @Override
            protected void convert(CommonViewHolder v, ActivityList.ActivityListItem item, int position) {

                ImageView iv = (ImageView) v.findViewById(R.id.iv);
                // The image URL is imageRootPath followed by the item's relative path.
                String pic = imageRootPath + item.getIndex_pic();
                ImageLoader.getInstance().loadImage(Tab1Fragment.this.getApplicationContext(), pic, R.drawable.shape_default_bg_gray, iv);
            }
        });
        activeAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The detail screen takes the numeric id as text.
                int item_id = activeAdapter.dataList.get(position).getId();
                ActivityDetailActivity.start(activity,  String.valueOf(item_id));
            }
        });

        gvRecommend.setAdapter(serviceAdapter = new CommonAdapter<RecommendItem>(R.layout.item_home_service) {

            @Override
            protected void convert(CommonViewHolder v, RecommendItem item, int position) {

                ImageView iv = (ImageView) v.findViewById(R.id.iv);
                String pic3 = imageRootPath + item.getPic3();
                ImageLoader.getInstance().loadImage(Tab1Fragment.this.getApplicationContext(), pic3, R.drawable.shape_default_bg_gray, iv);
            }
        });
        serviceAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Type, check and verify flags, url and name of the tapped item are all passed on
                // to NavigationHelper.
                int type = serviceAdapter.dataList.get(position).getType();
                int ischeck = serviceAdapter.dataList.get(position).getIscheck();
                int isverify = serviceAdapter.dataList.get(position).getIsverify();
                String url = serviceAdapter.dataList.get(position).getUrl();
                String name = serviceAdapter.dataList.get(position).getName();

                NavigationHelper.getInstance().navigate(context, type, ischeck, isverify, url, name);
            }
        });

        ((TabNewActvity) activity).showProgress(context);

        // The progress shown just above is hidden when onResult2 receives request id 8.
        requestIndex();
    }

    private void requestIndex() {

        CombinedService indexApi = new CityInfoApi();

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Uses the saved user token, or the default when none is stored.
        String token = PreferenceHelper.getString3(AppConfig.userTokenKey, "");
        map.put("token", token);

        // The map returned by SignUtils.sign is what gets sent; the answer arrives in onResult2.
        map = SignUtils.sign(map, context);
        indexApi.loadHomeIndex(map, this);
    }

    private void showMarquee(ArrayList<MarqueeItem> items) {

        // A null or empty list leaves the marquee as it was.
        if (items == null || items.size() == 0) {
            return;
        }

        marqueeView.startWithList(items, false);
    }

    private void showBanners(ArrayList<Banner> sliders, String baseUrl) {
        if (sliders == null || sliders.size() == 0) {
            return;
        }

        // Each link is prefixed in place with baseUrl, so "img/" and "b1.jpg" become "img/b1.jpg";
        // the changed objects are the same ones kept in banners.
        for (int i = 0; i < sliders.size(); i++) {
            String linkurl = sliders.get(i).getLinkurl();
            sliders.get(i).setLinkurl(baseUrl + linkurl);
        }

        convenientBanner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder(true);
            }

        }, sliders);

        //设置点
        if (sliders != null && sliders.size() > 1) {
            convenientBanner.setPageIndicator(new int[]{R.drawable.shape_banner_point_normal, R.drawable.shape_banner_point_select});
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            convenientBanner.startTurning(AppConfig.bannerIntervalMillis);
        }

        //设置点击监听
        convenientBanner.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position, MarqueeItem item) {
        // The marquee item's detail URL opens in WebPublicActivity.
        String detailUrl = item.getDetailUrl();
        WebPublicActivity.start(context, detailUrl, false, true, "");
    }

    //轮播图条目点击
    @Override
    public void onItemClick(int position) {

        // banners is the list passed to setPages, so the position picks the tapped slide.
        Banner banner = banners.get(position);
        int type = banner.getType();
        String url = banner.getUrl();
        int ischeck = banner.getIscheck();
        int isverify = banner.getIsverify();
        // Unlike the grid's call, this one passes no name.
        NavigationHelper.getInstance().navigate(context, type, ischeck, isverify, url);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecommendItem dataBean = serviceAdapter.dataList.get(position);
        int type = dataBean.getType();
        String url = dataBean.getUrl();
        int ischeck = dataBean.getIscheck();
        String name = dataBean.getName();
        String paramKey = dataBean.getParam_key();
    }

    //加载网络请求的结果显示
    @Override
    public void onResult2(Object... objs) {
        // objs carries a success flag, a request id and a result Map; only a successful request 8
        // updates the views, while the refresh indicator is finished after every result.
        boolean isSuccess = (boolean) objs[0];
        int requestId = (int) objs[1];

        if (isSuccess) {
            Map map = (Map) objs[2];
            if (requestId == 8 && map != null && map.size() != 0) {

                // Everything on the page comes from the Findex under the "findex" key.
                Findex data = (Findex) map.get("findex");
                imageRootPath = data.getImageRootPath();
                // The root path is also saved to preferences under AppConfig.imageRootPathKey.
                PreferenceHelper.putValue(AppConfig.imageRootPathKey, (Object) imageRootPath);

                marqueeItems = data.getIndexNews();
                showMarquee(marqueeItems);

                // showBanners rewrites each banner's link with the root path before showing them.
                banners = data.getPoslink();
                showBanners(banners, imageRootPath);

                ArrayList<ActivityList.ActivityListItem> activityList = data.getActivityList();
                // The activity section is hidden when there are no activities.
                if (activityList != null && activityList.size() != 0) {
                    activeAdapter.setData(activityList);
                    llayActive.setVisibility(View.VISIBLE);
                } else {
                    llayActive.setVisibility(View.GONE);
                }

                ArrayList<RecommendItem> newService = data.getNewService();
                // A null service list keeps the previous grid contents.
                if (newService != null) {
                    ArrayList<RecommendItem> items = newService;
                    serviceAdapter.setData(items);
                }
            }
        }

        // Progress is hidden for request 8 whether or not it succeeded.
        if (8 == requestId) {
            ((TabNewActvity) activity).hideProgress();
        }

        refreshLayout.finishRefresh();
    }

    @OnClick({R.id.ivHotPoint})
    public void onViewClicked(View view) {
        // Only the hot-point icon is bound here; it opens the news list.
        switch (view.getId()) {
            case R.id.ivHotPoint:

                NewsListActivity.start(context, 0);
                break;
        }
    }
}
