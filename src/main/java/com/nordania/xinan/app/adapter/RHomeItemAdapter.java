/*
 * Binds home items into fixed-width cards showing the item's department and name. Each card's
 * width comes from the screen width reported by the hosting BaseActivity, and a fixed text is
 * removed from the department before it is shown.
 */
package com.nordania.xinan.app.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.bean.RHomeItem;

public class RHomeItemAdapter extends BaseQuickAdapter<RHomeItem, BaseViewHolder> {
    public RHomeItemAdapter() {
        super(R.layout.item_rhomeitem);
    }

    @Override
    protected void convert(BaseViewHolder helper, RHomeItem item) {
        RelativeLayout rlay = (RelativeLayout) helper.getView(R.id.rlay);
        ViewGroup.LayoutParams layoutParams = rlay.getLayoutParams();
        // Integer division runs first: a 1080 px screen gives 1080/100 = 10, times 54 = 540.
        // mContext must be a BaseActivity or the cast fails.
        layoutParams.width = ((BaseActivity) mContext).getScreenWidth()/100*54;

        TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
        TextView tvContent = (TextView) helper.getView(R.id.tvContent);
        String title = item.getItem_dpt();
        // Appending "" turns a null name into the text "null" rather than passing null to setText.
        String content = item.getItem_name() + "";
        // Every occurrence of the fixed text is removed; the isEmpty check keeps contains from
        // running on null.
        if (!TextUtils.isEmpty(title) && title.contains("\u6df1\u5733\u5e02\u65b0\u5b89\u533a")) {
            title = title.replace("\u6df1\u5733\u5e02\u65b0\u5b89\u533a", "");
        }
        tvTitle.setText(title);
        tvContent.setText(content);
    }
}
