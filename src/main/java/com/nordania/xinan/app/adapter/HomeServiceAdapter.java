/*
 * Fills item_home_find_ft rows for home service entries by loading each entry's picture, addressed
 * as the stored prefix followed by the entry's pic1 path, with the gray shape as placeholder.
 */
package com.nordania.xinan.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.FNewIndex;
import com.nordania.xinan.app.utils.ImageLoader;

/**
 首页
 */

public class HomeServiceAdapter extends BaseQuickAdapter<FNewIndex.ServiceBean, BaseViewHolder>{
    /**
     * Empty by default, so without setPicPrefix the pic1 value alone is used as the address.
     */
    String picPrefix = "";

    public void setPicPrefix(String picPrefix) {
        this.picPrefix = picPrefix;
    }

    public HomeServiceAdapter() {
        super(R.layout.item_home_find_ft);
    }

    @Override
    protected void convert(BaseViewHolder helper, FNewIndex.ServiceBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv);
        ImageLoader.getInstance()
                .loadImage(mContext.getApplicationContext(),  picPrefix + item.getPic1(),
                        R.drawable.shape_default_bg_gray, imageView);
    }
}
