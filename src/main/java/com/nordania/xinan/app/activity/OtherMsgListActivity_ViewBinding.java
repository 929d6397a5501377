/*
 * Binds eleven OtherMsgListActivity fields from a root view. Seven views get click listeners:
 * tvLeft, ivHD_BM, ivHD_JL and tvMenu1 to tvMenu4. Each listener passes the clicked view to
 * onViewClicked(View), which picks its action by the view's id. unbind nulls the fields, detaches
 * all seven listeners, and may run only once.
 */
package com.nordania.xinan.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.MyListView;
import com.nordania.xinan.app.customview.ObservableScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OtherMsgListActivity_ViewBinding implements Unbinder {
  private OtherMsgListActivity target;

  private View tvLeftView;

  private View ivHDBMView;

  private View ivHDJLView;

  /**
   * The four menu views have no field in the activity. These references exist only so unbind can
   * detach their listeners.
   */
  private View tvMenu1View;

  private View tvMenu2View;

  private View tvMenu3View;

  private View tvMenu4View;

  @UiThread
  public OtherMsgListActivity_ViewBinding(OtherMsgListActivity target) {
    // Uses the decor view, so the activity's content must be set before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherMsgListActivity_ViewBinding(final OtherMsgListActivity target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field and a listener, or a listener
    // alone.
    View view;
    // Each description string appears in the exception if the id is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through, so the single onViewClicked method can tell the
        // seven sources apart by id.
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    view = Utils.findRequiredView(source, R.id.ivHD_BM, "field 'ivHDBM' and method 'onViewClicked'");
    target.ivHDBM = Utils.castView(view, R.id.ivHD_BM, "field 'ivHDBM'", ImageView.class);
    ivHDBMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHD_JL, "field 'ivHDJL' and method 'onViewClicked'");
    target.ivHDJL = Utils.castView(view, R.id.ivHD_JL, "field 'ivHDJL'", ImageView.class);
    ivHDJLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.scrollView1 = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'scrollView1'", ObservableScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", MyListView.class);
    target.llayWSSMenu = Utils.findRequiredViewAsType(source, R.id.llayWSSMenu, "field 'llayWSSMenu'", LinearLayout.class);
    target.llayTimeBankMenu = Utils.findRequiredViewAsType(source, R.id.llayTimeBankMenu, "field 'llayTimeBankMenu'", LinearLayout.class);
    // Only a listener is bound here, which is why the description names the method and no field.
    view = Utils.findRequiredView(source, R.id.tvMenu1, "method 'onViewClicked'");
    tvMenu1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMenu2, "method 'onViewClicked'");
    tvMenu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMenu3, "method 'onViewClicked'");
    tvMenu3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMenu4, "method 'onViewClicked'");
    tvMenu4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherMsgListActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.convenientBanner = null;
    target.ivHDBM = null;
    target.ivHDJL = null;
    target.scrollView1 = null;
    target.refreshLayout = null;
    target.rv = null;
    target.llayWSSMenu = null;
    target.llayTimeBankMenu = null;

    // Listeners are detached after the fields are nulled, using the references held here, since
    // the activity no longer points at the views.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    ivHDBMView.setOnClickListener(null);
    ivHDBMView = null;
    ivHDJLView.setOnClickListener(null);
    ivHDJLView = null;
    tvMenu1View.setOnClickListener(null);
    tvMenu1View = null;
    tvMenu2View.setOnClickListener(null);
    tvMenu2View = null;
    tvMenu3View.setOnClickListener(null);
    tvMenu3View = null;
    tvMenu4View.setOnClickListener(null);
    tvMenu4View = null;
  }
}
