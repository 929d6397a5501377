package com.shizhefei.view.indicator;

// Stand-in for shizhefei ViewPagerIndicator (not served): a row of tabs of equal width with one
// selected, a scroll bar drawn at the selection and a transition listener for the tab texts.

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Each tab view from the adapter sits in a cell; the cells share the width equally (or, inside a
 * ScrollIndicatorView, are as wide as their tabs). A click on a tab selects it.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

    private IndicatorAdapter adapter;
    /** The adapter's tab views, by position (not the cells that hold them). */
    private final List<View> itemViews = new ArrayList<>();
    private int selected = -1;

    private OnItemSelectedListener onItemSelectedListener;
    private OnIndicatorItemClickListener onIndicatorItemClickListener;
    private OnTransitionListener onTransitionListener;
    private ScrollBar scrollBar;

    /** Where the pager is between pages, for the scroll bar. */
    private int scrollPosition;
    private float scrollOffset;

    /** True: cells share the width equally; false: each cell wraps its tab. */
    private boolean splitEqually = true;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Used by ScrollIndicatorView: cells as wide as their tabs. */
    void setSplitEqually(boolean splitEqually) {
        this.splitEqually = splitEqually;
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        buildTabs();
    }

    /** Makes one cell per tab, handing the adapter the previous view at that position. */
    private void buildTabs() {
        List<View> oldViews = new ArrayList<>(itemViews);
        removeAllViews();
        itemViews.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = splitEqually ? 0 : (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View convertView = i < oldViews.size() ? oldViews.get(i) : null;
            if (convertView != null) {
                ViewParent parent = convertView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(convertView);
                }
            }
            View itemView = adapter.getView(i, convertView, this);
            itemViews.add(itemView);

            FrameLayout cell = new FrameLayout(getContext());
            cell.setPadding(padding, 0, padding, 0);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            FrameLayout.LayoutParams cellParams = new FrameLayout.LayoutParams(
                    lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width,
                    lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height, Gravity.CENTER);
            cell.addView(itemView, cellParams);
            final int position = i;
            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            };
            // The tab view itself takes the click (so a click on it selects the tab), unless the
            // adapter gave it a listener of its own; the cell takes clicks around it.
            if (!itemView.hasOnClickListeners()) {
                itemView.setOnClickListener(clickListener);
            }
            cell.setOnClickListener(clickListener);
            int width = splitEqually ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            LayoutParams params = new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT,
                    splitEqually ? 1f : 0f);
            addView(cell, params);
        }
        if (count == 0) {
            selected = -1;
        } else if (selected < 0 || selected >= count) {
            selected = 0;
        }
        scrollPosition = Math.max(selected, 0);
        scrollOffset = 0;
        updateStates();
        invalidate();
    }

    private void onTabClick(int position) {
        View itemView = itemViews.get(position);
        if (onIndicatorItemClickListener != null
                && onIndicatorItemClickListener.onItemClick(itemView, position)) {
            return;
        }
        int preSelect = selected;
        setCurrentItem(position, true);
        if (preSelect != position && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(itemView, position, preSelect);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        if (item < 0 || item >= itemViews.size()) {
            return;
        }
        selected = item;
        scrollPosition = item;
        scrollOffset = 0;
        updateStates();
        invalidate();
    }

    /** Marks the selected tab (View.setSelected) and tells the transition listener. */
    private void updateStates() {
        for (int i = 0; i < itemViews.size(); i++) {
            boolean isSelected = i == selected;
            View itemView = itemViews.get(i);
            itemView.setSelected(isSelected);
            if (onTransitionListener != null) {
                onTransitionListener.onTransition(itemView, i, isSelected ? 1f : 0f);
            }
        }
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener onIndicatorItemClickListener) {
        this.onIndicatorItemClickListener = onIndicatorItemClickListener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener onTransitionListener) {
        this.onTransitionListener = onTransitionListener;
        updateStates();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        if (onTransitionListener != null) {
            for (int i = 0; i < itemViews.size(); i++) {
                float percent = i == position ? 1f - positionOffset
                        : (i == position + 1 ? positionOffset : 0f);
                onTransitionListener.onTransition(itemViews.get(i), i, percent);
            }
        }
        if (scrollBar != null) {
            scrollBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        boolean behind = scrollBar != null
                && scrollBar.getGravity() == ScrollBar.Gravity.CENTENT_BACKGROUND;
        if (behind) {
            drawScrollBar(canvas);
        }
        super.dispatchDraw(canvas);
        if (!behind) {
            drawScrollBar(canvas);
        }
    }

    /** Draws the bar's view centred under the tab at scrollPosition, moved by scrollOffset. */
    private void drawScrollBar(Canvas canvas) {
        if (scrollBar == null || getChildCount() == 0) {
            return;
        }
        int position = Math.min(Math.max(scrollPosition, 0), getChildCount() - 1);
        View tab = getChildAt(position);
        int tabWidth = tab.getWidth();
        if (tabWidth == 0) {
            return;
        }
        float center = tab.getLeft() + tabWidth / 2f;
        if (scrollOffset > 0 && position + 1 < getChildCount()) {
            View next = getChildAt(position + 1);
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * scrollOffset;
        }
        int barWidth = scrollBar.getWidth(tabWidth);
        int barHeight = scrollBar.getHeight(getHeight());
        View slideView = scrollBar.getSlideView();
        if (slideView == null || barWidth <= 0 || barHeight <= 0) {
            return;
        }
        slideView.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
        slideView.layout(0, 0, barWidth, barHeight);
        float top;
        switch (scrollBar.getGravity()) {
            case TOP:
            case TOP_FLOAT:
                top = 0;
                break;
            case CENTENT:
            case CENTENT_BACKGROUND:
                top = (getHeight() - barHeight) / 2f;
                break;
            default:
                top = getHeight() - barHeight;
                break;
        }
        int save = canvas.save();
        canvas.translate(center - barWidth / 2f, top);
        slideView.draw(canvas);
        canvas.restoreToCount(save);
    }
}
