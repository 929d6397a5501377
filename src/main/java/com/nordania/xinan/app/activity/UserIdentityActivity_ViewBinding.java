/*
 * Binds UserIdentityActivity's seventeen view fields to views found by id, and routes clicks on
 * nine of them to onViewClicked; unbind reverses both. Each clickable view is looked up once, cast
 * into the activity field, kept in a private field of its own, and given a listener that forwards
 * the click. Those private references let unbind remove the listeners after the activity's fields
 * have been nulled. A null target marks the binding as cleared.
 */
package com.nordania.xinan.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.ClearEditText;

public class UserIdentityActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by the first unbind. While it is null, a later unbind
     * throws.
     */
    private UserIdentityActivity target;

    /**
     * Clickable views are kept here only so that unbind can detach their listeners.
     */
    private View tvLeftView;
    private View rlayIDTypeView;
    private View tvIdentitySubmitView;
    private View ivZhengView;
    private View tvZhengView;
    private View ivFanView;
    private View tvFanView;
    private View ivHandView;
    private View tvHandView;

    @UiThread
    public UserIdentityActivity_ViewBinding(UserIdentityActivity target) {
        // Searches the window's decor view, which holds the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserIdentityActivity_ViewBinding(final UserIdentityActivity target, View source) {
        this.target = target;

        // view is reused for each clickable id. It is found with findRequiredView, which fails
        // naming the field and method if the layout lacks the id, and then cast to the field's
        // type.
        View view;
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to
        // onViewClicked, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handling are found and cast in a single call.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.etRealName = Utils.findRequiredViewAsType(source, R.id.etRealName, "field 'etRealName'", ClearEditText.class);
        target.tvIDType = Utils.findRequiredViewAsType(source, R.id.tvIDType, "field 'tvIDType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlayIDType, "field 'rlayIDType' and method 'onViewClicked'");
        target.rlayIDType = Utils.castView(view, R.id.rlayIDType, "field 'rlayIDType'", RelativeLayout.class);
        rlayIDTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etIDNumber = Utils.findRequiredViewAsType(source, R.id.etIDNumber, "field 'etIDNumber'", ClearEditText.class);
        target.etAdres = Utils.findRequiredViewAsType(source, R.id.etAdres, "field 'etAdres'", ClearEditText.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
        target.tvTitleHint = Utils.findRequiredViewAsType(source, R.id.tvTitleHint, "field 'tvTitleHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvIdentitySubmit, "field 'tvIdentitySubmit' and method 'onViewClicked'");
        target.tvIdentitySubmit = Utils.castView(view, R.id.tvIdentitySubmit, "field 'tvIdentitySubmit'", TextView.class);
        tvIdentitySubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivZheng, "field 'ivZheng' and method 'onViewClicked'");
        target.ivZheng = Utils.castView(view, R.id.ivZheng, "field 'ivZheng'", ImageView.class);
        ivZhengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvZheng, "field 'tvZheng' and method 'onViewClicked'");
        target.tvZheng = Utils.castView(view, R.id.tvZheng, "field 'tvZheng'", TextView.class);
        tvZhengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivFan, "field 'ivFan' and method 'onViewClicked'");
        target.ivFan = Utils.castView(view, R.id.ivFan, "field 'ivFan'", ImageView.class);
        ivFanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFan, "field 'tvFan' and method 'onViewClicked'");
        target.tvFan = Utils.castView(view, R.id.tvFan, "field 'tvFan'", TextView.class);
        tvFanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivHand, "field 'ivHand' and method 'onViewClicked'");
        target.ivHand = Utils.castView(view, R.id.ivHand, "field 'ivHand'", ImageView.class);
        ivHandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvHand, "field 'tvHand' and method 'onViewClicked'");
        target.tvHand = Utils.castView(view, R.id.tvHand, "field 'tvHand'", TextView.class);
        tvHandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llayPic = Utils.findRequiredViewAsType(source, R.id.llayPic, "field 'llayPic'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserIdentityActivity target = this.target;
        // The null check and clearing of target come before any field work, so a second call
        // throws before touching views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        target.etRealName = null;
        target.tvIDType = null;
        target.rlayIDType = null;
        target.etIDNumber = null;
        target.etAdres = null;
        target.iv2 = null;
        target.tvTitleHint = null;
        target.tvIdentitySubmit = null;
        target.ivZheng = null;
        target.tvZheng = null;
        target.ivFan = null;
        target.tvFan = null;
        target.ivHand = null;
        target.tvHand = null;
        target.llayPic = null;

        // Listeners are removed so these views no longer forward clicks to the released activity.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        rlayIDTypeView.setOnClickListener(null);
        rlayIDTypeView = null;
        tvIdentitySubmitView.setOnClickListener(null);
        tvIdentitySubmitView = null;
        ivZhengView.setOnClickListener(null);
        ivZhengView = null;
        tvZhengView.setOnClickListener(null);
        tvZhengView = null;
        ivFanView.setOnClickListener(null);
        ivFanView = null;
        tvFanView.setOnClickListener(null);
        tvFanView = null;
        ivHandView.setOnClickListener(null);
        ivHandView = null;
        tvHandView.setOnClickListener(null);
        tvHandView = null;
    }
}
