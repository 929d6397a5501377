/*
 * Serves as a pull-to-refresh header for a cube-ptr PtrFrameLayout, drawing a single GifImageView
 * inflated from head_refresh_view. While the frame reports status 2, each position change maps the
 * pull percentage onto one of the gift_02 to gift_42 mipmaps, so dragging steps through the
 * images. Reset and refresh-prepare both restore gift_01 and tell the optional ResetCallback,
 * passing true on reset and false on prepare, while refresh-begin swaps in fish_refresh. Every
 * handler relies on initView having run in the constructor.
 */
package com.nordania.xinan.app.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordania.xinan.R;
import com.nordania.xinan.app.utils.LogUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import pl.droidsonroids.gif.GifImageView;

public class HeadRefreshLayoutView extends LinearLayout implements
        PtrUIHandler {
    /**
     * Assigned during construction, before any UI callback can run; every callback except
     * refresh-complete changes its image.
     */
    GifImageView headImage;

    /**
     * Optional listener; while null, reset and prepare notify nobody.
     */
    ResetCallback resetCallback;

    /**
     * Receives true from onUIReset and false from onUIRefreshPrepare, so one method reports both
     * the end of a cycle and the start of a new pull.
     */
    public interface ResetCallback{
             public void onReset(boolean isReset);
    }

    public HeadRefreshLayoutView (Context context) {
        // Delegates so that initView runs exactly once, from the two-argument constructor.
        this(context, null);
    }

    public HeadRefreshLayoutView (Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating with a null root drops the layout_ attributes of the XML root, so addView
        // below gives the child default LinearLayout params.
        View view = LayoutInflater.from(context).inflate(R.layout.head_refresh_view, null);
        headImage = (GifImageView) view.findViewById(R.id.ivHead);

        this.addView(view);
        // CENTER draws each image at its own size, centred in the view, without scaling.
        headImage.setScaleType(ImageView.ScaleType.CENTER);
        // gift_01 is the resting image; reset and prepare put it back.
        headImage.setImageResource(R.mipmap.gift_01);

    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        LogUtil.logInfo("percent","onUIReset");
        // clearAnimation acts on this layout, not on headImage.
        clearAnimation();
        headImage.setImageResource(R.mipmap.gift_01);
        if(resetCallback != null){
            resetCallback.onReset(true);
        }

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout){
        clearAnimation();
        headImage.setImageResource(R.mipmap.gift_01);
        if(resetCallback != null){
            resetCallback.onReset(false);
        }
        LogUtil.logInfo("percent","onUIRefreshPrepare");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        LogUtil.logInfo("percent","onUIRefreshBegin");
        clearAnimation();
        // Any exception while loading fish_refresh is printed and swallowed, leaving the previous
        // image on screen.
        try {
            headImage.setImageResource(R.mipmap.fish_refresh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        LogUtil.logInfo("percent","onUIRefreshComplete");
        // Only the layout's animation is cleared; fish_refresh stays shown until the next reset or
        // prepare.
        clearAnimation();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                  PtrIndicator indicator) {
        // Clamping means any pull past 100% keeps showing the last image instead of stepping
        // further.
        final float percent = Math.min(1f, indicator.getCurrentPercent());
        byte mStatus = 2;
        // Images change only while status equals 2; any other status leaves the current image as
        // it is.
        if (status == mStatus) {
            LogUtil.logInfo("percent",percent);
            int id;
            // The 40 bands are 0.025 wide and tested in ascending order, mapped to gift_02 through
            // gift_41; for example percent 0.33 fails every test up to 0.325 <= 0.33 < 0.35 and
            // selects gift_15.
            if(percent >= 0 && percent < 0.025){
                id = R.mipmap.gift_02;
            }else if(percent >= 0.025 && percent < 0.05){
                id = R.mipmap.gift_03;
            }else if(percent >= 0.05 && percent < 0.075){
                id = R.mipmap.gift_04;
            }else if(percent >= 0.075 && percent < 0.1){
                id = R.mipmap.gift_05;
            }else if(percent >= 0.1 && percent < 0.125){
                id = R.mipmap.gift_06;
            }else if(percent >= 0.125 && percent < 0.15){
                id = R.mipmap.gift_07;
            }else if(percent >= 0.15 && percent < 0.175){
                id = R.mipmap.gift_08;
            }else if(percent >= 0.175 && percent < 0.2){
                id = R.mipmap.gift_09;
            }else if(percent >= 0.2 && percent < 0.225){
                id = R.mipmap.gift_10;
            }else if(percent >= 0.225 && percent < 0.25){
                id = R.mipmap.gift_11;
            }else if(percent >= 0.25 && percent < 0.275){
                id = R.mipmap.gift_12;
            }else if(percent >= 0.275 && percent < 0.3){
                id = R.mipmap.gift_13;
            }else if(percent >= 0.3 && percent < 0.325){
                id = R.mipmap.gift_14;
            }else if(percent >= 0.325 && percent < 0.35){
                id = R.mipmap.gift_15;
            }else if(percent >= 0.35 && percent < 0.375){
                id = R.mipmap.gift_16;
            }else if(percent >= 0.375 && percent < 0.4){
                id = R.mipmap.gift_17;
            }else if(percent >= 0.4 && percent < 0.425){
                id = R.mipmap.gift_18;
            }else if(percent >= 0.425 && percent < 0.45){
                id = R.mipmap.gift_19;
            }else if(percent >= 0.45 && percent < 0.475){
                id = R.mipmap.gift_20;
            }else if(percent >= 0.475 && percent < 0.5){
                id = R.mipmap.gift_21;
            }else if(percent >= 0.5 && percent < 0.525){
                id = R.mipmap.gift_22;
            }else if(percent >= 0.525 && percent < 0.55){
                id = R.mipmap.gift_23;
            }else if(percent >= 0.55 && percent < 0.575){
                id = R.mipmap.gift_24;
            }else if(percent >= 0.575 && percent < 0.6){
                id = R.mipmap.gift_25;
            }else if(percent >= 0.6 && percent < 0.625){
                id = R.mipmap.gift_26;
            }else if(percent >= 0.625 && percent < 0.65){
                id = R.mipmap.gift_27;
            }else if(percent >= 0.65 && percent < 0.675){
                id = R.mipmap.gift_28;
            }else if(percent >= 0.675 && percent < 0.7){
                id = R.mipmap.gift_29;
            }else if(percent >= 0.7 && percent < 0.725){
                id = R.mipmap.gift_30;
            }else if(percent >= 0.725 && percent < 0.75){
                id = R.mipmap.gift_31;
            }else if(percent >= 0.75 && percent < 0.775){
                id = R.mipmap.gift_32;
            }else if(percent >= 0.775 && percent < 0.8){
                id = R.mipmap.gift_33;
            }else if(percent >= 0.8 && percent < 0.825){
                id = R.mipmap.gift_34;
            }else if(percent >= 0.825 && percent < 0.85){
                id = R.mipmap.gift_35;
            }else if(percent >= 0.85 && percent < 0.875){
                id = R.mipmap.gift_36;
            }else if(percent >= 0.875 && percent < 0.9){
                id = R.mipmap.gift_37;
            }else if(percent >= 0.9 && percent < 0.925){
                id = R.mipmap.gift_38;
            }else if(percent >= 0.925 && percent < 0.95){
                id = R.mipmap.gift_39;
            }else if(percent >= 0.95 && percent < 0.975){
                id = R.mipmap.gift_40;
            }else if(percent >= 0.975 && percent < 1){
                id = R.mipmap.gift_41;
            }else {
                id = R.mipmap.gift_42;
            }
            headImage.setImageResource(id);
            // Requests a redraw of this layout after the image swap.
            this.invalidate();
        }
    }

    /**
     * Keeps a single callback; a new call replaces the old one and null turns notifications off.
     */
    public void setOnUIReset (ResetCallback _resetCallback) {
        this.resetCallback = _resetCallback;
    }
}
