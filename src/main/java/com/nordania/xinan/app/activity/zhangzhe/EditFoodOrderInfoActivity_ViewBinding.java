/*
 * Binds EditFoodOrderInfoActivity's back view, title and input field, and sends clicks on back and
 * save to onViewClicked(View). The save view gets only a listener and no activity field holds it,
 * so unbind clears three fields and two listeners.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.ClearEditText;

public class EditFoodOrderInfoActivity_ViewBinding implements Unbinder {
    private EditFoodOrderInfoActivity target;

    /**
     * Both clickable views are kept here so unbind can detach their listeners.
     */
    private View tvLeftView;
    private View tvSaveView;

    @UiThread
    public EditFoodOrderInfoActivity_ViewBinding(EditFoodOrderInfoActivity target) {
        // The decor view is the lookup root for all ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditFoodOrderInfoActivity_ViewBinding(final EditFoodOrderInfoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Fails with the description text if etVal is missing or is not a ClearEditText.
        target.etVal = Utils.findRequiredViewAsType(source, R.id.etVal, "field 'etVal'", ClearEditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // The description names only the method because the save view is looked up for its click
        // and not stored on the activity.
        view = Utils.findRequiredView(source, R.id.tvSave, "method 'onViewClicked'");
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditFoodOrderInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a second unbind throws.
        this.target = null;

        target.tvLeft = null;
        target.etVal = null;
        target.tvTitle = null;

        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        // tvSaveView is the only remaining reference to the save view, so its listener is detached
        // through it.
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
