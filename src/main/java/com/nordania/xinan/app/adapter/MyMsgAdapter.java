/*
 * Binds message entries, putting each message's content in the title view and its creation time in
 * the time view.
 */
package com.nordania.xinan.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.MyMsg;

public class MyMsgAdapter extends BaseQuickAdapter<MyMsg, BaseViewHolder> {
    public MyMsgAdapter() {
        super(R.layout.item_my_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMsg item) {
        TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
        TextView tvTime = (TextView) helper.getView(R.id.tvTime);
        // Both texts are shown as stored, with no trimming or date formatting.
        tvTitle.setText(item.getCONTENT());
        tvTime.setText(item.getCREATETIME());
    }
}
