/*
 * Shows plain strings, giving the text of the one selected row a highlight color and all other
 * rows a default color.
 */
package com.nordania.xinan.app.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;

public class SelectedStringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SelectedStringAdapter() {
        super(R.layout.item_selected_str_item);
    }

    /**
     * -1 selects no row. The setter only stores the index; colors change when rows are bound
     * again.
     */
    int selectedPosition = -1;

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv = (TextView) helper.getView(R.id.tv);
        tv.setText(item);
        if (helper.getAdapterPosition() == selectedPosition) {
            tv.setTextColor(Color.parseColor("#3C7EFF"));
        } else {
            tv.setTextColor(Color.parseColor("#333333"));
        }
    }
}
