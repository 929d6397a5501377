/*
 * Binds network disk file entries, showing each file's name joined to its type with a dot, and a
 * check icon that follows the item's checked flag.
 */
package com.nordania.xinan.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.NetworkDisk;

public class NetworkDiskAdapter extends BaseQuickAdapter<NetworkDisk, BaseViewHolder> {
    public NetworkDiskAdapter() {
        super(R.layout.item_network_disk);
    }

    @Override
    protected void convert(BaseViewHolder helper, NetworkDisk item) {
        TextView tvName = (TextView) helper.getView(R.id.tvName);
        ImageView ivCheck = (ImageView) helper.getView(R.id.ivCheck);
        // Registering both icons sends their taps to the adapter's child-click listener instead of
        // the row click, so the caller can tell check from load.
        helper.addOnClickListener(R.id.ivCheck);
        helper.addOnClickListener(R.id.ivLoad);
        // E.g. FILE_NAME "report" and FILE_FROM "pdf" give "report.pdf".
        tvName.setText(item.getFILE_NAME() + "." + item.getFILE_FROM());
        if (item.isCheck()) {
            ivCheck.setImageResource(R.mipmap.bsqx_xz);
        } else {
            ivCheck.setImageResource(R.mipmap.bsxq_wxz);
        }
    }
}
