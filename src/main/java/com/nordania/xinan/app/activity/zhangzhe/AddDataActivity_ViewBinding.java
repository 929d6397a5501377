/*
 * Connects AddDataActivity's fields to the views of its inflated layout and sends clicks from ten
 * of those views to the activity's single onViewClicked(View) handler. The constructor looks each
 * view up by id under a root view, checks its type and assigns it to the matching activity field.
 * Each clickable view gets a DebouncingOnClickListener and is also kept in a private field here.
 * unbind() later uses those kept views to remove the listeners, because by then it has already
 * nulled the activity's own fields. unbind() works only once; a second call throws.
 */
package com.nordania.xinan.app.activity.zhangzhe;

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

public class AddDataActivity_ViewBinding implements Unbinder
{
    /**
     * Activity whose fields are filled in; null after unbind(), which is how a repeated unbind()
     * is detected.
     */
    private AddDataActivity target;
    /**
     * These ten fields hold the clickable views so unbind() can detach their listeners after the
     * activity's fields have been nulled.
     */
    private View tvLeftView;
    private View tvOneView;
    private View rlayLkView;
    private View rlayIDRxView;
    private View rlayIDGhView;
    private View rlayDBZView;
    private View rlayYFZView;
    private View rlayTSJTView;
    private View rlayOtherView;
    private View tvNextView;

    @UiThread
    public AddDataActivity_ViewBinding(AddDataActivity addDataActivity)
    {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found by id.
        this(addDataActivity, addDataActivity.getWindow().getDecorView());
    }

    @UiThread
    public AddDataActivity_ViewBinding(final AddDataActivity target, View source)
    {
        this.target = target;
        View view;
        // findRequiredView throws IllegalStateException if the id is missing under source; the
        // description string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        // castView checks that the view really is a TextView and throws with the same kind of
        // message if it is not.
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        // The debouncing listener drops extra clicks that arrive before the previous click has
        // been handled. Every clickable view routes to the same handler, which must tell them
        // apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are looked up and type-checked in a single call, and no
        // reference is kept here.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvOne, "field 'tvOne' and method 'onViewClicked'");
        target.tvOne = Utils.castView(view, R.id.tvOne, "field 'tvOne'", TextView.class);
        tvOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tvTwo, "field 'tvTwo'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
        target.ivLk = Utils.findRequiredViewAsType(source, R.id.ivLk, "field 'ivLk'", ImageView.class);
        // The row layouts are clickable as a whole, and the image views inside them are bound
        // separately. All rows use the same three steps: lookup, cast, then listener.
        view = Utils.findRequiredView(source, R.id.rlayLk, "field 'rlayLk' and method 'onViewClicked'");
        target.rlayLk = Utils.castView(view, R.id.rlayLk, "field 'rlayLk'", RelativeLayout.class);
        rlayLkView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
        target.ivIDRx = Utils.findRequiredViewAsType(source, R.id.ivIDRx, "field 'ivIDRx'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rlayIDRx, "field 'rlayIDRx' and method 'onViewClicked'");
        target.rlayIDRx = Utils.castView(view, R.id.rlayIDRx, "field 'rlayIDRx'", RelativeLayout.class);
        rlayIDRxView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
        target.ivIDGh = Utils.findRequiredViewAsType(source, R.id.ivIDGh, "field 'ivIDGh'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rlayIDGh, "field 'rlayIDGh' and method 'onViewClicked'");
        target.rlayIDGh = Utils.castView(view, R.id.rlayIDGh, "field 'rlayIDGh'", RelativeLayout.class);
        rlayIDGhView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        // Unlike the other rows, this group binds no tv5 label, only the two image views and the
        // row.
        target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
        target.ivDBZ = Utils.findRequiredViewAsType(source, R.id.ivDBZ, "field 'ivDBZ'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rlayDBZ, "field 'rlayDBZ' and method 'onViewClicked'");
        target.rlayDBZ = Utils.castView(view, R.id.rlayDBZ, "field 'rlayDBZ'", RelativeLayout.class);
        rlayDBZView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
        target.iv6 = Utils.findRequiredViewAsType(source, R.id.iv6, "field 'iv6'", ImageView.class);
        target.ivYFZ = Utils.findRequiredViewAsType(source, R.id.ivYFZ, "field 'ivYFZ'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rlayYFZ, "field 'rlayYFZ' and method 'onViewClicked'");
        target.rlayYFZ = Utils.castView(view, R.id.rlayYFZ, "field 'rlayYFZ'", RelativeLayout.class);
        rlayYFZView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
        target.iv7 = Utils.findRequiredViewAsType(source, R.id.iv7, "field 'iv7'", ImageView.class);
        target.ivTSJT = Utils.findRequiredViewAsType(source, R.id.ivTSJT, "field 'ivTSJT'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rlayTSJT, "field 'rlayTSJT' and method 'onViewClicked'");
        target.rlayTSJT = Utils.castView(view, R.id.rlayTSJT, "field 'rlayTSJT'", RelativeLayout.class);
        rlayTSJTView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tv8'", TextView.class);
        target.iv8 = Utils.findRequiredViewAsType(source, R.id.iv8, "field 'iv8'", ImageView.class);
        target.ivOther = Utils.findRequiredViewAsType(source, R.id.ivOther, "field 'ivOther'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rlayOther, "field 'rlayOther' and method 'onViewClicked'");
        target.rlayOther = Utils.castView(view, R.id.rlayOther, "field 'rlayOther'", RelativeLayout.class);
        rlayOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        // The last view bound and the last of the ten clickable views; all of them report to the
        // same onViewClicked.
        view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        AddDataActivity addDataActivity = target;
        // target is the only marker of a live binding, so a second unbind() fails here instead of
        // hitting null fields.
        if (addDataActivity == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields below so that any later call sees the binding as already
        // released.
        target = null;
        addDataActivity.tvLeft = null;
        addDataActivity.tvTitle = null;
        addDataActivity.tvRight = null;
        addDataActivity.tvOne = null;
        addDataActivity.tvTwo = null;
        addDataActivity.tv1 = null;
        addDataActivity.iv1 = null;
        addDataActivity.ivLk = null;
        addDataActivity.rlayLk = null;
        addDataActivity.tv2 = null;
        addDataActivity.iv2 = null;
        addDataActivity.ivIDRx = null;
        addDataActivity.rlayIDRx = null;
        addDataActivity.tv3 = null;
        addDataActivity.iv3 = null;
        addDataActivity.ivIDGh = null;
        addDataActivity.rlayIDGh = null;
        addDataActivity.iv5 = null;
        addDataActivity.ivDBZ = null;
        addDataActivity.rlayDBZ = null;
        addDataActivity.tv6 = null;
        addDataActivity.iv6 = null;
        addDataActivity.ivYFZ = null;
        addDataActivity.rlayYFZ = null;
        addDataActivity.tv7 = null;
        addDataActivity.iv7 = null;
        addDataActivity.ivTSJT = null;
        addDataActivity.rlayTSJT = null;
        addDataActivity.tv8 = null;
        addDataActivity.iv8 = null;
        addDataActivity.ivOther = null;
        addDataActivity.rlayOther = null;
        addDataActivity.tvNext = null;
        // Listeners are removed through the kept references, since addDataActivity.tvLeft and the
        // other fields were nulled above. This drops the listeners' references to the activity.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvOneView.setOnClickListener(null);
        tvOneView = null;
        rlayLkView.setOnClickListener(null);
        rlayLkView = null;
        rlayIDRxView.setOnClickListener(null);
        rlayIDRxView = null;
        rlayIDGhView.setOnClickListener(null);
        rlayIDGhView = null;
        rlayDBZView.setOnClickListener(null);
        rlayDBZView = null;
        rlayYFZView.setOnClickListener(null);
        rlayYFZView = null;
        rlayTSJTView.setOnClickListener(null);
        rlayTSJTView = null;
        rlayOtherView.setOnClickListener(null);
        rlayOtherView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}
