/*
 * Shows a banner carousel and a paged news list for a numeric type passed in the intent. Type 2
 * shows the time-bank menu, and any other type shows the WSS menu. Requests go through CityInfoApi
 * with parameters from SignUtils.buildSignedParams, and all results return to onResult2, which
 * picks a branch by an integer flag. Flag 1 is a news page, flag 2 is banner data, and flag 3 is a
 * JSON string saved as a tag. The page field is shared by the refresh listener, the load-more
 * listener and onResult2, which rolls it back when a load-more request fails.
 */
package com.nordania.xinan.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.lr_activity.ActivityApplyListActivity;
import com.nordania.xinan.app.activity.lr_activity.ActivityListActivity;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.bean.Banner;
import com.nordania.xinan.app.bean.GetIndexByType;
import com.nordania.xinan.app.bean.News;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.MyListView;
import com.nordania.xinan.app.customview.ObservableScrollView;
import com.nordania.xinan.app.service.CombinedService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.CityInfoApi;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BannerImageHolder;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.NavigationHelper;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OtherMsgListActivity extends BaseActivity implements ResultCallback {
    /**
     * Starts the screen for a result with request code 1. The type and title extras are read back
     * in initViews.
     */
    public static final void start(Activity context, String title,int type) {
        Intent intent = new Intent(context, OtherMsgListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivityForResult(intent, 1);
    }

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.ivHD_BM)
    ImageView ivHDBM;
    @BindView(R.id.ivHD_JL)
    ImageView ivHDJL;
    @BindView(R.id.scrollView1)
    ObservableScrollView scrollView1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    MyListView rv;
    /**
     * Replaced from the intent in initViews. It feeds every request, the menu choice and the type
     * passed on to other screens.
     */
    int type = 2;
    @BindView(R.id.llayWSSMenu)
    LinearLayout llayWSSMenu;
    @BindView(R.id.llayTimeBankMenu)
    LinearLayout llayTimeBankMenu;
    CommonAdapter<News> newsAdapter = null;
    /**
     * One-based page number. A refresh sets it back to 1, load-more raises it before the request,
     * and a failed load-more lowers it again.
     */
    int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_msg_list);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Stays null until a non-empty banner list arrives, so banner clicks before that do nothing.
     */
    ArrayList<Banner> banners = null;

    void initViews() {
        tvLeft.setVisibility(View.VISIBLE);
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        // Without a "type" extra the screen falls back to 2, which shows the time-bank menu.
        type = getIntent().getIntExtra("type",2);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);

        if(type == 2){
            llayWSSMenu.setVisibility(View.GONE);
            llayTimeBankMenu.setVisibility(View.VISIBLE);

        }else{
            llayWSSMenu.setVisibility(View.VISIBLE);
            llayTimeBankMenu.setVisibility(View.GONE);
        }



        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                if (banners != null) {
                    // Index i is the carousel position, which matches the list given to setPages
                    // in showBanners.
                    Banner banner = banners.get(i);
                    // This local type is the banner's navigation type and hides the screen's type
                    // field inside this block.
                    int type = banner.getType();
                    String url = banner.getUrl();
                    int ischeck = banner.getIscheck();
                    int isverify = banner.getIsverify();
                    NavigationHelper.getInstance().navigate(OtherMsgListActivity.this, type, ischeck, isverify, url);
                }

            }
        });
        newsAdapter = new CommonAdapter<News>(R.layout.item_news) {
            @Override
            protected void convert(CommonViewHolder holder, News o, int position) {
                ImageView iv = (ImageView) holder.findViewById(R.id.iv);
                TextView tvTitle1 = (TextView) holder.findViewById(R.id.tvTitle);
                TextView tvFrom = (TextView) holder.findViewById(R.id.tvFrom);
                TextView tvTime = (TextView) holder.findViewById(R.id.tvTime);
                String image = o.getImage();
                // Rows with no image hide the ImageView, so text-only news does not leave an empty
                // gray box.
                if (!TextUtils.isEmpty(image)) {
                    iv.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(getApplicationContext(), image, R.drawable.shape_default_bg_gray, iv);
                } else {
                    iv.setVisibility(View.GONE);
                }
                String title = o.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    title = title.trim();
                }
                tvTitle1.setText(title);
                String newsfrom = o.getNewsfrom();
                if (!TextUtils.isEmpty(newsfrom)) {
                    newsfrom = newsfrom.trim();
                } else {
                    // A missing source falls back to a string resource, while an empty title or
                    // time is shown as it is.
                    newsfrom = getString(R.string.tx154_text);
                }
                tvFrom.setText(newsfrom);

                String newstime = o.getNewstime();
                if (!TextUtils.isEmpty(newstime)) {
                    newstime = newstime.trim();
                }
                tvTime.setText(newstime);
            }
        };
        rv.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes straight into the adapter's data list, which holds every page
                // loaded so far.
                List<News> o = (List<News>) newsAdapter.dataList;
                News news = o.get(position);
                String detailUrl = news.getDetailUrl();
                WebPublicActivity.start(OtherMsgListActivity.this, detailUrl, false, true, "");
            }
        });

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh asks for page 1 again, and onResult2 then replaces the list instead of
                // adding to it.
                page = 1;
                loadNewsList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // The page goes up before the request. If page 3 fails, onResult2 sets it back to
                // 2, so the next load-more asks for 3 again.
                page++;
                loadNewsList();
            }
        });

        // The progress dialog is hidden by a flag 1 result, an empty flag 1 map or any failure,
        // but not by a banner result.
        showProgress(this);
        loadNewsList();
        loadBanners();
    }

    /**
     * Sends type and page, in that order in the LinkedHashMap, through the signer. onResult2 reads
     * the reply's "news" list under flag 1.
     */
    private void loadNewsList() {
        CombinedService service = new CityInfoApi();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        LinkedHashMap<String, String> paramsAndSign = SignUtils.buildSignedParams(params, this);
        service.loadNewsByType(paramsAndSign, this);

    }

    /**
     * Banners need only the type. onResult2 reads the reply's "getIndexByType" object under flag
     * 2.
     */
    private void loadBanners() {
        CombinedService service = new CityInfoApi();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("type", String.valueOf(type));
        LinkedHashMap<String, String> paramsAndSign = SignUtils.buildSignedParams(params, this);
        service.loadBannersByType(paramsAndSign, this);
    }


    /**
     * tvMenu1 and ivHD_BM lead to the same place, as do tvMenu2 and ivHD_JL, so both menu layouts
     * behave the same.
     */
    @OnClick({R.id.ivHD_BM, R.id.ivHD_JL, R.id.tvLeft,R.id.tvMenu1,R.id.tvMenu2,R.id.tvMenu3,R.id.tvMenu4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvMenu1:
            case R.id.ivHD_BM: //报名
                ActivityListActivity.start(this, "活动",type);
                break;
            case R.id.tvMenu2:
            case R.id.ivHD_JL: //记录
                // With no stored user token the login screen opens with type 1. Otherwise the
                // apply list opens for the current type.
                String stringTimeToken = PreferenceHelper.getString2(AppConfig.userTokenKey);
                if (TextUtils.isEmpty(stringTimeToken)) {
                    LoginAllActivity.launchWithType(OtherMsgListActivity.this, 1);
                }else{
                    ActivityApplyListActivity.startActivity(this,String.valueOf(type))  ;
                }
                break;
            case R.id.tvMenu3:
                String userToken = PreferenceHelper.getString2(AppConfig.userTokenKey);
                if (TextUtils.isEmpty(userToken)) {
                    LoginAllActivity.launchWithType(OtherMsgListActivity.this, 1);
                } else {
                    // Points list opens only for a logged-in user, checked by the same token rule
                    // as the records entry.
                    PointListActivity.start(this);
                }
                break;
            case R.id.tvMenu4:
                PointDHActivity.start(OtherMsgListActivity.this, "积分兑换");
                break;

            case R.id.tvLeft:
                finish();
                break;
        }
    }

    private void showBanners(ArrayList<Banner> data, String imageRootPath) {
        // A null or empty list returns early, leaving any earlier banners and the banners field
        // unchanged.
        if (data == null || data.size() == 0) {
            return;
        }
        banners = data;
        // Each banner's linkurl is rewritten in place with imageRootPath in front, so root "r/"
        // and linkurl "a.png" become "r/a.png".
        for (int i = 0; i < data.size(); i++) {
            String linkurl = data.get(i).getLinkurl();
            data.get(i).setLinkurl(imageRootPath + linkurl);
        }

        convenientBanner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder(true);
            }
        }, data);
        // Dots and auto-turning are set only for two or more banners, so a single banner stays
        // still.
        if (data != null && data.size() > 1) {
            convenientBanner.setPageIndicator(new int[]{R.drawable.shape_banner_point_normal, R.drawable.shape_banner_point_select})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .startTurning(AppConfig.bannerIntervalMillis);//设置自动切换（同时设置了切换时间间隔）
        }
    }

    @Override
    public void onResult2(Object... objects) {
        // Callers pass success as objects[0], then the flag and the response map as objects[1] and
        // [2], which are read only on success.
        boolean success = (boolean) objects[0];
        if (success) {
            int flag = (int) objects[1];
            Map<String, Object> responseMap = (Map<String, Object>) objects[2];
            switch (flag) {
                case 1:
                     // An empty news map hides progress and skips the paging logic, but the
                     // finishRefresh below still runs.
                     if (responseMap == null || responseMap.size() == 0) {
                         hideProgress();
                         break;
                     }
                    ArrayList<News> news = (ArrayList<News>) responseMap.get("news");
                    // On a first page the no-more-data state is cleared before the new size is
                    // checked. With a pageSize of 10, 7 items ends paging and 10 items allows
                    // load-more.
                    if (page == 1) {
                        refreshLayout.setNoMoreData(false);
                        if (news == null || news.size() == 0) {
                            // An empty first page turns load-more off completely until a later
                            // first page turns it back on.
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            // Full and short first pages take different branches, with
                            // AppConfig.pageSize as the threshold.
                            if (news.size() < AppConfig.pageSize) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }
                        // setData replaces the list, so a refresh does not keep rows from earlier
                        // pages.
                        newsAdapter.setData(news);
                        refreshLayout.finishRefresh();
                    } else {
                        // A null later page ends the load-more animation and adds nothing, while
                        // the page number stays raised.
                        if (news == null) {
                            refreshLayout.finishLoadMore();
                        } else {
                            newsAdapter.addData(news);
                            // Later pages are added to the end, and a short page marks the list as
                            // having no more data.
                            if (news.size() < AppConfig.pageSize) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                    hideProgress();
                    break;
                case 2:
                    if (responseMap == null || responseMap.size() == 0) {
                        break;
                    }
                    // When the banner map is non-empty, it is expected to hold a GetIndexByType
                    // under this key.
                    GetIndexByType getIndexByType = (GetIndexByType) responseMap.get("getIndexByType");
                    String imageRootPath = getIndexByType.getImageRootPath();
                    ArrayList<Banner> bannerList = getIndexByType.getPoslink();
                    showBanners(bannerList, imageRootPath);
                    break;
                case 3:
                    if (responseMap == null || responseMap.size() == 0) {
                        break;
                    }
                    // Flag 3 data must be a JSON object with string values. Its "listmap" entry is
                    // kept as the time-bank menu's tag.
                    String data = (String) responseMap.get("data");
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        HashMap<String, String> map2 = gson.fromJson(data, new TypeToken<HashMap<String, String>>() {
                        }.getType());
                        String listmap = map2.get("listmap");
                        llayTimeBankMenu.setTag(listmap);
                    }
                    break;
            }
        } else {
            // A failure hides progress in every case. Only a load-more failure (page above 1)
            // rolls the page back and ends load-more as failed.
            hideProgress();
            if (page > 1) {
                page--;
                refreshLayout.finishLoadMore(false);
            }
        }
        // Runs for every flag and for failures, so a pull-to-refresh spinner always stops, even
        // after a banner reply.
        refreshLayout.finishRefresh();
    }
}
