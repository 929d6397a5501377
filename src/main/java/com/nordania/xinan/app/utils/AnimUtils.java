package com.nordania.xinan.app.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * Animations of the filter panels that drop down under a list's header, and of the dimmed
 * background behind the canteen's cart. The callers set the visibility themselves: they show the
 * panel right after the "in" call and hide it right before the "out" call. The list screens name
 * the same pair differently (expand/collapse, animateIn/animateOut, slideIn/slideOut).
 */
public class AnimUtils {
    private static final long PANEL_DURATION = 250;
    private static final long FADE_DURATION = 200;

    private AnimUtils() {
    }

    /** The panel slides down from under the header. */
    public static void animateIn(LinearLayout panel) {
        slide(panel, -1f, 0f);
    }

    /** The panel slides back up under the header. */
    public static void animateOut(LinearLayout panel) {
        slide(panel, 0f, -1f);
    }

    public static void expand(LinearLayout panel) {
        animateIn(panel);
    }

    public static void collapse(LinearLayout panel) {
        animateOut(panel);
    }

    public static void slideIn(LinearLayout panel) {
        animateIn(panel);
    }

    public static void slideOut(LinearLayout panel) {
        animateOut(panel);
    }

    public static void fadeIn(View view) {
        fade(view, 0f, 1f);
    }

    public static void fadeOut(View view) {
        fade(view, 1f, 0f);
    }

    private static void slide(View view, float fromYRatio, float toYRatio) {
        if (view == null) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromYRatio, Animation.RELATIVE_TO_SELF, toYRatio);
        animation.setDuration(PANEL_DURATION);
        view.startAnimation(animation);
    }

    private static void fade(View view, float from, float to) {
        if (view == null) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(FADE_DURATION);
        view.startAnimation(animation);
    }
}
