package com.nordania.xinan.app.customview.imgepreview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view of one preview page, with the zoom transition between the thumbnail's place on the
 * previous screen and the full page: transformIn grows the image out of the thumbnail's
 * rectangle, transformOut shrinks it back there, and the listener hears when a transition is
 * over. Without a known thumbnail rectangle the image just fades.
 */
public class SmoothImageView extends AppCompatImageView {

    /** Which transition has finished. */
    public enum Status {
        STATE_IN, STATE_OUT
    }

    public interface OnTransformListener {
        void onTransformCompleted(Status status);
    }

    private static final long DURATION = 300;

    private Rect thumbRect;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The thumbnail's rectangle on screen (from getGlobalVisibleRect). */
    public void setThumbRect(Rect thumbRect) {
        this.thumbRect = thumbRect;
    }

    public void transformIn(OnTransformListener listener) {
        float[] from = startValues();
        setScaleX(from[0]);
        setScaleY(from[1]);
        setTranslationX(from[2]);
        setTranslationY(from[3]);
        setAlpha(from == FADE ? 0f : 1f);
        animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).alpha(1f)
                .setDuration(DURATION).setListener(done(listener, Status.STATE_IN)).start();
    }

    public void transformOut(OnTransformListener listener) {
        float[] to = startValues();
        animate().scaleX(to[0]).scaleY(to[1]).translationX(to[2]).translationY(to[3])
                .alpha(to == FADE ? 0f : 1f)
                .setDuration(DURATION).setListener(done(listener, Status.STATE_OUT)).start();
    }

    private static final float[] FADE = {1f, 1f, 0f, 0f};

    /**
     * Scale and translation that put this view over the thumbnail: {scaleX, scaleY, dx, dy}, or
     * FADE when either rectangle is unknown.
     */
    private float[] startValues() {
        Rect self = new Rect();
        if (thumbRect == null || thumbRect.isEmpty() || getWidth() == 0 || getHeight() == 0
                || !getGlobalVisibleRect(self)) {
            return FADE;
        }
        float scaleX = thumbRect.width() / (float) getWidth();
        float scaleY = thumbRect.height() / (float) getHeight();
        // Scaling is about the view's centre, so the centres are lined up.
        float dx = thumbRect.exactCenterX() - (self.left + getWidth() / 2f);
        float dy = thumbRect.exactCenterY() - (self.top + getHeight() / 2f);
        return new float[]{scaleX, scaleY, dx, dy};
    }

    private Animator.AnimatorListener done(final OnTransformListener listener, final Status status) {
        return new AnimatorListenerAdapter() {
            private boolean reported;

            @Override
            public void onAnimationEnd(Animator animation) {
                animate().setListener(null);
                if (!reported && listener != null) {
                    reported = true;
                    listener.onTransformCompleted(status);
                }
            }
        };
    }
}
