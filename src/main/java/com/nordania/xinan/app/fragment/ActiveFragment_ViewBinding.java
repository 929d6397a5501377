package com.nordania.xinan.app.fragment;

import android.support.annotation.as;
import android.support.annotation.i;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.d;

import com.nordania.xinan.R;

public class ActiveFragment_ViewBinding implements Unbinder {
  private ActiveFragment target;

  @as
  public ActiveFragment_ViewBinding(ActiveFragment target, View source) {
    this.target = target;

    // Each field is looked up by id inside source. The quoted name only labels the field in error
    // messages.
    target.rv = d.b(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llayNoneData = d.b(source, R.id.llayNoneData, "field 'llayNoneData'", LinearLayout.class);
    target.tvNoneHint = d.b(source, R.id.tvNoneHint, "field 'tvNoneHint'", TextView.class);
  }

  @Override
  @i
  public void a() {
    ActiveFragment target = this.target;
    // A second call throws. target is cleared first so the fragment is no longer referenced from
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.llayNoneData = null;
    target.tvNoneHint = null;
  }
}
