/*
 * Connects ZHXAccountActivity's bound fields to the views in its layout and routes three clicks to
 * onViewClicked. The one-argument constructor uses the activity window's decor view as the root.
 * The two-argument constructor looks up each id and fails if a required view is missing or of the
 * wrong type. The back arrow, the get-code link and the confirm button get debouncing listeners,
 * and those three views are kept so unbind can detach them. unbind clears every bound field and
 * listener and may be called only once.
 */
package com.nordania.xinan.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.ClearEditText;
import com.gs.keyboard.SecurityEditText;

public class ZHXAccountActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also makes it the guard against a second unbind.
     */
    private ZHXAccountActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View tvLeftView;
    private View tvGetVerCodeView;
    private View tvSureView;

    @UiThread
    public ZHXAccountActivity_ViewBinding(ZHXAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZHXAccountActivity_ViewBinding(final ZHXAccountActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        // ButterKnife's DebouncingOnClickListener passes a click on through doClick and drops
        // repeats that arrive in quick succession, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are looked up and cast in one step; the description string
        // is what the error message names if the view is absent.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        target.layoutTitleBar = Utils.findRequiredViewAsType(source, R.id.layout_title_bar, "field 'layoutTitleBar'", RelativeLayout.class);
        target.cbEye = Utils.findRequiredViewAsType(source, R.id.cbEye, "field 'cbEye'", CheckBox.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", SecurityEditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tvGetVerCode, "field 'tvGetVerCode' and method 'onViewClicked'");
        target.tvGetVerCode = Utils.castView(view, R.id.tvGetVerCode, "field 'tvGetVerCode'", TextView.class);
        tvGetVerCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ceNewPassWord = Utils.findRequiredViewAsType(source, R.id.ceNewPassWord, "field 'ceNewPassWord'", SecurityEditText.class);
        target.rlayBody = Utils.findRequiredViewAsType(source, R.id.rlayBody, "field 'rlayBody'", RelativeLayout.class);
        target.rlayPwd = Utils.findRequiredViewAsType(source, R.id.rlayPwd, "field 'rlayPwd'", RelativeLayout.class);
        target.rlayAccount = Utils.findRequiredViewAsType(source, R.id.rlayAccount, "field 'rlayAccount'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * A second call throws IllegalStateException because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        ZHXAccountActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the activity's references to the views; the views themselves
        // stay in the layout.
        target.tvLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.layoutTitleBar = null;
        target.cbEye = null;
        target.etAccount = null;
        target.etCode = null;
        target.tvGetVerCode = null;
        target.ceNewPassWord = null;
        target.rlayBody = null;
        target.rlayPwd = null;
        target.rlayAccount = null;
        target.tvSure = null;

        // Click listeners are cleared before the view references are dropped.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvGetVerCodeView.setOnClickListener(null);
        tvGetVerCodeView = null;
        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }
}
