/*
 * Builds a tabbed news screen with one tab and one NewsFragment for each news type returned by
 * CityInfoApi. The "index" extra decides which catalog request loadNewsTypes sends. onResult2
 * passes a non-empty type list to setupTabs, which creates the fragments, wraps them in
 * TabPagerAdapter and attaches it to the indicator and the ViewPager through IndicatorViewPager. A
 * failed request shows a toast and closes the screen. selectedTab remembers the last tab clicked
 * so its spoken description can be cleared when another tab is chosen.
 */
package com.nordania.xinan.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.request.CityInfoApi;
import com.nordania.xinan.app.service.CombinedService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.NewsType;
import com.nordania.xinan.app.fragment.NewsFragment;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.DensityUtils;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class NewsListActivity extends BaseActivity implements ResultCallback {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.moreTabIndicator)
    ScrollIndicatorView moreTabIndicator;
    @BindView(R.id.moreTabViewPager)
    ViewPager moreTabViewPager;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    int index = 0;
    private IndicatorViewPager indicatorHelper;
    ArrayList<Fragment> fragments;

    TabPagerAdapter pagerAdapter;

    /**
     * index decides which request loads the types: 0 calls loadNewsCatalog, and any other value calls
     * loadLatestNewsCatalog.
     */
    public static final void start(Context context, int index) {
        Intent intent = new Intent(context, NewsListActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news_list);
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onPause() {
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    /*****************************************************
     *
     * 开始配置
     *
     ****************************************************/
    private void initViews() {
        // Defaults to 0, the loadNewsCatalog request, when there is no "index" extra.
        index = getIntent().getIntExtra("index", 0);
        tvTitle.setText("资讯");
        tvLeft.setVisibility(View.VISIBLE);

        StatusBarHelper.getInstance().configStatusBar(this,R.color.color_ffffff,true,true);

        moreTabIndicator.setScrollBar(new ColorBar(getApplicationContext(),
                getResources().getColor(R.color.type_title_click),
                (int) getResources().getDimension(R.dimen.dp_2)) {
            @Override
            public int getWidth(int tabWidth) {
                // The bar under the selected tab is 20dp narrower than the tab. For example, if
                // 20dp comes to 40px, a 120px tab gets an 80px bar.
                return tabWidth - DensityUtils.dp2px(NewsListActivity.this.getApplicationContext(), 20.0F);
            }
        });
        int colorNormal = getResources().getColor(R.color.type_title_click);
        int colorSelect = getResources().getColor(R.color.main_text_color1);
        // Tab text fades from colorNormal to colorSelect as a tab becomes selected. Both sizes are
        // 14, so the text does not grow.
        moreTabIndicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(colorNormal, colorSelect)
                .setSize(14.0F, 14.0F));
        requestLocation(this);
        loadNewsTypes();
    }

    private void loadNewsTypes() {
        CombinedService api = new CityInfoApi();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params = SignUtils.sign(params, this);
        if (index == 0) {
            api.loadNewsCatalog(params, this);
        } else {
            api.loadLatestNewsCatalog(params, this);
        }
    }

    private void setupTabs(ArrayList<NewsType> types) {
        // The offscreen limit equals the number of types, so every page stays alive once created
        // and swiping back does not rebuild it. For example, 5 types give a limit of 5.
        moreTabViewPager.setOffscreenPageLimit(types.size());
        indicatorHelper = new IndicatorViewPager(moreTabIndicator, moreTabViewPager);

        fragments = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            // Each fragment gets its type's id and its tab position i.
            NewsFragment fragment = NewsFragment.newInstance(types.get(i).getId(), i);
            fragments.add(fragment);
        }

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), types, fragments);

        indicatorHelper.setAdapter(pagerAdapter);

        indicatorHelper.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View selectItemView, int select) {
                //选中文本的标记
                selectItemView.setContentDescription(getString(R.string.tx72_text) + "、" + types.get(select).getName());
                selectItemView.setSelected(true);
                if (selectedTab != null) {
                    selectedTab.setContentDescription("");
                }
                selectedTab = selectItemView;
                return false;
            }
        });
    }

    /**
     * The last tab view clicked. It stays null until the first click.
     */
    View selectedTab = null;

    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public ArrayList<TextView> tabViews = new ArrayList<>();
        ArrayList<NewsType> types;
        ArrayList<Fragment> fragmentList;

        public TabPagerAdapter(FragmentManager fm, ArrayList<NewsType> types, ArrayList<Fragment> fragments) {
            super(fm);
            this.types = types;
            this.fragmentList = fragments;
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A reused convertView is kept. The root of item_tab_indicator has to be a TextView,
            // because of the cast below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.item_tab_indicator, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(types.get(position).getName());
            tabViews.add(textView);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // The fragments are created in advance in setupTabs, so each call for a position
            // returns the same instance.
            return fragmentList.get(position);
        }

    }

    @Override
    public void onResult2(Object... args) {
        if ((boolean) args[0]) {
            int status = (int) args[1];
            Map<String, Object> datas = (Map<String, Object>) args[2];
            // A successful answer with no types builds no tabs, and the screen stays open with an
            // empty tab strip.
            if (status == 1 && datas != null && datas.size() != 0) {
                ArrayList<NewsType> beans = (ArrayList<NewsType>) datas.get("newTypes");
                if (beans != null && beans.size() != 0) {
                    setupTabs(beans);
                }
            }
        } else {
            if (!BaseApplication.getInstance().isNetworkAvailable()) {
                ToastUtils.getInstance().showToast(getApplicationContext(), getString(R.string.pull_to_refresh_network_error));
            } else {
                String msg = (String) args[2];
                ToastUtils.getInstance().showToast(getApplicationContext(), msg);
            }

            // The screen closes after the toast because no tabs can be shown without types.
            hideProgress();
            finish();
        }
    }

    @OnClick({R.id.tvLeft})
    public void onViewClicked() {
        finish();
    }
}
