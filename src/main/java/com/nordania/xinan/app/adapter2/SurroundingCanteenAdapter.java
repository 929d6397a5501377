/*
 * Binds each surrounding canteen's name into a single text view per row.
 */
package com.nordania.xinan.app.adapter2;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.zhangzhe.SurroundingCanteen;

public class SurroundingCanteenAdapter extends BaseQuickAdapter<SurroundingCanteen, BaseViewHolder> {

    public SurroundingCanteenAdapter() {
        super(R.layout.item_surrounding_canteen);
    }

    @Override
    protected void convert(BaseViewHolder helper, SurroundingCanteen item) {
        TextView tvName = helper.getView(R.id.tvName);

        // Concatenating with an empty string converts whatever getName returns into text before
        // setText.
        tvName.setText(item.getName() + "");
    }
}
