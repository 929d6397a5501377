/*
 * Shows two fixed tabs, a list of service points and a map view, both built from one server
 * response. onCreate binds the views and sets up the tab indicator and a pager that cannot be
 * swiped. It then shows a progress indicator and requests the service types through AccountApi,
 * with this activity as the callback. onResult2 reads the response's "data" string and, on
 * success, creates the list fragment and the map fragment from it, then attaches TabPagerAdapter.
 * The adapter serves those fragments by position. Every call to onResult2 hides the progress
 * indicator.
 */
package com.nordania.xinan.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.fragment.ServiceTypeListFragment;
import com.nordania.xinan.app.fragment.ServiceTypeListMapFragment;
import com.nordania.xinan.app.request.AccountApi;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 实例化类型服务点列表
 */

public class ServiceTypeListActivity extends BaseActivity implements ResultCallback {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.moreTabIndicator)
    FixedIndicatorView moreTabIndicator;
    @BindView(R.id.moreTabViewPager)
    SViewPager moreTabViewPager;

    private IndicatorViewPager indicatorPresenter;
    String[] tabTitles = new String[]{"社区便民服务点", "地图定位"};

    /**
     * Taking an Activity allows startActivityForResult, so the caller's onActivityResult receives
     * request code 1 when this screen finishes.
     */
    public static final void start(Activity context, String title) {
        Intent intent = new Intent(context, ServiceTypeListActivity.class);
        intent.putExtra("title", title);
        context.startActivityForResult(intent,1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_type_list);
        ButterKnife.bind(this);
        initViews();
    }

    void initViews(){
        StatusBarHelper.getInstance().configStatusBar(this,R.color.color_ffffff,true,true);
        tvLeft.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);

        // The selected tab text turns blue and unselected tabs are dark grey. Both sizes are 15,
        // so only the color changes.
        moreTabIndicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener()
                .setColor(Color.parseColor("#4278EE"), Color.parseColor("#333333")).setSize(15, 15));
        // With two tabs the limit is 2, which keeps both fragments alive instead of recreating the
        // map page on each switch.
        moreTabViewPager.setOffscreenPageLimit(tabTitles.length);
        // Swiping is turned off, so the page changes only through the indicator click listener
        // below.
        moreTabViewPager.setCanScroll(false);
        indicatorPresenter = new IndicatorViewPager(moreTabIndicator, moreTabViewPager);
        // The slide view is inflated once, and getSlideView returns that same instance each time
        // it is asked.
        final View slideView = LinearLayout.inflate(this, R.layout.item_indicator_bottom, null);
        indicatorPresenter.setIndicatorScrollBar(new ScrollBar() {

            @Override
            public int getHeight(int currentItem) {
                return getResources().getDimensionPixelSize(R.dimen.dp_3);
            }

            @Override
            public int getWidth(int currentItem) {
                return getResources().getDimensionPixelSize(R.dimen.dp_65);
            }

            @Override
            public View getSlideView() {
                return slideView;
            }

            @Override
            public Gravity getGravity() {
                return Gravity.BOTTOM_FLOAT;
            }

            @Override
            public void onPageScrolled(int currentItem, float offset, int currentPositionOffsetPixels) {
            }
        });
        moreTabIndicator.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View clickItemView, int position) {
                // false jumps to the page with no scroll animation. Returning true marks the click
                // as handled.
                indicatorPresenter.setCurrentItem(position, false);
                return true;
            }
        });

        // The list must exist before the request starts, because onResult2 adds the fragments to
        // it.
        fragments  = new ArrayList<>();
        showProgress(this);
        loadServiceTypes();
    }

    private void loadServiceTypes(){
        // An empty parameter map is signed and sent. This activity is passed both as the context
        // and as the ResultCallback that receives onResult2.
        new AccountApi().loadConvenientTypes(this,SignUtils.signParams(new LinkedHashMap<String,String>(),this),this);
    }

    @OnClick({R.id.tvLeft})
    public void onViewClicked() {
        finish();
    }

    ServiceTypeListActivity.TabPagerAdapter pagerAdapter;
    ArrayList<Fragment> fragments;

    @Override
    public void onResult2(Object... resultArgs) {
        // The result arguments are read by position: [0] a Boolean success flag, [1] an Integer
        // request type, and [2] a Map of strings that carries the "data" JSON.
        Boolean b = (Boolean) resultArgs[0];
        if (b) {
            Integer type = (Integer) resultArgs[1];
            // Only type 1 builds the tabs. Any other type falls through to hideProgress, and the
            // pager stays without an adapter.
            if (type == 1){
                Map<String,String> map = null;
                String jsonStr = null;
                map = (Map<String, String>) resultArgs[2];
                // When the map is null or empty no fragments are added and no adapter is set, so
                // the pager shows no pages.
                if (map != null && map.size() != 0) {
                    jsonStr = map.get("data");


                    // Both fragments get the same JSON string. The list fragment is added first so
                    // that it lands at index 0 and matches tabTitles[0].
                    ServiceTypeListFragment listFragment = ServiceTypeListFragment.newInstance(jsonStr);
                    fragments.add(listFragment);

                    ServiceTypeListMapFragment mapFragment = ServiceTypeListMapFragment.newInstance(jsonStr);
                    fragments.add(mapFragment);

                    // The adapter is attached only after both fragments are in the list. getCount
                    // returns tabTitles.length, which is 2, and getFragmentForPage reads fragments
                    // at index 0 and 1.
                    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
                    indicatorPresenter.setAdapter(pagerAdapter);
                }


            }
        }
        // This runs on every path, so the progress shown in initViews always closes.
        hideProgress();
    }

    /**
     * Uses tabTitles for the tab labels and fragments for the pages, so both arrays must stay in
     * the same order.
     */
    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused; a new one is inflated only when none is passed in.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_indicator_tab, container, false);
            }
            // This cast requires the root of item_indicator_tab to be a TextView.
            TextView textView = (TextView) convertView;
            textView.setTextSize(30);
            textView.setText(tabTitles[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Position 0 returns the list fragment and position 1 the map fragment, in the order
            // onResult2 added them.
            return fragments.get(position);
        }
    }

}
