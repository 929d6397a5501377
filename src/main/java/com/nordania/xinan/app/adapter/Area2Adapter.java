/*
 * Lists second-level area names and colours the row at selectedPosition blue and the others dark
 * gray. The default of -1 means no row is highlighted.
 */
package com.nordania.xinan.app.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.ShiXiangOne;

public class Area2Adapter extends BaseQuickAdapter<ShiXiangOne.Children2, BaseViewHolder> {
  int selectedPosition = -1;

  public Area2Adapter() {
    super(R.layout.item_selected_area1);
  }

  public void setSelectedPosition(int position) {
    // Only stores the index. Colours change when rows are next bound.
    this.selectedPosition = position;
  }

  @Override
  protected void convert(BaseViewHolder helper, ShiXiangOne.Children2 item) {
    TextView tv = helper.getView(R.id.tv);
    tv.setText(item.getName());
    // Compared with the holder's adapter position, so the stored index must count any header rows
    // too.
    if (helper.getAdapterPosition() == selectedPosition) {
      tv.setTextColor(Color.parseColor("#3C7EFF"));
    } else {
      tv.setTextColor(Color.parseColor("#333333"));
    }
  }
}
