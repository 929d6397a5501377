package com.sunfusheng.marqueeview;

// Stand-in for sunfusheng MarqueeView (not served): a view flipper that shows the titles of a list
// of MarqueeItems one after another, moving up, and reports clicks on the line shown.

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Flips through one TextView per item, every few seconds, while attached to a window.
 */
public class MarqueeView extends ViewAnimator {

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private final List<MarqueeItem> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private boolean flipping;

    private final Runnable flipTask = new Runnable() {
        @Override
        public void run() {
            if (flipping) {
                showNext();
                postDelayed(flipTask, FLIP_INTERVAL);
            }
        }
    };

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Shows these items (a copy of the list) from the first one and starts flipping when there is
     * more than one. With singleLine a long title is cut with an ellipsis, otherwise it wraps.
     */
    public void startWithList(List<? extends MarqueeItem> list, boolean singleLine) {
        stopFlipping();
        removeAllViews();
        items.clear();
        if (list == null) {
            return;
        }
        items.addAll(list);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final MarqueeItem item = items.get(i);
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            textView.setText(item == null || item.getTitle() == null ? "" : item.getTitle());
            if (singleLine) {
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, item);
                    }
                }
            });
            addView(textView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
        if (items.size() > 1) {
            startFlipping();
        }
    }

    /** Shows the next line every few seconds. */
    public void startFlipping() {
        if (!flipping) {
            flipping = true;
            postDelayed(flipTask, FLIP_INTERVAL);
        }
    }

    public void stopFlipping() {
        flipping = false;
        removeCallbacks(flipTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (flipping) {
            removeCallbacks(flipTask);
            postDelayed(flipTask, FLIP_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(flipTask);
    }

    public void setOnMarqueeItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /** A click on the line shown: its index in the list and its item. */
    public interface OnItemClickListener {
        void onItemClick(int position, MarqueeItem item);
    }
}
