/*
 * Connects the views of an IdentifyResultActivity layout to the activity's fields and click
 * handling, and later undoes that link. The two-argument constructor looks up each view by id
 * under a root view, casts it, and stores it on the target. For six of those views it also
 * installs a debounced listener that forwards to target.onViewClicked(v). unbind() must come after
 * construction and may run only once: it clears the target's fields, detaches the six listeners
 * and drops its own references.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;

public class IdentifyResultActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind() sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private IdentifyResultActivity target;

  /**
   * Kept only so unbind() can remove the click listener from the same view; the other five *View
   * fields below serve the same purpose.
   */
  private View tvLeftView;

  private View tvIntoView;

  private View tvBackView;

  private View tvOnSiteView;

  private View tvTakeawayView;

  private View flayHandView;

  @UiThread
  public IdentifyResultActivity_ViewBinding(IdentifyResultActivity target) {
    // Searches from the window's decor view, so the activity must already have set its content
    // view, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentifyResultActivity_ViewBinding(final IdentifyResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source; the description string
    // only feeds that error message.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // The debouncing listener ignores a click that arrives right after another accepted one, so a
    // quick double tap reaches onViewClicked once. The single handler gets the clicked view and
    // has to tell the six sources apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a listener go straight through findRequiredViewAsType, which both finds and
    // casts, throwing if the view is missing or of another class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvInto, "field 'tvInto' and method 'onViewClicked'");
    target.tvInto = Utils.castView(view, R.id.tvInto, "field 'tvInto'", TextView.class);
    tvIntoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlayFaile = Utils.findRequiredViewAsType(source, R.id.rlayFaile, "field 'rlayFaile'", RelativeLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOnSite, "field 'tvOnSite' and method 'onViewClicked'");
    target.tvOnSite = Utils.castView(view, R.id.tvOnSite, "field 'tvOnSite'", TextView.class);
    tvOnSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTakeaway, "field 'tvTakeaway' and method 'onViewClicked'");
    target.tvTakeaway = Utils.castView(view, R.id.tvTakeaway, "field 'tvTakeaway'", TextView.class);
    tvTakeawayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlaySuc = Utils.findRequiredViewAsType(source, R.id.rlaySuc, "field 'rlaySuc'", RelativeLayout.class);
    target.llayDes = Utils.findRequiredViewAsType(source, R.id.llayDes, "field 'llayDes'", LinearLayout.class);
    target.ivHand = Utils.findRequiredViewAsType(source, R.id.ivHand, "field 'ivHand'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.flayHand, "field 'flayHand' and method 'onViewClicked'");
    target.flayHand = Utils.castView(view, R.id.flayHand, "field 'flayHand'", FrameLayout.class);
    flayHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHand = Utils.findRequiredViewAsType(source, R.id.tvHand, "field 'tvHand'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifyResultActivity target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, which is what makes the check above fail on any later call.
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvInto = null;
    target.tvBack = null;
    target.rlayFaile = null;
    target.ivHead = null;
    target.tvType = null;
    target.tvName = null;
    target.tvArea = null;
    target.tvPhoneNum = null;
    target.tvDes = null;
    target.tvOnSite = null;
    target.tvTakeaway = null;
    target.rlaySuc = null;
    target.llayDes = null;
    target.ivHand = null;
    target.iv = null;
    target.flayHand = null;
    target.tvHand = null;

    // Listeners are detached as well as references dropped, so the views stop calling into the
    // activity through the anonymous listeners that captured it.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvIntoView.setOnClickListener(null);
    tvIntoView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvOnSiteView.setOnClickListener(null);
    tvOnSiteView = null;
    tvTakeawayView.setOnClickListener(null);
    tvTakeawayView = null;
    flayHandView.setOnClickListener(null);
    flayHandView = null;
  }
}
