/*
 * Shows each IDType's value as the text of a single-choice row; the adapter itself keeps no
 * selection.
 */
package com.nordania.xinan.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.IDType;

public class IdTypeAdapter extends BaseQuickAdapter<IDType, BaseViewHolder>{
    public IdTypeAdapter() {
        super(R.layout.item_dan_xuan);
    }

    @Override
    protected void convert(BaseViewHolder helper, IDType item) {
        ((TextView) helper.getView(R.id.tv)).setText(item.getValue());
    }
}
