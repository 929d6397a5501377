/*
 * Binds meal-record comments to rows showing the time, the text, a star rating and a picture grid.
 * For each row it builds a new read-only CommentPhotoAdapter and fills it from the comma-separated
 * comment_pic string.
 */
package com.nordania.xinan.app.adapter2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.zhangzhe.MealRecordCommentInfo;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MealRecordCommentAdapter extends BaseQuickAdapter<MealRecordCommentInfo, BaseViewHolder> {

    public MealRecordCommentAdapter() {
        super(R.layout.item_meal_record_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, MealRecordCommentInfo item) {

        RatingBar ratingBar = helper.getView(R.id.ratingBar);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvInfo = helper.getView(R.id.tvInfo);
        MyGridView gvPic = helper.getView(R.id.gvPic);

        // Turns off clicks, the pressed state and enabling on the picture grid, so its cells do
        // not act as pressable items inside the row.
        gvPic.setClickable(false);
        gvPic.setPressed(false);
        gvPic.setEnabled(false);

        // A new adapter is made on every bind; with max 0 and editable false, add and delete icons
        // stay hidden. The cast requires the adapter's context to be an Activity.
        CommentPhotoAdapter commentPhotoAdapter = new CommentPhotoAdapter((Activity) mContext, 0);
        commentPhotoAdapter.editable = false;
        gvPic.setAdapter(commentPhotoAdapter);

        String commentMsg = item.getComment_msg();
        int level = item.getComment_level();
        String pics = item.getComment_pic();

        String time = item.getTime();
        tvTime.setText(time);
        tvInfo.setText(commentMsg);
        // The integer comment level is used directly as the number of filled stars.
        ratingBar.setRating(level);

        // When pics is empty nothing is set, so the fresh adapter keeps its initial items.
        if (!TextUtils.isEmpty(pics)) {
            List<String> photos = new ArrayList<>();
            // Example: "a.jpg,b.jpg" gives two entries, each prefixed with AppConfig.getBaseUrl();
            // a lone "a.jpg" is added unprefixed, and CommentPhotoAdapter then prefixes it with
            // the stored image root because it contains no "http".
            if (pics.contains(",")) {
                String pArr[] = pics.split(",");
                for (String pic : pArr) {
                    pic = AppConfig.getBaseUrl() + pic;
                    photos.add(pic);
                }
            } else {
                photos.add(pics);
            }
            commentPhotoAdapter.setItems(photos);
        }
    }
}
