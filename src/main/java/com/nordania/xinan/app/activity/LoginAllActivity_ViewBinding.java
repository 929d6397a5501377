/*
 * Looks up the login screen's views under a root view, stores them in the LoginAllActivity's
 * fields, and routes taps on seven of them to the activity's single onViewClicked(View) method.
 * The constructor must run after the activity's layout is set, because every lookup is required.
 * The click views are also kept in this object's own fields so that unbind() can detach their
 * listeners. unbind() then clears those fields and the activity's view fields, and it can run only
 * once.
 */
package com.nordania.xinan.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.ClearEditText;

public class LoginAllActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It becomes null in unbind(), which is how a second unbind() call
     * is detected.
     */
    private LoginAllActivity target;

    /**
     * These views carry a click listener and are held so unbind() can remove it. tvFwView and
     * tvYsView have no matching activity field.
     */
    private View tvForgetPwdView;
    private View tvGetVerCodeView;
    private View tvSubmitView;
    private View tvChangeLoginView;
    private View tvLeftView;
    private View tvFwView;
    private View tvYsView;

    /**
     * With no root given, the window's decor view is the search root, so every id is looked up
     * across the whole window.
     */
    @UiThread
    public LoginAllActivity_ViewBinding(LoginAllActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException when the id is absent, with the
     * description string in the message. castView does the same when the view is not of the
     * requested class. So a layout change that drops or retypes one of these views fails here at
     * bind time.
     */
    @UiThread
    public LoginAllActivity_ViewBinding(final LoginAllActivity target, View source) {
        this.target = target;

        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", ClearEditText.class);
        target.rlayAccount = Utils.findRequiredViewAsType(source, R.id.rlayAccount, "field 'rlayAccount'", RelativeLayout.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", ClearEditText.class);
        target.cbEye = Utils.findRequiredViewAsType(source, R.id.cbEye, "field 'cbEye'", CheckBox.class);
        target.rlayPwd = Utils.findRequiredViewAsType(source, R.id.rlayPwd, "field 'rlayPwd'", RelativeLayout.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", ClearEditText.class);
        // A view that is both a field and a click target is found once, cast for the field,
        // remembered for unbind(), and given a listener.
        View view = Utils.findRequiredView(source, R.id.tvGetVerCode, "field 'tvGetVerCode' and method 'onViewClicked'");
        target.tvGetVerCode = Utils.castView(view, R.id.tvGetVerCode, "field 'tvGetVerCode'", TextView.class);
        tvGetVerCodeView = view;
        // DebouncingOnClickListener drops a click that arrives before the re-enable posted by the
        // previous click has run. That flag is shared by all such listeners, so a quick double tap
        // reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The tapped view is passed in, so one activity method serves all seven click
                // targets.
                target.onViewClicked(clickedView);
            }
        });
        target.rlayPhoneCode = Utils.findRequiredViewAsType(source, R.id.rlayPhoneCode, "field 'rlayPhoneCode'", RelativeLayout.class);
        target.etVcode = Utils.findRequiredViewAsType(source, R.id.etVcode, "field 'etVcode'", ClearEditText.class);
        target.ivVCodeFlag = Utils.findRequiredViewAsType(source, R.id.ivVCodeFlag, "field 'ivVCodeFlag'", ImageView.class);
        target.webVcode = Utils.findRequiredViewAsType(source, R.id.webVcode, "field 'webVcode'", WebView.class);
        target.rlayCode = Utils.findRequiredViewAsType(source, R.id.rlayCode, "field 'rlayCode'", RelativeLayout.class);
        target.llayBody = Utils.findRequiredViewAsType(source, R.id.llayBody, "field 'llayBody'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvForgetPwd, "field 'tvForgetPwd' and method 'onViewClicked'");
        target.tvForgetPwd = Utils.castView(view, R.id.tvForgetPwd, "field 'tvForgetPwd'", TextView.class);
        tvForgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvChangeLogin, "field 'tvChangeLogin' and method 'onViewClicked'");
        target.tvChangeLogin = Utils.castView(view, R.id.tvChangeLogin, "field 'tvChangeLogin'", TextView.class);
        tvChangeLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // line11 is bound as a plain View, with no cast.
        target.line11 = Utils.findRequiredView(source, R.id.line11, "field 'line11'");
        // tvFW and tvYS are bound only for clicks. The activity has no field for them, so the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.tvFW, "method 'onViewClicked'");
        tvFwView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvYS, "method 'onViewClicked'");
        tvYsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Must be called once. target is cleared first, so a second call hits the null check and
     * throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        LoginAllActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so activity code that runs after
        // unbind() must not use them.
        target.ivTitle = null;
        target.etAccount = null;
        target.rlayAccount = null;
        target.etPwd = null;
        target.cbEye = null;
        target.rlayPwd = null;
        target.etCode = null;
        target.tvGetVerCode = null;
        target.rlayPhoneCode = null;
        target.etVcode = null;
        target.ivVCodeFlag = null;
        target.webVcode = null;
        target.rlayCode = null;
        target.llayBody = null;
        target.tvForgetPwd = null;
        target.tvSubmit = null;
        target.tvChangeLogin = null;
        target.tvTitle = null;
        target.tvLeft = null;
        target.scrollView = null;
        target.line11 = null;

        // Removing each listener drops the anonymous class from the view, and with it the activity
        // held through the captured target.
        tvGetVerCodeView.setOnClickListener(null);
        tvGetVerCodeView = null;
        tvForgetPwdView.setOnClickListener(null);
        tvForgetPwdView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
        tvChangeLoginView.setOnClickListener(null);
        tvChangeLoginView = null;
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvFwView.setOnClickListener(null);
        tvFwView = null;
        tvYsView.setOnClickListener(null);
        tvYsView = null;
    }
}
