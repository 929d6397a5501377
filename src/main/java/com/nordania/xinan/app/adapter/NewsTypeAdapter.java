/*
 * Binds news categories, each row showing the category's picture and name. Unlike the prefixed
 * adapters, the pic address is passed to ImageLoader exactly as stored.
 */
package com.nordania.xinan.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.NewsType;
import com.nordania.xinan.app.utils.ImageLoader;

public class NewsTypeAdapter extends BaseQuickAdapter<NewsType, BaseViewHolder> {
    public NewsTypeAdapter() {
        super(R.layout.item_newest_new_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsType item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv);
        TextView tv = (TextView) helper.getView(R.id.tv);
        String imgUrl = item.getPic();
        //图片
        ImageLoader.getInstance()
                .loadImage(mContext.getApplicationContext(), imgUrl,
                        R.drawable.shape_default_bg_gray, imageView);
        tv.setText(item.getName());
    }
}
