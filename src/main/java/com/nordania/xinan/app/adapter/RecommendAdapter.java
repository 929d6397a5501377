/*
 * Supplies list rows for recommended services, each showing the item's name and a picture
 * addressed as picPrefix followed by pic2. Rows follow the usual recycling pattern: a row is
 * inflated only when convertView is null, and its child views are cached in a holder kept as the
 * row's tag.
 */
package com.nordania.xinan.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.RecommendItem;
import com.nordania.xinan.app.utils.ImageLoader;

public class RecommendAdapter extends BaseListAdapter<RecommendItem>{

    /**
     * Has no default, so the prefix is null until setPicPrefix is called, and Java concatenation
     * would then put the text null in front of the path.
     */
    String picPrefix;

    public void setPicPrefix(String picPrefix) {
        this.picPrefix = picPrefix;
    }

    public RecommendAdapter(Activity context) {
        super(context);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder = null;

        // The item is read before the row is prepared, so position must lie within items.
        RecommendItem item = items.get(position);

        if (convertView == null) {
            holder = new RecommendViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_recommend_service, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv);
            holder.image = (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }

        //标题
        holder.name.setText(item.getName());

        //图片
        String imgUrl = picPrefix + item.getPic2();
        // Loaded on every bind so that recycled rows don't keep a previous picture.
        ImageLoader.getInstance()
                .loadImage(activity.getApplicationContext(), imgUrl,
                        R.drawable.shape_default_bg_gray, holder.image);


        return convertView;
    }

    static final class RecommendViewHolder {
        TextView name;
        ImageView image;
    }
}
