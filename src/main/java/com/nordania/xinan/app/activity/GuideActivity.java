/*
 * Shows a full-screen, four-page image guide with one indicator dot per page, and opens the main
 * tab screen when the user swipes past the final page. onCreate fills the page texts, wires the
 * indicator helper to the pager and registers this activity as the page listener. onPageSelected
 * and onPageScrollStateChanged keep two flags that onPageScrolled combines to leave once. Each
 * GifDrawable shown on a page is collected so that onDestroy can pause and recycle it.
 */
package com.nordania.xinan.app.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordania.xinan.R;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.LogUtil;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Holds the indicator dot views in the order they were first inflated; onPageSelected treats
     * list index j as page j.
     */
    ArrayList<ImageView> pointViews = null;
    @BindView(R.id.guide_viewPager)
    ViewPager guideViewPager;
    @BindView(R.id.guide_indicator)
    FixedIndicatorView guideIndicator;
    private IndicatorViewPager indicatorHelper;
    private LayoutInflater inflater;
    /**
     * isLastPage is written by onPageSelected and isDragging by onPageScrollStateChanged;
     * onPageScrolled needs both before it leaves the guide.
     */
    private boolean isLastPage = false;
    private boolean isDragging = false;
    /**
     * One-shot guard. onPageScrolled fires many times per gesture, so without it enterMainScreen
     * could start the main screen more than once.
     */
    private boolean autoEnterPending = true;
    /**
     * The page count comes from this array. getCount returns its length, and the last-page test
     * compares against length - 1, so with four entries page 3 is the last.
     */
    private int[] pageImageIds = {R.mipmap.g1, R.mipmap.g2, R.mipmap.g3, R.mipmap.g4};
    private String[] pageDescriptions = null;

    private ArrayList<GifDrawable> gifDrawables = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be requested before setContentView, which comes further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status bar
            Window window = getWindow();
            // The translucent status and navigation flags exist only from API 19 (KITKAT), hence
            // the version check.
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }


        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        pointViews = new ArrayList<>();
        pageDescriptions = new String[pageImageIds.length];
        // Indexes 0 to 3 are written directly, so shortening pageImageIds below four entries makes
        // these assignments throw ArrayIndexOutOfBoundsException.
        pageDescriptions[0] = getString(R.string.tx91_text);
        pageDescriptions[1] = getString(R.string.tx92_text);
        pageDescriptions[2] = getString(R.string.tx93_text);
        pageDescriptions[3] = getString(R.string.tx94_text);

        indicatorHelper = new IndicatorViewPager(guideIndicator, guideViewPager);
        inflater = LayoutInflater.from(getApplicationContext());
        indicatorHelper.setAdapter(pagerAdapter);
        guideViewPager.setOnPageChangeListener(this);
        // Runs the selection logic by hand for the starting page, so the dots and isLastPage
        // reflect page 0.
        onPageSelected(0);
    }


    /**
     * Opens TabNewActvity, finishes the guide so Back does not return to it, and stores false
     * under AppConfig.isFirstKey.
     */
    private void enterMainScreen() {
        Intent intent = new Intent(this, TabNewActvity.class);
        startActivity(intent);
        finish();
        PreferenceHelper.putValue(AppConfig.isFirstKey, false);
    }

    // Swiping on past the last page opens the main screen once
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // On the last page, a drag toward a following page cannot move the pager, so the offset
        // stays at 0 pixels while the state is dragging; that combination is read as a request to
        // leave.
        if (isLastPage && isDragging && positionOffsetPixels == 0 && autoEnterPending) {
            autoEnterPending = false;
            enterMainScreen();
        }
    }

    @Override
    public void onPageSelected(int i) {
        for (int j = 0; j < pointViews.size(); j++) {
            ImageView imageView = pointViews.get(j);
            if (i == j) {
                imageView.setImageResource(R.drawable.shape_guide_point_click);
            } else {
                imageView.setImageResource(R.drawable.shape_guide_point_normal);
            }
        }
        // With four pages, i == 3 gives true, and any other page clears the flag.
        isLastPage = (i == pageImageIds.length - 1);

    }


    @Override
    public void onPageScrollStateChanged(int i) {
        // 1 is ViewPager.SCROLL_STATE_DRAGGING; idle and settling both clear the flag.
        isDragging = i == 1;
    }


    IndicatorViewPager.IndicatorViewPagerAdapter pagerAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

        @Override
        public int getCount() {
            return pageImageIds.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_guide_point, container, false);
                // Only freshly inflated ImageView roots are recorded, so a recycled convertView is
                // not added twice.
                if (convertView instanceof ImageView) {
                    pointViews.add((ImageView) convertView);

                }
            }
            LogUtil.logInfo("getViewForTab", position);
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_guide, container, false);
            }
            GifImageView imageView = (GifImageView) convertView.findViewById(R.id.iv2);
            // A failed image load is only printed; the view is still returned with its description
            // set.
            try {
                imageView.setImageResource(pageImageIds[position]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            imageView.setContentDescription(pageDescriptions[position]);
            // The cast requires the page image to load as a GifDrawable. The reference is kept so
            // onDestroy can release it.
            gifDrawables.add((GifDrawable) imageView.getDrawable());
            LogUtil.logInfo("getViewForPage", position);
            return convertView;
        }
    };

    @Override
    protected void onDestroy() {

        LogUtil.logInfo("gifDrawables", gifDrawables.size());

        // Each collected drawable is paused, then recycled unless it is already recycled, so an
        // entry listed twice is not recycled again.
        if (gifDrawables != null && gifDrawables.size() != 0) {
            for (int i = 0; i < gifDrawables.size(); i++) {
                gifDrawables.get(i).pause();
                if (!gifDrawables.get(i).isRecycled()) {
                    gifDrawables.get(i).recycle();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Reports this screen's pause and resume to the shared BackgroundSwitchNotifier instance.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }
}
