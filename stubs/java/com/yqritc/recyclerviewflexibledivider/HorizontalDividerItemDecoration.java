package com.yqritc.recyclerviewflexibledivider;

// Stand-in for yqritc RecyclerView-FlexibleDivider (not served): a horizontal divider of a given
// thickness and colour drawn below every item but the last, with optional left/right margins.

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a horizontal line between the rows of a vertical list. Each row is given a bottom offset
 * of the divider's thickness, and the line is painted in that gap.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final int leftMargin;
    private final int rightMargin;
    private final Paint paint = new Paint();

    HorizontalDividerItemDecoration(Builder builder) {
        this.size = builder.size;
        this.leftMargin = builder.leftMargin;
        this.rightMargin = builder.rightMargin;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || isLast(position, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (size <= 0) {
            return;
        }
        int left = parent.getPaddingLeft() + leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || isLast(position, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    private static boolean isLast(int position, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter != null && position == adapter.getItemCount() - 1;
    }

    /**
     * Collects the divider's thickness, colour and margins.
     */
    public static class Builder {

        private final Context context;
        private int size = 1;
        private int color = 0xFFE1E1E1;
        private int leftMargin;
        private int rightMargin;

        public Builder(Context context) {
            this.context = context;
        }

        /** Thickness from a dimension resource, in pixels. */
        public Builder sizeResId(@DimenRes int sizeId) {
            // A dimension below one pixel (half_dpi on low densities) still draws a one pixel line.
            this.size = Math.max(1, context.getResources().getDimensionPixelSize(sizeId));
            return this;
        }

        /** Line colour, as a colour value (not a resource id). */
        public Builder color(@ColorInt int color) {
            this.color = color;
            return this;
        }

        /** Space left free at the start and at the end of each line, in pixels. */
        public Builder margin(int leftMargin, int rightMargin) {
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
