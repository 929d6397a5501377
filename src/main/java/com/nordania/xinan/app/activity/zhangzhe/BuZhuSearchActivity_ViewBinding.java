/*
 * Binds BuZhuSearchActivity's five view fields from the activity's decor view and routes clicks on
 * tvLeft and tvSearch to onViewClicked through debouncing listeners. The two clickable views are
 * kept in fields so unbind can detach their listeners after the activity's references are cleared.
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

public class BuZhuSearchActivity_ViewBinding implements Unbinder {
    private BuZhuSearchActivity target;

    private View viewTvLeft;
    private View viewTvSearch;

    @UiThread
    public BuZhuSearchActivity_ViewBinding(BuZhuSearchActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuZhuSearchActivity_ViewBinding(final BuZhuSearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method in its message, if the id is
        // missing from the layout; castView then checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tvLeft, "field \'tvLeft\' and method \'onViewClicked\'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field \'tvLeft\'", TextView.class);
        viewTvLeft = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap does not
        // reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field \'tvTitle\'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field \'etName\'", ClearEditText.class);
        target.etIdNum = Utils.findRequiredViewAsType(source, R.id.etIdNum, "field \'etIdNum\'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tvSearch, "field \'tvSearch\' and method \'onViewClicked\'");
        target.tvSearch = Utils.castView(view, R.id.tvSearch, "field \'tvSearch\'", TextView.class);
        viewTvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BuZhuSearchActivity target = this.target;
        // target doubles as the "still bound" flag. It is nulled just below, so a second unbind
        // fails here instead of touching views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        target.etName = null;
        target.etIdNum = null;
        target.tvSearch = null;

        // The listeners are removed before the references are dropped so the views no longer call
        // back into the activity.
        viewTvLeft.setOnClickListener(null);
        viewTvLeft = null;
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
    }
}
