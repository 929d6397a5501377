/*
 * Resizes an activity's root content view so that it fits above the soft keyboard. assistActivity
 * attaches a global-layout listener to the first child of android.R.id.content. On each layout
 * pass, adjustContentHeight compares the window's visible height with the last one seen and, when
 * it changed, sets the view's height and requests a new layout.
 */
package com.nordania.xinan.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 键盘弹出或收起时，根据窗口可见区域调整页面主体内容的高度
 */

public class KeyboardHeightFixer {

    public static void assistActivity(Activity activity) {
        // Nothing keeps a reference to the instance except the listener that its constructor
        // registers, which keeps it alive.
        new KeyboardHeightFixer(activity);
    }

    private View contentView;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentParams;

    private KeyboardHeightFixer(Activity activity) {
        // Must run after the content view is set; otherwise getChildAt(0) returns null and the
        // next line fails.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        // The parameters are read once and changed in place in adjustContentHeight; the view
        // already holds this object, so requestLayout picks up the change.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 调整主体内容的高度
     */
    private void adjustContentHeight() {
        int visibleHeight = computeVisibleHeight();
        // lastVisibleHeight starts at 0, so the first layout pass always adjusts.
        if (visibleHeight != lastVisibleHeight) {//如果可见的高度有变化了，就参与计算，调整高度
            int screenHeight = contentView.getRootView().getHeight();
            int keyBoardHeight = screenHeight - visibleHeight;
            // Example: a root height of 1920 and a visible height of 1100 give a keyboard of 820,
            // which is more than 480, so the height becomes 1100; a visible height of 1850 gives
            // 70, so the height becomes 1920.
            if (keyBoardHeight > screenHeight / 4) { // 根据视图可见高度和界面总高度判断键盘状态。如果该值大于屏幕的四分之一，把视图内容高度设为 "显示区域高度 - 键盘的高度"
                contentParams.height = screenHeight - keyBoardHeight;
            } else {
                contentParams.height = screenHeight;//键盘收起让主体内容占用键盘位置
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    /**
     * 计算视图可视高度
     */
    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

}
