package razerdp.basepopup;

// Stand-in for razerdp BasePopup 1.x (not served): a subclass supplies its view; the base shows it
// centred over the activity in a full-screen PopupWindow with a dimmed backdrop, animates it in and
// out, and dismisses it on a tap outside or the back key.

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Base of the app's popups. Subclasses return their view from {@link #onCreatePopupView()}
 * (usually through {@link #createPopupById(int)}), find their widgets with
 * {@link #findViewById(int)} in their constructor, and may animate the view in and out.
 */
public abstract class BasePopupWindow {

    private static final int BACKDROP_COLOR = 0x8F000000;

    private final Activity context;
    private final PopupContainer container;
    private final View popupView;
    private final PopupWindow popupWindow;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean dismissWhenTouchOutside = true;
    private boolean dismissing = false;

    public BasePopupWindow(Activity context) {
        this.context = context;
        this.container = new PopupContainer(context);
        this.popupView = onCreatePopupView();
        if (popupView == null) {
            throw new IllegalStateException("onCreatePopupView returned no view");
        }
        ViewGroup.LayoutParams given = popupView.getLayoutParams();
        FrameLayout.LayoutParams params = given instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) given
                : new FrameLayout.LayoutParams(given != null ? given.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                        given != null ? given.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            params.gravity = Gravity.CENTER;
        }
        if (popupView.getParent() != null) {
            ((ViewGroup) popupView.getParent()).removeView(popupView);
        }
        container.addView(popupView, params);
        container.setBackgroundColor(BACKDROP_COLOR);

        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** The popup's view; called once, from the base constructor. */
    public abstract View onCreatePopupView();

    /** Animation run on the popup's view when it is shown, or null. */
    protected abstract Animation initShowAnimation();

    /** Animation run on the popup's view before it goes away, or null to close at once. */
    protected abstract Animation initExitAnimation();

    /**
     * Sees every key event while the popup is shown. Returning true consumes it; otherwise the
     * back key closes the popup.
     */
    public boolean onDispatchKeyEvent(KeyEvent event) {
        return false;
    }

    /** Inflates a layout for {@link #onCreatePopupView()}, keeping its layout parameters. */
    public View createPopupById(@LayoutRes int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, container, false);
    }

    public View findViewById(int id) {
        return popupView.findViewById(id);
    }

    /** Whether a tap on the backdrop, outside the popup's view, closes the popup. */
    public void setDismissWhenTouchOutside(boolean dismissWhenTouchOutside) {
        this.dismissWhenTouchOutside = dismissWhenTouchOutside;
    }

    /** A fade-in of 300 ms. */
    protected Animation getDefaultAlphaAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        return animation;
    }

    /** Shows the popup over the activity's window. */
    public void showPopup() {
        if (popupWindow.isShowing() || context.isFinishing()) {
            return;
        }
        dismissing = false;
        View anchor = context.getWindow().getDecorView();
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        container.requestFocus();
        Animation showAnimation = initShowAnimation();
        if (showAnimation != null) {
            popupView.startAnimation(showAnimation);
        }
    }

    /** Same as {@link #showPopup()}. */
    public void show() {
        showPopup();
    }

    /**
     * Closes the popup, after its exit animation when it has one.
     */
    public void dismiss() {
        if (!popupWindow.isShowing() || dismissing) {
            return;
        }
        Animation exitAnimation = initExitAnimation();
        if (exitAnimation == null) {
            popupWindow.dismiss();
            return;
        }
        dismissing = true;
        popupView.startAnimation(exitAnimation);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissing = false;
                popupWindow.dismiss();
            }
        }, Math.max(0, exitAnimation.getDuration()));
    }

    /**
     * Full-screen backdrop holding the popup's view: sees key events before the window does and
     * turns taps outside the view into a dismissal.
     */
    private class PopupContainer extends FrameLayout {

        PopupContainer(Context context) {
            super(context);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        @Override
        public boolean dispatchKeyEventPreIme(KeyEvent event) {
            if (handleKey(event)) {
                return true;
            }
            return super.dispatchKeyEventPreIme(event);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (handleKey(event)) {
                return true;
            }
            return super.dispatchKeyEvent(event);
        }

        private boolean handleKey(KeyEvent event) {
            if (onDispatchKeyEvent(event)) {
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    dismiss();
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Rect bounds = new Rect();
            popupView.getHitRect(bounds);
            boolean outside = !bounds.contains((int) event.getX(), (int) event.getY());
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP && outside && dismissWhenTouchOutside) {
                dismiss();
            }
            return true;
        }
    }
}
