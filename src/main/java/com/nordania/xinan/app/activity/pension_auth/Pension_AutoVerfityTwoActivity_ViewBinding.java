/*
 * Connects Pension_AutoVerfityTwoActivity to its layout. The constructor looks up each view by id
 * under a root view and assigns it to the activity's fields. For tvLeft and tvNext it also
 * attaches click listeners that forward to onViewClicked. unbind reverses all of this once.
 */
package com.nordania.xinan.app.activity.pension_auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

public class Pension_AutoVerfityTwoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and a null value marks the binding as already released.
     */
    private Pension_AutoVerfityTwoActivity target;

    /**
     * The two clickable views are kept here so unbind can detach their listeners after the
     * target's fields are nulled.
     */
    private View tvLeftView;
    private View tvNextView;

    @UiThread
    public Pension_AutoVerfityTwoActivity_ViewBinding(Pension_AutoVerfityTwoActivity target) {
        // The single-argument form uses the window's decor view as the root, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Pension_AutoVerfityTwoActivity_ViewBinding(final Pension_AutoVerfityTwoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not found under source; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
        // double tap on tvLeft or tvNext calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivTwo = Utils.findRequiredViewAsType(source, R.id.ivTwo, "field 'ivTwo'", ImageView.class);
        target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tvNum1, "field 'tvNum1'", TextView.class);
        target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tvNum2, "field 'tvNum2'", TextView.class);
        target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.tvNum3, "field 'tvNum3'", TextView.class);
        target.tvNum4 = Utils.findRequiredViewAsType(source, R.id.tvNum4, "field 'tvNum4'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The tvHint field is filled from the view with id R.id.tv.
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tvHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Pension_AutoVerfityTwoActivity target = this.target;
        // unbind works only once; a second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        target.ivTwo = null;
        target.tvNum1 = null;
        target.tvNum2 = null;
        target.tvNum3 = null;
        target.tvNum4 = null;
        target.tvNext = null;
        target.tvHint = null;

        // Listeners are removed so the views stop referencing the activity through the forwarding
        // callbacks.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}
