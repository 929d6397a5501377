/*
 * Draws a 1px #cccccc rectangle around every child that the RecyclerView currently lays out, so
 * grid cells appear boxed. Coordinates come from getX and getY, which include any translation
 * applied to a child. Neighbouring cells share edges, so those lines are drawn twice at the same
 * spot.
 */
package com.nordania.xinan.app.customview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A new Paint is allocated on every draw pass.
        Paint linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#cccccc"));
        linePaint.setStrokeWidth(1);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            //获取每个位置的view
            View childView = parent.getChildAt(i);
            //view左上角的横坐标
            float left = childView.getX();
            //view左上角的纵坐标
            float top = childView.getY();
            //view的宽度
            int width = childView.getWidth();
            //view的高度
            int height = childView.getHeight();
            //上边的线
            c.drawLine(left, top, left + width, top, linePaint);
            //左边的线
            c.drawLine(left, top, left, top + height, linePaint);
            //右边的线
            c.drawLine(left + width, top, left + width, top + height, linePaint);
            //下边的线
            c.drawLine(left, top + height, left + width, top + height, linePaint);
        }
        // The parent's onDraw runs after the boxes are drawn.
        super.onDraw(c, parent, state);
    }

}
