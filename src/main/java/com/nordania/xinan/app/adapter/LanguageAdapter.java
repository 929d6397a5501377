/*
 * Binds language options: each row shows the item's label, and shows the icon only when the item
 * is enabled.
 */
package com.nordania.xinan.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.ItemStatus;

public class LanguageAdapter extends BaseQuickAdapter<ItemStatus, BaseViewHolder> {
    public LanguageAdapter() {
        super(R.layout.item_language);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemStatus item) {
        ImageView iv = (ImageView) helper.getView(R.id.iv);
        TextView tv = (TextView) helper.getView(R.id.tv);

        // GONE rather than INVISIBLE, so the icon takes no space on rows that are not enabled;
        // both branches are set because rows are reused.
        if (item.isEnabled()) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
        tv.setText(item.getLabel());
    }
}
