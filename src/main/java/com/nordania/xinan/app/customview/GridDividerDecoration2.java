/*
 * Draws 1 px grey dividers beneath each visible RecyclerView child, placed from the child's
 * current x and y so the lines follow scrolling.
 */
package com.nordania.xinan.app.customview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDividerDecoration2 extends RecyclerView.ItemDecoration {
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#cccccc"));
        paint.setStrokeWidth(1);

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            float x = childView.getX();
            float y = childView.getY();
            int width = childView.getWidth();
            int height = childView.getHeight();
            // Children at index 0 and 1 get no top edge; later children do.
            if (i > 1) {
                c.drawLine(x, y, x + width, y, paint);
            }

            // Side lines cover only the middle third of the height, using integer division: a 90
            // px child gets lines from y+30 to y+60.
            c.drawLine(x, y + height / 3, x, y + height / 3 * 2, paint);
            c.drawLine(x + width, y + height / 3, x + width, y + height / 3 * 2, paint);
            c.drawLine(x, y + height, x + width, y + height, paint);
        }
        super.onDraw(c, parent, state);
    }
}
