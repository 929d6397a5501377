/*
 * Shows the canteen statistics result as two tabs over a ViewPager: a sum page and a detail page.
 * start passes the JSON text as the "data" extra. onCreate parses it with Gson into
 * CanteenStatisticsResult, whose type list feeds CanteenStatisticsSumFragment and whose user list
 * feeds CanteenStatisticsDetailFragment. TabPagerAdapter reads tabTitles and fragments, so both
 * are filled before the adapter is set.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.bean.zhangzhe.CanteenStatisticsResult;
import com.nordania.xinan.app.fragment.zhangzhe.CanteenStatisticsDetailFragment;
import com.nordania.xinan.app.fragment.zhangzhe.CanteenStatisticsSumFragment;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.google.gson.Gson;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

/**
 * 就餐统计结果页面
 */

public class CanteenStatisticsResultActivity extends BaseActivity{
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.moreTabIndicator)
    ScrollIndicatorView moreTabIndicator;
    @BindView(R.id.moreTabViewPager)
    ViewPager moreTabViewPager;
    private IndicatorViewPager indicatorPresenter;
    // 标签
    public String[] tabTitles = new String[2];
    /**
     * The last tab the click listener gave a content description to; that description is cleared
     * when another tab is clicked.
     */
    View lastTabView = null;
    /**
     * Built once in initViews. The position in this list is the tab position that
     * getFragmentForPage returns.
     */
    ArrayList<Fragment> fragments;
    TabPagerAdapter pagerAdapter;

    /**
     * data must be a non-null JSON string for CanteenStatisticsResult. For a null string Gson
     * returns null, and initViews then throws on getTypeList.
     */
    public static final void start(Activity c, String data) {
        Intent starter = new Intent(c, CanteenStatisticsResultActivity.class);
        starter.putExtra("data", data);
        c.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_canteen_statistics_result);
        ButterKnife.bind(this);

        initViews(getIntent().getStringExtra("data"));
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

    private void initViews(String data){
        tvTitle.setText("就餐统计");
        tvLeft.setVisibility(View.VISIBLE);
        // Two titles for two fragments. getCount and setOffscreenPageLimit both read this array's
        // length, so it must match the fragment count.
        tabTitles[0] = "总计";
        tabTitles[1] = "明细";
        // 设置标签切换效果
        int select = getResources().getColor(R.color.type_title_click);
        int unselect = getResources().getColor(R.color.type_title_normal);
        // Tab text switches between the selected and unselected colors. Both sizes are 15, so the
        // selected tab does not change size.
        moreTabIndicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(select, unselect
        ).setSize(15.0F, 15.0F));

        // The bar under the selected tab uses the selected color and is dp_2 thick. getWidth gives
        // every tab the same dp_65 width, whatever its index.
        moreTabIndicator.setScrollBar(new com.shizhefei.view.indicator.slidebar.ColorBar(getApplicationContext(), getResources().getColor(R.color.type_title_click), (int)getResources().getDimension(R.dimen.dp_2)) {
            @Override
            public int getWidth(int index) {
                return (int)CanteenStatisticsResultActivity.this.getResources().getDimension(R.dimen.dp_65);
            }
        });

        // A limit equal to the tab count keeps both pages alive, so switching tabs does not
        // rebuild either fragment.
        moreTabViewPager.setOffscreenPageLimit(tabTitles.length);

        indicatorPresenter = new IndicatorViewPager(moreTabIndicator, moreTabViewPager);


        // Parsing happens before any fragment is created; each of the two lists goes to one
        // fragment.
        CanteenStatisticsResult statisticsResult = new Gson().fromJson(data, CanteenStatisticsResult.class);
        // Fragment
        fragments = new ArrayList<Fragment>();
        CanteenStatisticsSumFragment sumFragment = CanteenStatisticsSumFragment.newInstance(
                statisticsResult.getTypeList());
        // The add order fixes the tab order: index 0 pairs with tabTitles[0] and index 1 with
        // tabTitles[1].
        fragments.add(sumFragment);

        CanteenStatisticsDetailFragment detailFragment = CanteenStatisticsDetailFragment.newInstance(
                statisticsResult.getUserList());
        fragments.add(detailFragment);


        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // setAdapter runs after fragments is filled, because the adapter reads that list by
        // position.
        indicatorPresenter.setAdapter(pagerAdapter);
        // 点击标签时更新无障碍描述
        indicatorPresenter.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View view, final int pos) {
                // The clicked tab's description is a fixed string joined to its title; position 1
                // uses tabTitles[1]. The previous tab's description is then cleared.
                view.setContentDescription(getString(R.string.tx72_text) + "、" + tabTitles[pos]);
                if (lastTabView != null) {
                    lastTabView.setContentDescription("");
                }
                lastTabView = view;
                return false;

            }
        });

    }

    @OnClick(R.id.tvLeft)
    public void onViewClicked() {
        finish();
    }

    /**
     * Reads the outer activity's state: the tab count from tabTitles, tab views from
     * item_indicator_tab, and pages from fragments by position.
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
            // A given convertView is reused, and only null triggers inflation. The layout root
            // must be a TextView for the cast below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_indicator_tab, container, false);
            }
            TextView textView = (TextView) convertView;
            // setTextSize(float) uses scaled pixel units and is applied again each time the tab
            // view is returned.
            textView.setTextSize(30);
            textView.setText(tabTitles[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Returns the same fragment instances from the list each time rather than creating new
            // ones.
            return fragments.get(position);
        }

    }

}
