/*
 * Fills each item_activie row with an activity's title, street, address and time range. The range
 * is start and end joined by a hyphen, so "09:00" and "11:00" show as "09:00-11:00".
 */
package com.nordania.xinan.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.ActiveType;
import com.nordania.xinan.app.utils.ImageLoader;

public class ActiveAdapter extends BaseQuickAdapter<ActiveType.Active, BaseViewHolder> {
    String filter = null;

    public ActiveAdapter() {
        super(R.layout.item_activie);
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveType.Active item) {
        ImageView ivIcon = helper.getView(R.id.iv);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvStreet = helper.getView(R.id.tvStreet);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvAddres = helper.getView(R.id.tvAddress);

        tvTitle.setText(item.getTitle());
        tvStreet.setText(item.getStreet());
        tvTime.setText(item.getStart_time() + "-" + item.getEnd_time());
        tvAddres.setText(item.getAddress());


        String url = item.getPic();
        // Rows are recycled, so visibility is set in both branches. With a picture URL the image
        // is shown cropped over a gray placeholder. Without one the image is GONE, so the row
        // takes no space for it.
        if (!TextUtils.isEmpty(url)) {
            ivIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadBitmapCropped(mContext.getApplicationContext(), url, R.drawable.shape_default_bg_gray, ivIcon);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
    }
}
