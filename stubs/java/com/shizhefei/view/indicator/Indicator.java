package com.shizhefei.view.indicator;

// Stand-in for shizhefei ViewPagerIndicator (not served): a strip of tabs with one selected, filled
// from an IndicatorAdapter; IndicatorViewPager joins it to a ViewPager.

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * A tab strip: tabs from an adapter, one selected, clicks, a bar under the selection and a
 * transition listener told how selected each tab is.
 */
public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    /** Selects a tab from code; the select listener is not told. */
    void setCurrentItem(int item, boolean anim);

    void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener);

    void setOnIndicatorItemClickListener(OnIndicatorItemClickListener onIndicatorItemClickListener);

    void setOnTransitionListener(OnTransitionListener onTransitionListener);

    void setScrollBar(ScrollBar scrollBar);

    /** Follows the pager between two pages: position and the offset (0 to 1) to the next. */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** A tab was clicked. Returning true keeps the tab from being selected. */
    interface OnIndicatorItemClickListener {
        boolean onItemClick(View clickItemView, int position);
    }

    /** A click selected another tab. */
    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** How selected a tab is, from 0 (not) to 1 (fully). */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    /** The tabs: their count and a view for each. */
    abstract class IndicatorAdapter {

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }
}
