/*
 * Binds each canteen delivery person's name and phone number into a row of item_canteen_send.
 */
package com.nordania.xinan.app.adapter2;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.zhangzhe.CanteenSend;

public class CanteenSendAdapter extends BaseQuickAdapter<CanteenSend, BaseViewHolder> {

    public CanteenSendAdapter() {
        super(R.layout.item_canteen_send);
    }

    @Override
    protected void convert(BaseViewHolder helper, CanteenSend item) {

        // Both views are looked up on every bind and overwritten, so a recycled row never shows
        // the previous person's values.
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvPhone = helper.getView(R.id.tvPhoneNum);

        tvName.setText(item.getName());
        tvPhone.setText(item.getPhone());

    }
}
