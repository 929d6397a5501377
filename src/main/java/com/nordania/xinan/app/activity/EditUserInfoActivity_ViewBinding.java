/*
 * Connects EditUserInfoActivity's eighteen view fields to the layout and releases them again.
 * ButterKnife.bind(activity) constructs this class, which finds each view by id and casts it to
 * its field's type. tvLeft, rlayHead, rlayNickName, rlaySign and rlayIdentity also get a
 * debouncing click listener that forwards the tapped view to onViewClicked(View), where the id
 * picks the action. Those five views are kept in fields so that unbind can remove their listeners
 * after clearing every bound field.
 */
package com.nordania.xinan.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; null means the bindings are already
     * gone.
     */
    private EditUserInfoActivity target;
    /**
     * These five clickable views are held only so that unbind can detach their listeners.
     */
    private View tvLeftView;
    private View rlayHeadView;
    private View rlayNickNameView;
    private View rlaySignView;
    private View rlayIdentityView;

    @UiThread
    public EditUserInfoActivity_ViewBinding(EditUserInfoActivity editUserInfoActivity) {
        // Without a view argument, the search root is the window's decor view, so setContentView
        // must already have run.
        this(editUserInfoActivity, editUserInfoActivity.getWindow().getDecorView());
    }

    @UiThread
    public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity editUserInfoActivity, View view) {
        this.target = editUserInfoActivity;
        // findRequiredView fails with the quoted description if the id is missing, and castView
        // fails if the view has the wrong type, so the layout must keep every id and type listed
        // here.
        View leftView = Utils.findRequiredView(view, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        editUserInfoActivity.tvLeft = Utils.castView(leftView, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        this.tvLeftView = leftView;
        // DebouncingOnClickListener collapses rapid repeated taps. doClick passes the tapped view
        // on, so the shared handler can switch on its id.
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editUserInfoActivity.onViewClicked(view);
            }
        });
        editUserInfoActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        editUserInfoActivity.tvRight = Utils.findRequiredViewAsType(view, R.id.tvRight, "field 'tvRight'", TextView.class);
        editUserInfoActivity.layoutTitleBar = Utils.findRequiredViewAsType(view, R.id.layout_title_bar, "field 'layoutTitleBar'", RelativeLayout.class);
        editUserInfoActivity.ivHead = Utils.findRequiredViewAsType(view, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
        editUserInfoActivity.iv1 = Utils.findRequiredViewAsType(view, R.id.iv1, "field 'iv1'", ImageView.class);
        // The same lookup, cast and listener pattern repeats for rlayHead, rlayNickName, rlaySign
        // and rlayIdentity, and each forwards to the one handler.
        View headView = Utils.findRequiredView(view, R.id.rlayHead, "field 'rlayHead' and method 'onViewClicked'");
        editUserInfoActivity.rlayHead = Utils.castView(headView, R.id.rlayHead, "field 'rlayHead'", RelativeLayout.class);
        this.rlayHeadView = headView;
        headView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editUserInfoActivity.onViewClicked(view);
            }
        });
        editUserInfoActivity.tv1 = Utils.findRequiredViewAsType(view, R.id.tv1, "field 'tv1'", TextView.class);
        editUserInfoActivity.iv2 = Utils.findRequiredViewAsType(view, R.id.iv2, "field 'iv2'", ImageView.class);
        editUserInfoActivity.tvNickName = Utils.findRequiredViewAsType(view, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        View nickNameView = Utils.findRequiredView(view, R.id.rlayNickName, "field 'rlayNickName' and method 'onViewClicked'");
        editUserInfoActivity.rlayNickName = Utils.castView(nickNameView, R.id.rlayNickName, "field 'rlayNickName'", RelativeLayout.class);
        this.rlayNickNameView = nickNameView;
        nickNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editUserInfoActivity.onViewClicked(view);
            }
        });
        editUserInfoActivity.tv2 = Utils.findRequiredViewAsType(view, R.id.tv2, "field 'tv2'", TextView.class);
        editUserInfoActivity.iv3 = Utils.findRequiredViewAsType(view, R.id.iv3, "field 'iv3'", ImageView.class);
        editUserInfoActivity.tvSign = Utils.findRequiredViewAsType(view, R.id.tvSign, "field 'tvSign'", TextView.class);
        View signView = Utils.findRequiredView(view, R.id.rlaySign, "field 'rlaySign' and method 'onViewClicked'");
        editUserInfoActivity.rlaySign = Utils.castView(signView, R.id.rlaySign, "field 'rlaySign'", RelativeLayout.class);
        this.rlaySignView = signView;
        signView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editUserInfoActivity.onViewClicked(view);
            }
        });
        editUserInfoActivity.ivIdentity = Utils.findRequiredViewAsType(view, R.id.ivIdentity, "field 'ivIdentity'", ImageView.class);
        editUserInfoActivity.tvIdentity = Utils.findRequiredViewAsType(view, R.id.tvIdentity, "field 'tvIdentity'", TextView.class);
        View identityView = Utils.findRequiredView(view, R.id.rlayIdentity, "field 'rlayIdentity' and method 'onViewClicked'");
        editUserInfoActivity.rlayIdentity = Utils.castView(identityView, R.id.rlayIdentity, "field 'rlayIdentity'", RelativeLayout.class);
        this.rlayIdentityView = identityView;
        identityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editUserInfoActivity.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditUserInfoActivity editUserInfoActivity = this.target;
        // target is nulled right after this check, so calling unbind twice throws here.
        if (editUserInfoActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        editUserInfoActivity.tvLeft = null;
        editUserInfoActivity.tvTitle = null;
        editUserInfoActivity.tvRight = null;
        editUserInfoActivity.layoutTitleBar = null;
        editUserInfoActivity.ivHead = null;
        editUserInfoActivity.iv1 = null;
        editUserInfoActivity.rlayHead = null;
        editUserInfoActivity.tv1 = null;
        editUserInfoActivity.iv2 = null;
        editUserInfoActivity.tvNickName = null;
        editUserInfoActivity.rlayNickName = null;
        editUserInfoActivity.tv2 = null;
        editUserInfoActivity.iv3 = null;
        editUserInfoActivity.tvSign = null;
        editUserInfoActivity.rlaySign = null;
        editUserInfoActivity.ivIdentity = null;
        editUserInfoActivity.tvIdentity = null;
        editUserInfoActivity.rlayIdentity = null;
        // Listeners are also removed from the kept views, so taps after unbind no longer reach the
        // activity whose fields are now null.
        this.tvLeftView.setOnClickListener(null);
        this.tvLeftView = null;
        this.rlayHeadView.setOnClickListener(null);
        this.rlayHeadView = null;
        this.rlayNickNameView.setOnClickListener(null);
        this.rlayNickNameView = null;
        this.rlaySignView.setOnClickListener(null);
        this.rlaySignView = null;
        this.rlayIdentityView.setOnClickListener(null);
        this.rlayIdentityView = null;
    }
}
