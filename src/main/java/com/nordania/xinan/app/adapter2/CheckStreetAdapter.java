/*
 * Lists street entries by their head text and colors the row at selectedPosition blue, all others
 * dark grey.
 */
package com.nordania.xinan.app.adapter2;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.zhangzhe.CheckStreet;

public class CheckStreetAdapter extends BaseQuickAdapter<CheckStreet, BaseViewHolder> {

    /**
     * Starts at -1 so that, before a selection is set, no row at a normal adapter position
     * matches.
     */
    int selectedPosition = -1;

    public CheckStreetAdapter() {
        super(R.layout.item_selected_str_item);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stored here; the highlight changes when rows are bound again, such as after
        // notifyDataSetChanged.
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckStreet item) {

        TextView tv = helper.getView(R.id.tv);

        String name = item.getHead();

        tv.setText(name);

        if (helper.getAdapterPosition() == selectedPosition) {
            tv.setTextColor(Color.parseColor("#3C7EFF"));
        } else {
            tv.setTextColor(Color.parseColor("#333333"));
        }
    }
}
