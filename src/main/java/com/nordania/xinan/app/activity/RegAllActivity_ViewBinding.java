/*
 * Connects the registration screen's views to the fields of RegAllActivity and sends clicks on six
 * of them to its onViewClicked method. The constructor looks up each view id in the source view
 * and casts it to the field's type. It keeps its own reference to every clickable view, so that
 * unbind can later remove the listeners after the activity's fields have been set to null. Call
 * unbind once, after the binding and before the views are thrown away; a second call throws.
 */
package com.nordania.xinan.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.ClearEditText;
import com.gs.keyboard.SecurityEditText;

/**
 * Holds the activity and the six clickable views between binding and unbinding, and no other
 * state.
 */
public class RegAllActivity_ViewBinding implements Unbinder {
  private RegAllActivity target;

  /**
   * The six View fields exist only so that unbind can call setOnClickListener(null) on each one.
   * The activity's matching fields are already null by the time that call runs.
   */
  private View tvLeftView;

  private View tvPersonRegView;

  private View tvEnterpriseRegView;

  private View tvGetVerCodeView;

  private View tvSubmitRegView;

  private View tvXieYiView;

  @UiThread
  public RegAllActivity_ViewBinding(RegAllActivity target) {
    // This passes the activity's whole decor view as the search root, so the content view must
    // already be set. Otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegAllActivity_ViewBinding(final RegAllActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not present under source. The description string
    // names both the field and the click method, so the error points to what is missing.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // All six listeners pass the clicked view to the same onViewClicked method, which must tell
    // the views apart by id. The debouncing base class drops a second click that comes before the
    // first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPersonReg, "field 'tvPersonReg' and method 'onViewClicked'");
    target.tvPersonReg = Utils.castView(view, R.id.tvPersonReg, "field 'tvPersonReg'", TextView.class);
    tvPersonRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEnterpriseReg, "field 'tvEnterpriseReg' and method 'onViewClicked'");
    target.tvEnterpriseReg = Utils.castView(view, R.id.tvEnterpriseReg, "field 'tvEnterpriseReg'", TextView.class);
    tvEnterpriseRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and type-checked in a single call, and no extra
    // reference to them is kept.
    target.etRegNickName = Utils.findRequiredViewAsType(source, R.id.etRegNickName, "field 'etRegNickName'", ClearEditText.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", SecurityEditText.class);
    target.etRegVerCode = Utils.findRequiredViewAsType(source, R.id.etRegVerCode, "field 'etRegVerCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetVerCode, "field 'tvGetVerCode' and method 'onViewClicked'");
    target.tvGetVerCode = Utils.castView(view, R.id.tvGetVerCode, "field 'tvGetVerCode'", TextView.class);
    tvGetVerCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etRegPwd = Utils.findRequiredViewAsType(source, R.id.etRegPwd, "field 'etRegPwd'", SecurityEditText.class);
    view = Utils.findRequiredView(source, R.id.tvSubmitReg, "field 'tvSubmitReg' and method 'onViewClicked'");
    target.tvSubmitReg = Utils.castView(view, R.id.tvSubmitReg, "field 'tvSubmitReg'", TextView.class);
    tvSubmitRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbEye = Utils.findRequiredViewAsType(source, R.id.cbEye, "field 'cbEye'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvXieYi, "field 'tvXieYi' and method 'onViewClicked'");
    target.tvXieYi = Utils.castView(view, R.id.tvXieYi, "field 'tvXieYi'", TextView.class);
    tvXieYiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlayNickName = Utils.findRequiredViewAsType(source, R.id.rlayNickName, "field 'rlayNickName'", RelativeLayout.class);
    target.rlayPwd = Utils.findRequiredViewAsType(source, R.id.rlayPwd, "field 'rlayPwd'", RelativeLayout.class);
    target.rlayPhone = Utils.findRequiredViewAsType(source, R.id.rlayPhone, "field 'rlayPhone'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llayBody = Utils.findRequiredViewAsType(source, R.id.llayBody, "field 'llayBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegAllActivity target = this.target;
    // On the first call target is cleared just below, so a second call to unbind reaches this
    // check and throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvPersonReg = null;
    target.tvEnterpriseReg = null;
    target.etRegNickName = null;
    target.etAccount = null;
    target.etRegVerCode = null;
    target.tvGetVerCode = null;
    target.etRegPwd = null;
    target.tvSubmitReg = null;
    target.cbEye = null;
    target.tvXieYi = null;
    target.rlayNickName = null;
    target.rlayPwd = null;
    target.rlayPhone = null;
    target.scrollView = null;
    target.llayBody = null;

    // Each anonymous listener holds the final target parameter. Detaching the listeners means
    // these views no longer refer to the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvPersonRegView.setOnClickListener(null);
    tvPersonRegView = null;
    tvEnterpriseRegView.setOnClickListener(null);
    tvEnterpriseRegView = null;
    tvGetVerCodeView.setOnClickListener(null);
    tvGetVerCodeView = null;
    tvSubmitRegView.setOnClickListener(null);
    tvSubmitRegView = null;
    tvXieYiView.setOnClickListener(null);
    tvXieYiView = null;
  }
}
