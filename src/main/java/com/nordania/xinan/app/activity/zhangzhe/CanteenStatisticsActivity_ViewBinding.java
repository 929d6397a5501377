/*
 * Binds CanteenStatisticsActivity's six view fields from the decor view and sends clicks on
 * tvLeft, tvStartTime, tvEndTime and tvCheck to onViewClicked through debouncing listeners. The
 * four clickable views are held in fields so unbind can remove their listeners after clearing the
 * activity's references. The target field serves as the bound flag, so a second unbind throws.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

public class CanteenStatisticsActivity_ViewBinding implements Unbinder {
    private CanteenStatisticsActivity target;

    private View viewTvLeft;
    private View viewTvStartTime;
    private View viewTvEndTime;
    private View viewTvCheck;

    @UiThread
    public CanteenStatisticsActivity_ViewBinding(CanteenStatisticsActivity target) {
        // Searches from the window's decor view, so the activity's layout must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CanteenStatisticsActivity_ViewBinding(final CanteenStatisticsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the field and method named in the message if the id is
        // absent from the layout.
        view = Utils.findRequiredView(source, R.id.tvLeft, "field \'tvLeft\' and method \'onViewClicked\'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field \'tvLeft\'", TextView.class);
        viewTvLeft = view;
        // Debouncing collapses rapid repeated taps, so opening a picker or sending a query is not
        // triggered twice by a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field \'tvTitle\'", TextView.class);
        // rv and tvTitle get no listener. rv's item clicks go through the adapter's
        // OnItemClickListener set in initViews.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field \'rv\'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvStartTime, "field \'tvStartTime\' and method \'onViewClicked\'");
        target.tvStartTime = Utils.castView(view, R.id.tvStartTime, "field \'tvStartTime\'", TextView.class);
        viewTvStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvEndTime, "field \'tvEndTime\' and method \'onViewClicked\'");
        target.tvEndTime = Utils.castView(view, R.id.tvEndTime, "field \'tvEndTime\'", TextView.class);
        viewTvEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvCheck sends the statistics query from onViewClicked, behind the same debouncing as the
        // date fields.
        view = Utils.findRequiredView(source, R.id.tvCheck, "field \'tvCheck\' and method \'onViewClicked\'");
        target.tvCheck = Utils.castView(view, R.id.tvCheck, "field \'tvCheck\'", TextView.class);
        viewTvCheck = view;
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
        CanteenStatisticsActivity target = this.target;
        // target is nulled right below, so any later unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        // Only the activity's references are dropped; the RecyclerView's adapter is left set.
        target.rv = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvCheck = null;

        // Listeners are detached so the views stop calling into the activity once it is unbound.
        viewTvLeft.setOnClickListener(null);
        viewTvLeft = null;
        viewTvStartTime.setOnClickListener(null);
        viewTvStartTime = null;
        viewTvEndTime.setOnClickListener(null);
        viewTvEndTime = null;
        viewTvCheck.setOnClickListener(null);
        viewTvCheck = null;
    }
}
