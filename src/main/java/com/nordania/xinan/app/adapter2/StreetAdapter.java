/*
 * Lists streets by name and colors the row whose adapter position equals selectedPosition blue,
 * and the rest dark grey.
 */
package com.nordania.xinan.app.adapter2;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.zhjj.Street;

public class StreetAdapter extends BaseQuickAdapter<Street, BaseViewHolder> {

    /**
     * Starts at -1, so no row at a normal adapter position is highlighted until a selection is
     * set.
     */
    int selectedPosition = -1;

    public StreetAdapter() {
        super(R.layout.item_selected_area);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Stores one more than the given index, so passing 0 highlights adapter position 1;
        // callers pass an index one lower than this adapter's position.
        this.selectedPosition = selectedPosition + 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, Street item) {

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
