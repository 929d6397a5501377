/*
 * Finds the two rows of totals, their four number views and the two empty-state views by id in the
 * source view and assigns them to the fragment's fields. unbind reverses this by nulling every
 * field and dropping the fragment reference.
 */
package com.nordania.xinan.app.fragment.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

public class CanteenStatisticsSumFragment_ViewBinding implements Unbinder {
  private CanteenStatisticsSumFragment target;

  @UiThread
  public CanteenStatisticsSumFragment_ViewBinding(CanteenStatisticsSumFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails here, at bind time, if the layout lacks this id or the view is
    // not of the requested type, rather than leaving a null field for initViews to reach.
    target.tvType1JCNum = Utils.findRequiredViewAsType(source, R.id.tvType1JCNum, "field 'tvType1JCNum'", TextView.class);
    target.tvType1SCNum = Utils.findRequiredViewAsType(source, R.id.tvType1SCNum, "field 'tvType1SCNum'", TextView.class);
    target.llayType1 = Utils.findRequiredViewAsType(source, R.id.llayType1, "field 'llayType1'", LinearLayout.class);
    target.tvType2JCNum = Utils.findRequiredViewAsType(source, R.id.tvType2JCNum, "field 'tvType2JCNum'", TextView.class);
    target.tvType2SCNum = Utils.findRequiredViewAsType(source, R.id.tvType2SCNum, "field 'tvType2SCNum'", TextView.class);
    target.llayType2 = Utils.findRequiredViewAsType(source, R.id.llayType2, "field 'llayType2'", LinearLayout.class);
    target.tvNoneHint = Utils.findRequiredViewAsType(source, R.id.tvNoneHint, "field 'tvNoneHint'", TextView.class);
    target.llayNoneData = Utils.findRequiredViewAsType(source, R.id.llayNoneData, "field 'llayNoneData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CanteenStatisticsSumFragment target = this.target;
    // target is cleared first, so a second call to unbind throws IllegalStateException instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views of the destroyed layout; onCreateView binds them
    // again before initViews or any later use.
    target.tvType1JCNum = null;
    target.tvType1SCNum = null;
    target.llayType1 = null;
    target.tvType2JCNum = null;
    target.tvType2SCNum = null;
    target.llayType2 = null;
    target.tvNoneHint = null;
    target.llayNoneData = null;
  }
}
