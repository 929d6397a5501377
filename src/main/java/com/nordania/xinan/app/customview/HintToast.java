/*
 * Shows a Toast carrying an inflated hint layout that can stay up for a chosen number of seconds.
 * It does this by taking the Toast's internal TN object through reflection and calling its show
 * and hide directly. show() sets the view, runs initReflection, shows through TN and posts
 * hideRunnable to end the hint after the duration; hide() cancels that post and hides through TN.
 * When no show method is found, show() falls back to Toast.show() and sets no timer or showing
 * flag.
 */
package com.nordania.xinan.app.customview;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.nordania.xinan.R;
import com.nordania.xinan.app.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HintToast {

    /**
     * Durations are in seconds; show() multiplies them by 1000 for the delay, so DURATION_LONG
     * posts the hide after 4000 ms. A value of 0 or less leaves the hint up until hide() is
     * called.
     */
    public static final int DURATION_LONG = 4;
    public static final int DURATION_MEDIUM = 2;
    public static final int DURATION_SHORT = 0;

    private int duration = DURATION_MEDIUM;


    private int animationStyle = -1;
    private Context context;
    private Toast toast;

    private View view;
    private Handler handler;
    /**
     * True only between a reflective show and the matching hide; the plain-Toast fallback never
     * sets it.
     */
    private boolean showing = false;

    private Method showMethod, hideMethod;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Object tnObject;

    public HintToast(Context context, CharSequence text) {
        handler = new Handler();
        this.context = context;
        if (toast == null) {
            this.toast = new Toast(this.context);
        }
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.view = inflater.inflate(R.layout.toast_view_hint, null);
        TextView tv = (TextView) this.view.findViewById(R.id.tv);
        tv.setText(text);
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        @RequiresApi(api = 19)
        public void run() {
            HintToast.this.hide();
        }
    };

    @RequiresApi(api = 19)
    public void show() {
        // A second show() while the hint is visible hides it instead, so show() acts as a toggle.
        if (showing) {
            hide();
            return;
        }
        this.toast.setView(view);
        initReflection();
        if (showMethod == null) {
            // Android 8+ has no TN.show() to reach: the hint is shown as the plain Toast it wraps.
            toast.show();
            return;
        }
        try {
            showMethod.invoke(tnObject);
            LogUtil.logInfo("弹幕", "显示");
        } catch (InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }

        showing = true;

        if (duration > 0) {
            handler.postDelayed(hideRunnable, duration * 1000);
        }
    }

    @RequiresApi(api = 19)
    public void hide() {

        // The pending auto-hide is removed first, so a manual hide before the timer fires leaves
        // no stray callback.
        handler.removeCallbacks(hideRunnable);
        if (!showing) return;
        try {
            hideMethod.invoke(tnObject);
            LogUtil.logInfo("弹幕", "隐藏");
        } catch (InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        showing = false;
    }

    public void setView(View view) {
        this.view = view;
        this.toast.setView(view);
    }

    public View getView() {
        return toast.getView();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setMargin(float horizontalMargin, float verticalMargin) {
        this.toast.setMargin(horizontalMargin, verticalMargin);
    }

    public float getHorizontalMargin() {
        return this.toast.getHorizontalMargin();
    }

    public float getVerticalMargin() {
        return this.toast.getVerticalMargin();
    }


    public void setGravity(int gravity, int xOffset, int yOffset) {
        this.toast.setGravity(gravity, xOffset, yOffset);
    }

    public int getGravity() {
        return this.toast.getGravity();
    }

    public int getXOffset() {
        return this.toast.getXOffset();
    }

    public int getYOffset() {
        return this.toast.getYOffset();
    }

    /**
     * The Toast built here replaces the one from the constructor, while the hint view inflated
     * there is kept and put onto this Toast by show(). The Toast length is fixed; duration only
     * drives the hint timer.
     */
    public static HintToast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        HintToast t = new HintToast(context, text);
        t.toast = toast;
        t.duration = duration;
        return t;
    }

    public static HintToast makeText(Context context, int resId, int duration)
            throws Resources.NotFoundException {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public void setText(int resId) {
        setText(context.getText(resId));
    }

    public void setText(CharSequence s) {
        // Looks up R.id.tv inside the current view, so a view passed to setView must contain that
        // id.
        TextView tv = (TextView) this.view.findViewById(R.id.tv);
        tv.setText(s);
    }

    public int getAnimationStyle() {
        return animationStyle;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    // Uses the hidden TN object of the Toast to show and hide it directly
    private void initReflection() {
        try {
            Field tnField = this.toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            tnObject = tnField.get(this.toast);

            showMethod = tnObject.getClass().getMethod("show");
            hideMethod = tnObject.getClass().getMethod("hide");

            Field tnParamsField = tnObject.getClass().getDeclaredField("mParams");
            tnParamsField.setAccessible(true);

            layoutParams = (WindowManager.LayoutParams) tnParamsField.get(tnObject);
            // The TN window params get exactly these two flags and lose any others they held, so
            // the hint takes no focus and touches outside it reach the windows beneath.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                 | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

            if (animationStyle != -1) {
                layoutParams.windowAnimations = animationStyle;
            }

            Field tnViewField = tnObject.getClass().getDeclaredField("mNextView");
            tnViewField.setAccessible(true);
            // Copies the Toast's current view into TN's next-view field so the direct show
            // displays the hint layout.
            tnViewField.set(tnObject, toast.getView());

            this.windowManager = (WindowManager) this.context.getApplicationContext()
                                                             .getSystemService(Context.WINDOW_SERVICE);

        } catch (Exception e) {
            // A failed lookup is only logged; if it fails before showMethod is found on the first
            // call, show() uses the plain Toast.
            e.printStackTrace();
        }

        // Runs whether or not reflection worked, so any gravity the caller set before show() is
        // replaced by bottom-center with no offset.
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
