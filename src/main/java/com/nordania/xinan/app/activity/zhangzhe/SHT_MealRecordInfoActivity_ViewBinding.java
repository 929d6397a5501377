/*
 * Binds the meal-record detail views to an SHT_MealRecordInfoActivity. The constructor resolves
 * each required id in the given root and stores the view on the activity. tvLeft and tvDel get
 * debounced listeners that both call onViewClicked(View), where the view id decides between
 * closing the screen and deleting the record. unbind clears the fields and those two listeners,
 * and throws if it runs twice.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

public class SHT_MealRecordInfoActivity_ViewBinding implements Unbinder {
    private SHT_MealRecordInfoActivity target;
    /**
     * Held only so unbind can remove the click listener set on it.
     */
    private View tvLeftView;
    private View tvDelView;

    @UiThread
    public SHT_MealRecordInfoActivity_ViewBinding(SHT_MealRecordInfoActivity target) {
        // The decor view is the search root, so all ids must be in the content view set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SHT_MealRecordInfoActivity_ViewBinding(SHT_MealRecordInfoActivity target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view throws during binding, and the description names the
        // field and its handler.
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        this.tvLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so the shared handler can switch on its id.
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvDel, "field 'tvDel' and method 'onViewClicked'");
        target.tvDel = Utils.castView(view, R.id.tvDel, "field 'tvDel'", TextView.class);
        this.tvDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SHT_MealRecordInfoActivity target = this.target;
        // A second call throws, because the first call already set target to null.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvArea = null;
        target.tvLevel = null;
        target.tvTime = null;
        target.tvType = null;
        target.tvDel = null;

        // Removing the listeners ends their hold on the activity through target.
        this.tvLeftView.setOnClickListener(null);
        this.tvLeftView = null;
        this.tvDelView.setOnClickListener(null);
        this.tvDelView = null;
    }
}
