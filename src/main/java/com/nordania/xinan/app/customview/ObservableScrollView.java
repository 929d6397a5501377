/*
 * Reports each scroll change, after ScrollView handles it, to one optional ScrollListener as the
 * new and old vertical offsets; horizontal offsets are not passed on.
 */
package com.nordania.xinan.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    public interface ScrollListener{
        public void onScroll(int t,int oltT);
    }

    private ScrollListener scrollListener;

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null){
            scrollListener.onScroll(t,oldt);
        }
    }

    /**
     * Replaces any earlier listener; null stops notifications.
     */
    public void setOnScrollChangedListener(ScrollListener listener){
        this.scrollListener = listener;
    }
}
