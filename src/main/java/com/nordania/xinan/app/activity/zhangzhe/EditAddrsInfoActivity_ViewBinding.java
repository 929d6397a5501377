/*
 * Binds EditAddrsInfoActivity's title, label and input views by id, and connects the back and save
 * views to onViewClicked(View) through debouncing listeners. Binding happens in the constructor
 * and unbind reverses it once; after unbind the activity's bound fields are null.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

public class EditAddrsInfoActivity_ViewBinding implements Unbinder {
    private EditAddrsInfoActivity target;

    /**
     * Held apart from the activity's fields so the listeners can still be removed once those
     * fields are cleared.
     */
    private View tvLeftView;
    private View tvSaveView;

    @UiThread
    public EditAddrsInfoActivity_ViewBinding(EditAddrsInfoActivity target) {
        // Uses the decor view as the root, so views anywhere in the window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditAddrsInfoActivity_ViewBinding(final EditAddrsInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and castView then checks that the view is
        // a TextView; both use the description text in their errors.
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        // The debouncing base class filters rapid repeat taps before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        // Each findRequiredViewAsType call finds and type-checks a view in one step, failing at
        // once if the layout lacks the id or uses another view class.
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
        // The same local variable now holds the save view, and tvSaveView keeps it for unbind.
        view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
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
        EditAddrsInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the rest means a repeated unbind throws rather than touching
        // cleared fields.
        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        target.tv1 = null;
        target.etName = null;
        target.tv2 = null;
        target.etMobile = null;
        target.tv3 = null;
        target.etAddress = null;
        target.tvSave = null;

        // Removes the listeners so the views no longer refer to the activity.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
