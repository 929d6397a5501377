/*
 * Supplies list rows for ImageFutian items, each showing the item's picture and title, using the
 * items list and activity kept by BaseListAdapter. Rows are recycled: a new row is inflated only
 * when no convertView is given, and its child views are cached in a holder stored as the row's
 * tag.
 */
package com.nordania.xinan.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.FNewIndex;
import com.nordania.xinan.app.utils.ImageLoader;

public class ImageFutianAdapter extends BaseListAdapter<FNewIndex.ImageFutian>{

    public ImageFutianAdapter(Activity context) {
        super(context);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        FutianViewHolder holder = null;

        // A recycled row already carries its holder in the tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            holder = new FutianViewHolder();
            convertView = activity.getLayoutInflater()
                    .inflate(R.layout.item_ft_mv_list, null);
            holder.image = (ImageView) convertView.findViewById(R.id.ivHead);
            holder.title = (TextView) convertView.findViewById(R.id.tvHead);
            convertView.setTag(holder);
        } else {
            holder = (FutianViewHolder) convertView.getTag();
        }

        FNewIndex.ImageFutian article = items.get(position);

        //图片
        String imgUrl = article.getPIC();
        // The picture is reloaded on every bind, since a recycled row may still show the previous
        // item's image.
        ImageLoader.getInstance()
                .loadImage(activity.getApplicationContext(), imgUrl,
                        R.drawable.shape_default_bg_gray, holder.image);

        String title = article.getTITLE();
        holder.title.setText(title);
        return convertView;
    }
    static class FutianViewHolder {
        ImageView image;
        TextView title;
    }
}
