/*
 * Binds canteen entries to rows with a name and a picture, reusing the same row layout as the
 * advanced-service list. getView inflates a row once, keeps its views in a CanteenViewHolder on
 * the view tag, and loads each picture from baseUrl joined with the item's pic, so setBaseUrl must
 * run before binding for the prefix to apply.
 */
package com.nordania.xinan.app.adapter2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.BaseListAdapter;
import com.nordania.xinan.app.bean.zhangzhe.MzIndex;
import com.nordania.xinan.app.utils.ImageLoader;

public class CanteenAdapter extends BaseListAdapter<MzIndex.CanteenBean> {

    /**
     * Prefix for every picture address, read at bind time; changing it affects only rows bound
     * afterwards.
     */
    String baseUrl = "";

    public CanteenAdapter(Activity act) {
        super(act);
    }

    public void setBaseUrl(String url) {
        this.baseUrl = url;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MzIndex.CanteenBean item = items.get(position);

        CanteenViewHolder vh;

        if (convertView == null) {
            vh = new CanteenViewHolder();
            // Inflated without a parent, so the row's layout params come from whatever the list
            // assigns.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_zz_service, null);
            vh.nameView = (TextView) convertView.findViewById(R.id.tv);
            vh.picView = (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(vh);
        } else {
            vh = (CanteenViewHolder) convertView.getTag();
        }

        vh.nameView.setText(item.getName());

        // With baseUrl "" and a pic of "x.png" the address is just "x.png"; the load is skipped
        // only when both parts are empty.
        String pic = baseUrl + item.getPic();
        if (!TextUtils.isEmpty(pic)) {
            ImageLoader.getInstance().loadImage(activity.getApplicationContext(), pic, R.drawable.shape_default_bg_gray, vh.picView);
        }

        return convertView;
    }

    final static class CanteenViewHolder {
        TextView nameView;
        ImageView picView;
    }
}
