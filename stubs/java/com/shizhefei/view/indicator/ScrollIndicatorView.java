/*
 * Passes the Indicator calls on to an inner FixedIndicatorView whose tabs are not split equally;
 * only the select listener is kept here and called after a click. A click or setCurrentItem posts
 * a smooth scroll that centres the chosen cell, and the scroll is skipped when the index is
 * outside the laid-out cells.
 */
package com.shizhefei.view.indicator;

// Stand-in for shizhefei ViewPagerIndicator (not served): a horizontally scrolling row of tabs (each
// as wide as its text) that scrolls the selected tab into the middle.

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * Holds a FixedIndicatorView whose cells wrap their tabs and scrolls it.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final FixedIndicatorView fixedIndicatorView;
    private OnItemSelectedListener onItemSelectedListener;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        fixedIndicatorView = new FixedIndicatorView(context);
        fixedIndicatorView.setSplitEqually(false);
        addView(fixedIndicatorView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        fixedIndicatorView.setOnItemSelectListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                scrollToTab(select);
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(selectItemView, select, preSelect);
                }
            }
        });
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        fixedIndicatorView.setAdapter(adapter);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        fixedIndicatorView.setCurrentItem(item, anim);
        scrollToTab(item);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener onIndicatorItemClickListener) {
        fixedIndicatorView.setOnIndicatorItemClickListener(onIndicatorItemClickListener);
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener onTransitionListener) {
        fixedIndicatorView.setOnTransitionListener(onTransitionListener);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        fixedIndicatorView.setScrollBar(scrollBar);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fixedIndicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    /** Scrolls so that the tab's cell is in the middle, once the row is laid out. */
    private void scrollToTab(final int item) {
        post(new Runnable() {
            @Override
            public void run() {
                if (item < 0 || item >= fixedIndicatorView.getChildCount()) {
                    return;
                }
                View cell = fixedIndicatorView.getChildAt(item);
                smoothScrollTo(cell.getLeft() - (getWidth() - cell.getWidth()) / 2, 0);
            }
        });
    }
}
