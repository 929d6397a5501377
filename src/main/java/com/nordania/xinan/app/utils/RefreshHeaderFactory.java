/*
 * Sets up pull-to-refresh headers for the Ultra-Pull-To-Refresh layouts. Callers get the single
 * factory through getInstance and pass in a layout. Each init method creates a header view,
 * installs it both as the header and as a UI handler, and applies fixed timing and pull settings.
 * It then returns the view so the caller can keep a reference to it.
 */
package com.nordania.xinan.app.utils;

import android.content.Context;

import com.nordania.xinan.app.customview.FixRequestDisallowTouchEventPtrFrameLayout;
import com.nordania.xinan.app.customview.HeadRefreshLayoutView;
import com.nordania.xinan.app.customview.MyHeaderRefreshLayoutView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * A lazily created singleton; the factory itself has no state, and every setting lives in the
 * layout passed in.
 */
public class RefreshHeaderFactory {
    private RefreshHeaderFactory() {
    }

    private static RefreshHeaderFactory instance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static RefreshHeaderFactory getInstance() {
        if (instance == null) {
            instance = new RefreshHeaderFactory();
        }
        return instance;
    }

    /**
     * The header is set as the header view and also passed to addPtrUIHandler. Loading lasts at least 1000 ms,
     * closing takes 500 ms, and with pull-to-refresh off, refresh starts on release after pulling
     * 1.2 header heights, e.g. 120 px for a 100 px header. Resistance 1.7 slows the pull.
     */
    public MyHeaderRefreshLayoutView initClassicHeader(PtrClassicFrameLayout refreshLayout, Context context) {
        MyHeaderRefreshLayoutView headerView = new MyHeaderRefreshLayoutView(context);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.addPtrUIHandler(headerView);
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setDurationToCloseHeader(500);
        // This is the time to slide back to the refresh position after release, separate from the
        // 500 ms full close above.
        refreshLayout.setDurationToClose(200);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);

        return headerView;
    }

    /**
     * Applies the same header and settings as initClassicHeader, but to the custom frame layout
     * subclass.
     */
    public MyHeaderRefreshLayoutView initMyHeader(FixRequestDisallowTouchEventPtrFrameLayout refreshLayout, Context context) {
        MyHeaderRefreshLayoutView headerView = new MyHeaderRefreshLayoutView(context);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.addPtrUIHandler(headerView);
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setDurationToCloseHeader(500);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPullToRefresh(false);

        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        return headerView;
    }

    /**
     * Uses a different header view and holds the loading state for at least 1500 ms instead of
     * 1000; the other values match the methods above.
     */
    public HeadRefreshLayoutView initHeadRefresh(FixRequestDisallowTouchEventPtrFrameLayout refreshLayout, Context context){
        HeadRefreshLayoutView headRefreshLayoutView = new HeadRefreshLayoutView(context);
        refreshLayout.setHeaderView(headRefreshLayoutView);
        // Registering the header as a UI handler lets it receive the layout's pull and refresh
        // state changes and draw them.
        refreshLayout.addPtrUIHandler(headRefreshLayoutView);

        refreshLayout.setLoadingMinTime(1500);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setDurationToCloseHeader(500);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        return headRefreshLayoutView;
    }
}
