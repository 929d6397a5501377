/*
 * Binds SorroundSheShiType entries as selectable rows: the selected row gets white text and the
 * clicked background shape, the others dark text and the plain shape. Each row also shows the
 * entry's name and picture. Selection is a single index held by the adapter, which callers read
 * through getSelectedPosition.
 */
package com.nordania.xinan.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.SorroundSheShiType;
import com.nordania.xinan.app.utils.ImageLoader;

public class SheShiTypeAdapter extends BaseQuickAdapter<SorroundSheShiType, BaseViewHolder>{
    public SheShiTypeAdapter() {
        super(R.layout.item_sheshi_type);
    }

    /**
     * Starts at 0, so the first row shows as selected before any choice. setSelectedPosition only
     * stores the index; rows recolor when they are next bound.
     */
    int selectedPosition = 0;

    public void setSelectedPosition(int selectPosition) {
        this.selectedPosition = selectPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, SorroundSheShiType item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv);
        TextView tvName = (TextView) helper.getView(R.id.tv);
        LinearLayout llay = (LinearLayout) helper.getView(R.id.llay);
        if (selectedPosition == helper.getAdapterPosition()) {
            tvName.setTextColor(Color.parseColor("#ffffff"));
            llay.setBackgroundResource(R.drawable.shape_sorround_sheshi_click);
        } else {
            tvName.setTextColor(Color.parseColor("#252525"));
            llay.setBackgroundResource(R.drawable.shape_sorround_sheshi);
        }
        tvName.setText(item.getName());

        String imgUrl = item.getPic();
        // An empty picture address shows the placeholder.
        if(!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().loadImage(mContext, imgUrl, R.drawable.shape_default_bg_gray, imageView);
        } else {
            imageView.setImageResource(R.drawable.shape_default_bg_gray);
        }
    }
}
