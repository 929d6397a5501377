/*
 * Serves as a text-only pull-to-refresh header for a cube-ptr PtrFrameLayout, where a single title
 * TextView inflated into this FrameLayout follows the refresh cycle. Prepare shows a pull-down
 * prompt and starts UpdateTicker, position changes flip between pull-down and release prompts when
 * a touch drag crosses the frame's refresh offset, begin shows tx159_text and stops the ticker,
 * and complete shows the completion text and saves the current time in SharedPreferences. Both the
 * ticker and the saved time depend on lastUpdateTimeKey, unset until setLastUpdateTimeKey is
 * called. Reset and prepare also notify the optional ResetCallback.
 */
package com.nordania.xinan.app.customview;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordania.xinan.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyHeaderRefreshLayoutView extends FrameLayout implements
        PtrUIHandler {

    /**
     * Optional listener; while null, reset and prepare notify nobody.
     */
    ResetCallback resetCallback;

    /**
     * Gets true from onUIReset and false from onUIRefreshPrepare.
     */
    public interface ResetCallback{
        public void onReset(boolean isReset);
    }

    /**
     * Name of the SharedPreferences file holding completion times, one long per lastUpdateTimeKey.
     */
    private static final String LAST_UPDATE_PREFS = "cube_ptr_classic_last_update";

    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * Rotation duration in milliseconds, 150 unless the PtrClassicHeader attributes or
     * setRotateAniTime change it.
     */
    private int rotateAniTime = 150;
    private RotateAnimation rotateUpAnimation;
    private RotateAnimation rotateDownAnimation;

    /**
     * Null until setLastUpdateTimeKey is called; while empty, the ticker never starts and
     * completion times are not saved.
     */
    private String lastUpdateTimeKey;
    /**
     * Stays -1 until a completion happens with a key set; then holds that saved timestamp in
     * milliseconds.
     */
    private long lastUpdateTime = -1;

    private boolean refreshing;

    private TextView titleView;

    /**
     * Created with the view, so stop() in onDetachedFromWindow can run even if start() never did.
     */
    private UpdateTicker updateTicker = new UpdateTicker();

    public MyHeaderRefreshLayoutView(Context context) {
        super(context);
        // With null attrs the styled attributes fall back on theme values or the 150 default, and
        // the layout is still inflated.
        readAttributes(null);
    }

    public MyHeaderRefreshLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public MyHeaderRefreshLayoutView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    protected void readAttributes(AttributeSet attrs) {
        final TypedArray arr = getContext().obtainStyledAttributes(attrs,
                in.srain.cube.views.ptr.R.styleable.PtrClassicHeader, 0, 0);
        if (arr != null) {
            rotateAniTime = arr.getInt(0, rotateAniTime);
            arr.recycle();
        }
        initAnimations();
        // Inflating with this as root attaches the layout here and returns this view, so
        // findViewById below searches the whole header.
        final View header = LayoutInflater.from(getContext()).inflate(
                R.layout.header_refresh_my, this);
        titleView = (TextView) header
                .findViewById(R.id.ptr_classic_header_rotate_view_header_title);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != updateTicker) {
            // Removes the ticker's pending post so it does not keep rescheduling after detach.
            updateTicker.stop();
        }
    }

    public void setRotateAniTime(int time) {
        // Zero or an unchanged value is ignored; any other value rebuilds both rotations with the
        // new duration.
        if (time == rotateAniTime || time == 0) {
            return;
        }
        rotateAniTime = time;
        initAnimations();
    }

    public void setLastUpdateTimeKey(String key) {
        // Null or empty keys are ignored, so a key once set cannot be cleared through this method.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        lastUpdateTimeKey = key;
    }

    private void initAnimations() {
        // Both rotations pivot on the view centre and keep their end angle, one turning from 0 to
        // -180 degrees and the other back again.
        rotateUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(rotateAniTime);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(rotateAniTime);
        rotateDownAnimation.setFillAfter(true);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        refreshing = true;

        if(resetCallback != null){
            resetCallback.onReset(true);
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        refreshing = true;

        // Starts only when a key is set; see UpdateTicker.start.
        updateTicker.start();

        titleView.setVisibility(View.VISIBLE);
        if (frame.isPullToRefresh()) {
            titleView.setText(getResources().getString(
                    R.string.cube_ptr_pull_down_to_refresh));
        } else {
            titleView.setText(getResources().getString(
                    R.string.cube_ptr_pull_down));
        }

        if(resetCallback != null){
            resetCallback.onReset(false);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        refreshing = false;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.tx159_text);
        // Ends the once-a-second repost while the refresh runs.
        updateTicker.stop();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getResources().getString(
                R.string.cube_ptr_refresh_complete));

        SharedPreferences sharedPre = getContext().getSharedPreferences(
                LAST_UPDATE_PREFS, 0);
        // The completion text is set before this check, so it shows even without a key; only the
        // timestamp save is skipped.
        if (TextUtils.isEmpty(lastUpdateTimeKey)) {
            return;
        }
        lastUpdateTime = new Date().getTime();
        // commit writes synchronously on the calling thread.
        sharedPre.edit().putLong(lastUpdateTimeKey, lastUpdateTime).commit();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                  PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();

        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // Acts only on crossings: with offset 120, moving from lastPos 125 to currentPos 118 shows
        // the pull-down tip, and 118 to 125 shows the release tip. Landing exactly on 120 counts
        // as neither side, so the switch waits for the step that passes it.
        if (currentPos < mOffsetToRefresh
                && lastPos >= mOffsetToRefresh) {
            // Crossings made without a finger down, or outside PTR_STATUS_PREPARE, leave the text
            // alone.
            if (isUnderTouch && status == in.srain.cube.views.ptr.PtrFrameLayout.PTR_STATUS_PREPARE) {
                showPullDownTip(frame);
            }
        } else if (currentPos > mOffsetToRefresh
                && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == in.srain.cube.views.ptr.PtrFrameLayout.PTR_STATUS_PREPARE) {
                showReleaseTip(frame);
            }
        }
    }
    /**
     * When frame.isPullToRefresh() returns true the text is left as it is.
     */
    private void showReleaseTip(PtrFrameLayout frame) {
        if (!frame.isPullToRefresh()) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.cube_ptr_release_to_refresh);
        }
    }
    private void showPullDownTip(PtrFrameLayout frame) {
        titleView.setVisibility(View.VISIBLE);
        if (frame.isPullToRefresh()) {
            titleView.setText(getResources().getString(
                    R.string.cube_ptr_pull_down_to_refresh));
        } else {
            titleView.setText(getResources().getString(
                    R.string.cube_ptr_pull_down));
        }
    }


    /**
     * Reposts itself on this view's message queue every 1000 ms while running is true; stop clears
     * the flag and removes any pending post, so the loop ends whichever happens first.
     */
    private class UpdateTicker implements Runnable {

        private boolean running = false;

        private void start() {
            // Without a key nothing is scheduled and running stays false.
            if (TextUtils.isEmpty(lastUpdateTimeKey)) {
                return;
            }
            running = true;
            run();
        }

        private void stop() {
            running = false;
            removeCallbacks(this);
        }

        @Override
        public void run() {

            if (running) {
                postDelayed(this, 1000);
            }
        }
    }

    /**
     * One callback at a time; null turns notifications off.
     */
    public void setOnUIReset (ResetCallback _resetCallback) {
        this.resetCallback = _resetCallback;
    }
}
