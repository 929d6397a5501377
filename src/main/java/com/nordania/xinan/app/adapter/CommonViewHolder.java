/*
 * A RecyclerView holder that turns a tap on its row into an AdapterView-style item click, gives
 * rows without a background the theme's pressed feedback, and offers chainable setters that find
 * child views by id. The constructor wires the click and the background. onClick picks the
 * position to report, preferring the live adapter position over a fallback set by
 * setFallbackPosition.
 */
package com.nordania.xinan.app.adapter;

import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final AdapterView.OnItemClickListener itemClickListener;

    public CommonViewHolder(View itemView, AdapterView.OnItemClickListener itemClickListener) {
        super(itemView);
        this.itemClickListener = itemClickListener;
        itemView.setOnClickListener(this);

        // Only rows with no background of their own get the theme's selectable background, so
        // layouts that set one keep it.
        if (itemView.getBackground() == null) {
            TypedValue mTypedValue = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();

            // Padding is saved first because setting a background resource can replace the view's
            // padding with the drawable's; the saved values are put back below.
            int top = itemView.getPaddingTop();
            int bottom = itemView.getPaddingBottom();
            int left = itemView.getPaddingLeft();
            int right = itemView.getPaddingRight();

            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, mTypedValue, true)) {
                itemView.setBackgroundResource(mTypedValue.resourceId);
            }

            itemView.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Position reported when the holder has no adapter position; it stays NO_POSITION (-1) until
     * set, which turns the fallback off.
     */
    private int fallbackPosition = RecyclerView.NO_POSITION;

    public void setFallbackPosition(int fallbackPosition) {
        this.fallbackPosition = fallbackPosition;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // getAdapterPosition returns NO_POSITION (-1) while the holder is detached or its data
            // awaits layout, hence the fallback. E.g. adapter -1 with fallback 3 reports 3; with
            // fallback -1 nothing is reported.
            final int position = getAdapterPosition();
            if (position >= 0) {
                // The parent argument is null since there is no AdapterView, so listeners must not
                // use it.
                itemClickListener.onItemClick(null, v, position, getItemId());
            } else if (fallbackPosition > RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(null, v, fallbackPosition, getItemId());
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Id 0 returns the row view itself, so the setters can target the root.
        if (id == 0) {
            return (T) itemView;
        }
        return (T) itemView.findViewById(id);
    }

    /**
     * Each setter silently skips ids that are missing or of the wrong view type, and returns this
     * for chaining.
     */
    public CommonViewHolder setText2(int viewId, CharSequence value) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(value);
        }
        return this;
    }

    public CommonViewHolder setTextResource(int viewId, @StringRes int value) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(value);
        }
        return this;
    }

    public CommonViewHolder setTextColor2(int viewId, int colorRes) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
        }
        return this;
    }

    public CommonViewHolder setImageResource2(int viewId, int imageResId) {
        View view = findViewById(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(imageResId);
        }
        return this;
    }
}
