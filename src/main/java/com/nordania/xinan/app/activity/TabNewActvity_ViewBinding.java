/*
 * ButterKnife view binding for TabNewActvity: it fills the pager and indicator fields from views
 * with matching ids and nulls them on unbind.
 */
package com.nordania.xinan.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

public class TabNewActvity_ViewBinding implements Unbinder {
  private TabNewActvity target;

  @UiThread
  public TabNewActvity_ViewBinding(TabNewActvity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabNewActvity_ViewBinding(TabNewActvity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is another type. The string
    // names the field in that error.
    target.tabMainViewPager = Utils.findRequiredViewAsType(source, R.id.tabMainViewPager, "field 'tabMainViewPager'", SViewPager.class);
    target.tabMainIndicator = Utils.findRequiredViewAsType(source, R.id.tabMainIndicator, "field 'tabMainIndicator'", FixedIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabNewActvity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabMainViewPager = null;
    target.tabMainIndicator = null;
  }
}
