/*
 * Shows a confirm popup on BasePopupWindow. The constructor fills in the title and an
 * HTML-formatted description and wires the buttons. Submit reports a fixed tag to the
 * ConfirmListener and then dismisses, while cancel only dismisses. hideCancel decides whether the
 * user can leave without confirming: when it is set, outside touches and key events no longer
 * close the popup, so submit is the only way out.
 */
package com.nordania.xinan.app.customview;

import android.app.Activity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.nordania.xinan.R;

/**
 * Confirm prompt. With hideCancel, the cancel button and its divider are removed and key events
 * are consumed in onDispatchKeyEvent(KeyEvent).
 */
public class ConfirmPopup extends razerdp.basepopup.BasePopupWindow implements View.OnClickListener {

    TextView titleView;
    TextView descView;
    TextView submitView;
    TextView cancelView;
    View lineView;

    /**
     * Set once in the constructor and read again by onDispatchKeyEvent on each key event.
     */
    boolean hideCancel = false;

    public ConfirmPopup(Activity activity, final ConfirmListener listener, String title, String des, boolean hideCancel) {
        super(activity);

        this.hideCancel = hideCancel;


        // These views are looked up in the layout that onCreatePopupView supplies, so each id must
        // exist in popup_update or the setText calls below throw.
        titleView = (TextView) findViewById(R.id.tvTitle);
        descView = (TextView) findViewById(R.id.tvDes);
        submitView = (TextView) findViewById(R.id.tvSubmit);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        lineView = findViewById(R.id.line);

        titleView.setText(title);
        // The description is parsed as HTML, so markup in des is rendered, and plain text
        // containing angle brackets or ampersands may not show as written.
        descView.setText(Html.fromHtml(des));

        if (hideCancel){
            lineView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
            setDismissWhenTouchOutside(false);
        } else {
            lineView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
            setDismissWhenTouchOutside(true);
        }

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener gets the same fixed tag on every confirm, and dismiss runs
                    // afterwards even when no listener was given.
                    listener.onConfirm("确定");
                }

                dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {

        if (hideCancel) return true;
        return super.onDispatchKeyEvent(event);
    }



    @Override
    protected Animation initShowAnimation() {
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(getDefaultAlphaAnimation());
        return animationSet;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_update);
    }

    @Override
    protected Animation initExitAnimation() {
        // Returning null sets no exit animation, unlike the alpha fade used on show.
        return null;
    }


    public interface ConfirmListener {
        void onConfirm(String tag);
    }
}
