/*
 * Binds theme categories, each row showing the category name and a picture whose address is
 * picPrefix followed by the item's pic path.
 */
package com.nordania.xinan.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.AllType;
import com.nordania.xinan.app.utils.ImageLoader;

public class ThemeTypeAdapter extends BaseQuickAdapter<AllType, BaseViewHolder> {
    public ThemeTypeAdapter() {
        super(R.layout.item_them_type);
    }

    /**
     * Null until setPicPrefix is called; Java concatenation then writes the text null before the
     * path, so the prefix needs setting before rows bind.
     */
    String picPrefix = null;

    public void setPicPrefix(String picPrefix) {
        this.picPrefix = picPrefix;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllType item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv);
        TextView tv = (TextView) helper.getView(R.id.tv);

        String imgUrl = picPrefix + item.getPic();
        ImageLoader.getInstance()
                .loadImage(mContext.getApplicationContext(), imgUrl,
                        R.drawable.shape_default_bg_gray, imageView);
        tv.setText(item.getName());
    }
}
