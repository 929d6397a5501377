/*
 * Binds LRHomeActivity's annotated view fields and click handler in the ButterKnife manner. The
 * constructor finds each view in a source view, assigns it to the activity's field and, for the
 * eight clickable views, installs a debouncing listener that forwards to onViewClicked. Those
 * eight views are also kept in private fields so that unbind can detach their listeners. unbind
 * nulls every activity field it set, and calling it a second time throws.
 */
package com.nordania.xinan.app.activity.lr_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.MyGridView;
import com.nordania.xinan.app.customview.ObservableScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;

public class LRHomeActivity_ViewBinding implements Unbinder {
  private LRHomeActivity target;

  /**
   * These are kept only so that unbind can remove their click listeners; the activity reaches the
   * views through its own fields.
   */
  private View hotPointView;
  private View stView;
  private View jjylView;
  private View zhaoLiaoView;
  private View huoDongView;
  private View heYanView;
  private View healthView;
  private View leftView;

  @UiThread
  public LRHomeActivity_ViewBinding(LRHomeActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run or
    // the lookups will find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LRHomeActivity_ViewBinding(final LRHomeActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has a different type, and the description string
    // names the field in the error message.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    view = Utils.findRequiredView(source, R.id.ivHotPoint, "field 'ivHotPoint' and method 'onViewClicked'");
    target.ivHotPoint = Utils.castView(view, R.id.ivHotPoint, "field 'ivHotPoint'", ImageView.class);
    hotPointView = view;
    // ButterKnife's debouncing listener drops repeat clicks until the next main-thread frame, and
    // that gate is shared by all such listeners, so two icons tapped at once do not both act.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so that onViewClicked's switch on the view id picks the
        // action.
        target.onViewClicked(p0);
      }
    });
    // Uses the untyped lookup because the field is declared as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.rlayHead = Utils.findRequiredViewAsType(source, R.id.rlayHead, "field 'rlayHead'", RelativeLayout.class);
    target.tvTuJianService = Utils.findRequiredViewAsType(source, R.id.tvTuJianService, "field 'tvTuJianService'", TextView.class);
    target.gvRecommend = Utils.findRequiredViewAsType(source, R.id.gvRecommend, "field 'gvRecommend'", MyGridView.class);
    target.scrollView1 = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'scrollView1'", ObservableScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivST, "field 'ivST' and method 'onViewClicked'");
    target.ivST = Utils.castView(view, R.id.ivST, "field 'ivST'", ImageView.class);
    stView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivJJYL, "field 'ivJJYL' and method 'onViewClicked'");
    target.ivJJYL = Utils.castView(view, R.id.ivJJYL, "field 'ivJJYL'", ImageView.class);
    jjylView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivZhaoLiao, "field 'ivZhaoLiao' and method 'onViewClicked'");
    target.ivZhaoLiao = Utils.castView(view, R.id.ivZhaoLiao, "field 'ivZhaoLiao'", ImageView.class);
    zhaoLiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHuoDong, "field 'ivHuoDong' and method 'onViewClicked'");
    target.ivHuoDong = Utils.castView(view, R.id.ivHuoDong, "field 'ivHuoDong'", ImageView.class);
    huoDongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHeYan, "field 'ivHeYan' and method 'onViewClicked'");
    target.ivHeYan = Utils.castView(view, R.id.ivHeYan, "field 'ivHeYan'", ImageView.class);
    heYanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHealth, "field 'ivHealth' and method 'onViewClicked'");
    target.ivHealth = Utils.castView(view, R.id.ivHealth, "field 'ivHealth'", ImageView.class);
    healthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is cleared before any field is touched, so a second call fails fast with
   * IllegalStateException instead of nulling fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    LRHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so activity code that runs later must not
    // dereference them.
    target.convenientBanner = null;
    target.ivHotPoint = null;
    target.line = null;
    target.marqueeView = null;
    target.rlayHead = null;
    target.tvTuJianService = null;
    target.gvRecommend = null;
    target.scrollView1 = null;
    target.refreshLayout = null;
    target.tvTitle = null;
    target.ivST = null;
    target.ivJJYL = null;
    target.ivZhaoLiao = null;
    target.ivHuoDong = null;
    target.ivHeYan = null;
    target.ivHealth = null;
    target.tvLeft = null;

    // Detaching each listener stops the views from forwarding clicks to the activity. Each
    // reference is then dropped.
    hotPointView.setOnClickListener(null);
    hotPointView = null;
    stView.setOnClickListener(null);
    stView = null;
    jjylView.setOnClickListener(null);
    jjylView = null;
    zhaoLiaoView.setOnClickListener(null);
    zhaoLiaoView = null;
    huoDongView.setOnClickListener(null);
    huoDongView = null;
    heYanView.setOnClickListener(null);
    heYanView = null;
    healthView.setOnClickListener(null);
    healthView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
