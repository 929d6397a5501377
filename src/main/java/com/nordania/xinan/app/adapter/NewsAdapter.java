/*
 * Binds news rows with an optional picture, a title, a source and a time. Each text is trimmed
 * when present. The picture view is removed when the item has no image address, and a missing
 * source is replaced by a fixed string resource.
 */
package com.nordania.xinan.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.News;
import com.nordania.xinan.app.utils.ImageLoader;

public class NewsAdapter extends BaseQuickAdapter<News, BaseViewHolder> {
    public NewsAdapter() {
        super(R.layout.item_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv);
        TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
        TextView tvFrom = (TextView) helper.getView(R.id.tvFrom);
        TextView tvTime = (TextView) helper.getView(R.id.tvTime);
        String imgUrl = item.getImage();
        //图片
        if (!TextUtils.isEmpty(imgUrl)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance()
                    .loadImage(mContext.getApplicationContext(), imgUrl,
                            R.drawable.shape_default_bg_gray, imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

        //标题
        String title = item.getTitle();
        // TextUtils.isEmpty is true for null and for "", so trim is only called on real text.
        if (!TextUtils.isEmpty(title)) {
            title = title.trim();
        }
        tvTitle.setText(title);

        //tvFrom
        String source = item.getNewsfrom();
        if (!TextUtils.isEmpty(source)) {
            source = source.trim();
        } else {
            // A null or empty source shows the tx154_text resource instead of a blank.
            source = mContext.getString(R.string.tx154_text);
        }
        tvFrom.setText(source);

        //time
        String time = item.getNewstime();
        if (!TextUtils.isEmpty(time)) {
            time = time.trim();
        }
        tvTime.setText(time);
    }
}
