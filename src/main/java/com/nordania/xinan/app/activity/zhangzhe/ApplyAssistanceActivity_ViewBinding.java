/*
 * Connects ApplyAssistanceActivity's fields to the views of its layout and sends clicks on four of
 * them to the activity's onViewClicked(View). The constructor finds each view by id under a root,
 * checks its type and assigns it. It gives the four clickable views debouncing listeners and keeps
 * them in private fields. unbind() nulls the activity's fields, then uses the kept views to remove
 * the listeners, and throws if called a second time.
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

public class ApplyAssistanceActivity_ViewBinding implements Unbinder
{
    /**
     * Set by the constructor and cleared by unbind(); null means the bindings were already
     * released.
     */
    private ApplyAssistanceActivity target;
    /**
     * The four clickable views, kept so their listeners can be removed after the activity's fields
     * are nulled.
     */
    private View tvLeftView;
    private View tvSexView;
    private View tvAreaView;
    private View tvNextView;

    @UiThread
    public ApplyAssistanceActivity_ViewBinding(ApplyAssistanceActivity applyAssistanceActivity)
    {
        // Searches from the window's decor view, so any view in the activity's content can be
        // found.
        this(applyAssistanceActivity, applyAssistanceActivity.getWindow().getDecorView());
    }

    @UiThread
    public ApplyAssistanceActivity_ViewBinding(final ApplyAssistanceActivity target, View source)
    {
        this.target = target;

        // Throws IllegalStateException naming the field and method if the layout lacks this id.
        View view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        // castView fails with a similar message if the view is not a TextView.
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        // Repeated clicks arriving before the previous one is handled are dropped; all four views
        // share the one handler.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        // The ClearEditText fields are looked up and type-checked in one call and have no
        // listeners.
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", ClearEditText.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvSex, "field 'tvSex' and method 'onViewClicked'");
        target.tvSex = Utils.castView(view, R.id.tvSex, "field 'tvSex'", TextView.class);
        tvSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.etIDNum = Utils.findRequiredViewAsType(source, R.id.etIDNum, "field 'etIDNum'", ClearEditText.class);
        target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
        // tvArea gets a click listener; the activity also uses its tag to hold the loaded
        // community list.
        view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'onViewClicked'");
        target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
        tvAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
        target.etHomeAddrs = Utils.findRequiredViewAsType(source, R.id.etHomeAddrs, "field 'etHomeAddrs'", ClearEditText.class);
        target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tv8'", TextView.class);
        target.etTelNo = Utils.findRequiredViewAsType(source, R.id.etTelNo, "field 'etTelNo'", ClearEditText.class);
        target.tv9 = Utils.findRequiredViewAsType(source, R.id.tv9, "field 'tv9'", TextView.class);
        target.etContactName = Utils.findRequiredViewAsType(source, R.id.etContactName, "field 'etContactName'", ClearEditText.class);
        target.tv10 = Utils.findRequiredViewAsType(source, R.id.tv10, "field 'tv10'", TextView.class);
        target.etContactRelationship = Utils.findRequiredViewAsType(source, R.id.etContactRelationship, "field 'etContactRelationship'", ClearEditText.class);
        target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'tv11'", TextView.class);
        target.etContactPhoneNum = Utils.findRequiredViewAsType(source, R.id.etContactPhoneNum, "field 'etContactPhoneNum'", ClearEditText.class);
        target.tv12 = Utils.findRequiredViewAsType(source, R.id.tv12, "field 'tv12'", TextView.class);
        target.etTelNum = Utils.findRequiredViewAsType(source, R.id.etTelNum, "field 'etTelNum'", ClearEditText.class);
        // Last binding; tvNext triggers validation and navigation in the activity.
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
        ApplyAssistanceActivity applyAssistanceActivity = target;
        // A second unbind() throws here instead of touching fields that are already null.
        if (applyAssistanceActivity == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first so the binding counts as released even before the fields below
        // are reset.
        target = null;
        applyAssistanceActivity.tvLeft = null;
        applyAssistanceActivity.tvTitle = null;
        applyAssistanceActivity.tv1 = null;
        applyAssistanceActivity.etName = null;
        applyAssistanceActivity.tv2 = null;
        applyAssistanceActivity.tvSex = null;
        applyAssistanceActivity.tv3 = null;
        applyAssistanceActivity.etIDNum = null;
        applyAssistanceActivity.tv6 = null;
        applyAssistanceActivity.tvArea = null;
        applyAssistanceActivity.tv7 = null;
        applyAssistanceActivity.etHomeAddrs = null;
        applyAssistanceActivity.tv8 = null;
        applyAssistanceActivity.etTelNo = null;
        applyAssistanceActivity.tv9 = null;
        applyAssistanceActivity.etContactName = null;
        applyAssistanceActivity.tv10 = null;
        applyAssistanceActivity.etContactRelationship = null;
        applyAssistanceActivity.tv11 = null;
        applyAssistanceActivity.etContactPhoneNum = null;
        applyAssistanceActivity.tv12 = null;
        applyAssistanceActivity.etTelNum = null;
        applyAssistanceActivity.tvNext = null;
        // Listeners are detached through the kept views because the activity's fields are already
        // null at this point.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvSexView.setOnClickListener(null);
        tvSexView = null;
        tvAreaView.setOnClickListener(null);
        tvAreaView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}
