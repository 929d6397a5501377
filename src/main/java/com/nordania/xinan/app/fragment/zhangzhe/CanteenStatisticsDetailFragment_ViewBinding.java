/*
 * Finds the list, the data panel and the three empty-state views by id in the source view and
 * assigns them to the fragment's fields. findRequiredViewAsType fails at bind time if an id is
 * missing or the view has another type. unbind nulls all five fields so the fragment holds no
 * views after its view is destroyed.
 */
package com.nordania.xinan.app.fragment.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

public class CanteenStatisticsDetailFragment_ViewBinding implements Unbinder {
  private CanteenStatisticsDetailFragment target;

  @UiThread
  public CanteenStatisticsDetailFragment_ViewBinding(CanteenStatisticsDetailFragment target,
      View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llayData = Utils.findRequiredViewAsType(source, R.id.llayData, "field 'llayData'", LinearLayout.class);
    target.ivNoneHint = Utils.findRequiredViewAsType(source, R.id.ivNoneHint, "field 'ivNoneHint'", ImageView.class);
    target.tvNoneHint = Utils.findRequiredViewAsType(source, R.id.tvNoneHint, "field 'tvNoneHint'", TextView.class);
    target.llayNoneData = Utils.findRequiredViewAsType(source, R.id.llayNoneData, "field 'llayNoneData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CanteenStatisticsDetailFragment target = this.target;
    // target is cleared before the fields, so a second call to unbind throws IllegalStateException
    // rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.llayData = null;
    target.ivNoneHint = null;
    target.tvNoneHint = null;
    target.llayNoneData = null;
  }
}
