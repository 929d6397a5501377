/*
 * Binds Test items, each row showing the item's head image and product name. It also registers the
 * row's bt button, so its taps reach the adapter's child-click listener rather than the row click.
 */
package com.nordania.xinan.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.Test;
import com.nordania.xinan.app.utils.ImageLoader;

public class TestAdapter extends BaseQuickAdapter<Test, BaseViewHolder> {
    public TestAdapter() {
        super(R.layout.item_test);
    }

    @Override
    protected void convert(BaseViewHolder helper, Test item) {
        ImageView iv = (ImageView) helper.getView(R.id.iv);
        TextView tvName = (TextView) helper.getView(R.id.tv);
        helper.addOnClickListener(R.id.bt);

        // The image is loaded on every bind, with the gray shape passed as placeholder drawable.
        String imgUrl = item.getHeadImage();
        ImageLoader
                .getInstance()
                .loadImage(
                        mContext.getApplicationContext(),
                        imgUrl,
                        R.drawable.shape_default_bg_gray, iv
                );
        tvName.setText(item.getProductName());
    }
}
