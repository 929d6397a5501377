/*
 * Binds each result row: an icon, title, description and status hint, plus a check mark and
 * accessibility text that follow the item's selected flag.
 */
package com.nordania.xinan.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.CompleteInfoResult;
import com.nordania.xinan.app.utils.ImageLoader;

public class CompleteInfoAdapter extends BaseQuickAdapter<CompleteInfoResult, BaseViewHolder> {
    String filter = null;

    public CompleteInfoAdapter() {
        super(R.layout.item_complete_info_result);
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override

    protected void convert(BaseViewHolder helper, CompleteInfoResult item) {
        LinearLayout view = helper.getView(R.id.llayInfoResult);
        ImageView imageView = helper.getView(R.id.ivSelect);
        ImageView iconImageView = helper.getView(R.id.iv);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvSubtitle = helper.getView(R.id.tvDes);
        TextView tvHint = helper.getView(R.id.tvHint);

        // Accomplished wins over the verify check. accomplish 1 shows the gray tx145 hint even
        // when isverify is 0. Otherwise isverify 0 shows the blue tx146 hint. Any other case
        // clears the hint.
        if (item.getAccomplish() == 1) {
            tvHint.setTextColor(Color.parseColor("#888888"));
            tvHint.setText("(" + mContext.getString(R.string.tx145_text) + ")");
        } else if (item.getIsverify() == 0) {
            tvHint.setTextColor(Color.parseColor("#3C7EFF"));
            tvHint.setText("(" + mContext.getString(R.string.tx146_text) + ")");
        } else {
            tvHint.setText("");
        }

        // filter is put in front of the picture path to form the image URL. setFilter therefore
        // changes every icon bound after it.
        String url = filter + item.getPic();
        ImageLoader.getInstance().loadImage(mContext.getApplicationContext(), url, R.drawable.shape_default_bg_gray, iconImageView);

        String title = item.getTitle();
        tvTitle.setText(title);
        tvSubtitle.setText(item.getDescribe());


        // A value of 0 hides the check mark and uses the plain title as the content description.
        // Any other value shows the check mark and puts the tx72 string before the title, so
        // screen readers announce the selected state.
        int selected = item.getS();
        if (selected == 0) {
            // 选项没有被选中
            imageView.setVisibility(View.GONE);
            view.setContentDescription(title);
        } else {
            // 选项被选中
            imageView.setVisibility(View.VISIBLE);
            view.setContentDescription(mContext.getString(R.string.tx72_text) + title);
        }

    }
}
