/*
 * Connects HomeCareProductOrderEndActivity to its layout. The constructor finds each view by id,
 * casts it to the field's type and stores it in the activity. Four of the views get click
 * listeners that forward the clicked view to onViewClicked. unbind reverses this by clearing those
 * fields and listeners, and it can run only once per binding.
 */
package com.nordania.xinan.app.activity.lr_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.MyGridView;

public class HomeCareProductOrderEndActivity_ViewBinding implements Unbinder {
    private HomeCareProductOrderEndActivity target;

    private View tvLeftView;
    private View tvAddressView;
    private View tvTimeView;
    private View tvSubmitView;

    /**
     * Uses the window's decor view as the root in which every id is looked up.
     */
    @UiThread
    public HomeCareProductOrderEndActivity_ViewBinding(HomeCareProductOrderEndActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeCareProductOrderEndActivity_ViewBinding(final HomeCareProductOrderEndActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout, and the text passed here
        // names the field and method in that error. castView throws if the view has a different
        // type.
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        // Kept so that unbind can detach this listener later.
        tvLeftView = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession,
        // so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are only looked up and cast to the field's type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.gvAddPic = Utils.findRequiredViewAsType(source, R.id.gvAddPic, "field 'gvAddPic'", MyGridView.class);
        view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
        target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        tvAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
        tvTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.llay1 = Utils.findRequiredViewAsType(source, R.id.llay1, "field 'llay1'", RelativeLayout.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
        target.llay2 = Utils.findRequiredViewAsType(source, R.id.llay2, "field 'llay2'", RelativeLayout.class);
        target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
        target.etInfo = Utils.findRequiredViewAsType(source, R.id.etInfo, "field 'etInfo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = view;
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
        HomeCareProductOrderEndActivity target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Sets every bound field to null, so the activity no longer holds the views after
        // unbinding.
        target.tvLeft = null;
        target.tvTitle = null;
        target.gvAddPic = null;
        target.tvAddress = null;
        target.tv = null;
        target.tvTime = null;
        target.iv = null;
        target.llay1 = null;
        target.tv1 = null;
        target.etMoney = null;
        target.llay2 = null;
        target.viewLine = null;
        target.etInfo = null;
        target.tvSubmit = null;

        // Each listener is detached before its reference is dropped, so the views stop calling
        // into the activity.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvAddressView.setOnClickListener(null);
        tvAddressView = null;
        tvTimeView.setOnClickListener(null);
        tvTimeView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
