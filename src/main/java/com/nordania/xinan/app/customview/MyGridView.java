/*
 * Measures with an AT_MOST bound so large that the grid's measured height covers every row instead
 * of a height limited by the parent.
 */
package com.nordania.xinan.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
 public MyGridView(Context context) {
        super(context);
    }
 
 
    public MyGridView(Context context, AttributeSet set) {
        super(context, set);
    }
 
    public MyGridView(Context context, AttributeSet set, int n) {
        super(context, set, n);
    }
 

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid take its full content height instead of scrolling
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
