package com.shizhefei.view.indicator.transition;

// Stand-in for shizhefei ViewPagerIndicator (not served): colours and sizes the text of each tab
// between its unselected and selected values as the selection moves.

import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

/**
 * Blends a tab's text colour and size by how much the tab is selected (0 to 1).
 */
public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    private boolean colorSet;
    private int selectColor;
    private int unSelectColor;

    private boolean sizeSet;
    private float selectSize;
    private float unSelectSize;

    /** Text colours of the selected and the other tabs. */
    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.colorSet = true;
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    /** Text sizes (sp) of the selected and the other tabs. */
    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.sizeSet = true;
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    /**
     * The TextView of a tab view: the tab view itself when it is one. Override for tabs that hold
     * their text deeper.
     */
    public TextView getTextView(View tabItemView, int position) {
        return tabItemView instanceof TextView ? (TextView) tabItemView : null;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView textView = getTextView(view, position);
        if (textView == null) {
            return;
        }
        if (colorSet) {
            textView.setTextColor(blend(unSelectColor, selectColor, selectPercent));
        }
        if (sizeSet) {
            textView.setTextSize(unSelectSize + (selectSize - unSelectSize) * selectPercent);
        }
    }

    private static int blend(int from, int to, float percent) {
        int a = channel(from >>> 24, to >>> 24, percent);
        int r = channel((from >> 16) & 0xff, (to >> 16) & 0xff, percent);
        int g = channel((from >> 8) & 0xff, (to >> 8) & 0xff, percent);
        int b = channel(from & 0xff, to & 0xff, percent);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int channel(int from, int to, float percent) {
        return Math.round(from + (to - from) * percent);
    }
}
