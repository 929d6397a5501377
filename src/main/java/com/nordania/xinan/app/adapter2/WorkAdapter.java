/*
 * Lists the works under a street by name and colors the row at selectedPosition blue, the others
 * dark grey.
 */
package com.nordania.xinan.app.adapter2;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.zhjj.Street;

public class WorkAdapter extends BaseQuickAdapter<Street.Work, BaseViewHolder> {

    /**
     * Starts at -1, so nothing is highlighted until setSelectedPosition is called and rows are
     * rebound.
     */
    int selectedPosition = -1;

    public WorkAdapter() {
        super(R.layout.item_selected_area);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Unlike StreetAdapter, the index is stored as given and compared directly with the
        // adapter position.
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, Street.Work item) {

        TextView tv = helper.getView(R.id.tv);

        String name = item.getName();

        tv.setText(name);

        if (helper.getAdapterPosition() == selectedPosition) {
            tv.setTextColor(Color.parseColor("#3C7EFF"));
        } else {
            tv.setTextColor(Color.parseColor("#333333"));
        }
    }
}
