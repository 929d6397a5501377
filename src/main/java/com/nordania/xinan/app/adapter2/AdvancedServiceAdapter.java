/*
 * Binds a list of advanced-service entries to rows that show a name and a picture, using the items
 * and activity held by BaseListAdapter. getView reuses each row's views through a ViewHolder kept
 * in the view tag. It builds each picture address by putting baseUrl in front of the item's pic,
 * so setBaseUrl should be called before the list is drawn.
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

public class AdvancedServiceAdapter extends BaseListAdapter<MzIndex.AdvncedBean> {

    /**
     * Stays empty until setBaseUrl runs, so rows bound before that load the item's pic value on
     * its own.
     */
    String baseUrl = "";

    public AdvancedServiceAdapter(Activity act) {
        super(act);
    }

    public void setBaseUrl(String url) {
        this.baseUrl = url;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MzIndex.AdvncedBean item = items.get(position);

        ServiceViewHolder vh;

        if (convertView == null) {
            vh = new ServiceViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_zz_service, null);
            vh.nameView = (TextView) convertView.findViewById(R.id.tv);
            vh.picView = (ImageView) convertView.findViewById(R.id.iv);
            // Storing the holder in the tag lets a recycled row skip inflation and findViewById on
            // later calls.
            convertView.setTag(vh);
        } else {
            vh = (ServiceViewHolder) convertView.getTag();
        }

        vh.nameView.setText(item.getName());

        // Loading is skipped only when baseUrl and the item's pic are both empty strings; any
        // non-empty pic always produces a non-empty address.
        String pic = baseUrl + item.getPic();
        if (!TextUtils.isEmpty(pic)) {
            ImageLoader.getInstance().loadImage(activity.getApplicationContext(), pic, R.drawable.shape_default_bg_gray, vh.picView);
        }

        return convertView;
    }

    final static class ServiceViewHolder {
        TextView nameView;
        ImageView picView;
    }
}
