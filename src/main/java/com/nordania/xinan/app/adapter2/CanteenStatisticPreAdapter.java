/*
 * Shows statistic choices as chip-like text items, drawing checked items with white text on a
 * filled blue background and unchecked ones with blue text on a blue border.
 */
package com.nordania.xinan.app.adapter2;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.zhangzhe.CanteenStatisticPre;

public class CanteenStatisticPreAdapter extends BaseQuickAdapter<CanteenStatisticPre, BaseViewHolder> {

    public CanteenStatisticPreAdapter() {
        super(R.layout.item_canteen_statistic_pre);
    }

    @Override
    protected void convert(BaseViewHolder helper, CanteenStatisticPre item) {

        String msg = item.getName();

        TextView tvValue = helper.getView(R.id.tvValue);

        tvValue.setText(msg);

        // Both branches set color and background together, so a recycled row switching state never
        // keeps the other state's look; a redraw is needed after isCheck changes.
        if (item.isCheck()) {
            tvValue.setTextColor(Color.parseColor("#ffffff"));
            tvValue.setBackgroundResource(R.drawable.shape_blue_bg_2dp_small);
        } else {
            tvValue.setTextColor(Color.parseColor("#3C7EFF"));
            tvValue.setBackgroundResource(R.drawable.shape_blue_border_bg_2dp_small);
        }
    }
}
