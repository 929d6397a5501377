/*
 * Shows comment photos in a grid built from a list of strings, where a non-empty string is a photo
 * address and an empty string marks the slot for adding a photo. getView decides per row whether
 * the add icon, the photo or the delete icon shows, based on editable and on whether the list is
 * smaller than maxCount. Each delete icon carries its row position in its tag, and onClick hands
 * that position to the OnPhotoDeleteListener registered through setOnDeleteListener.
 */
package com.nordania.xinan.app.adapter2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.BaseListAdapter;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.ImageLoader;

public class CommentPhotoAdapter extends BaseListAdapter<String> implements View.OnClickListener {

    /**
     * Limit on list size for showing the add icon; the empty add slot itself counts toward
     * items.size().
     */
    int maxCount = 0;
    OnPhotoDeleteListener listener;

    /**
     * Public so a caller can switch it off after construction; when false, neither add nor delete
     * icons appear.
     */
    public boolean editable = true;

    public CommentPhotoAdapter(Activity act, int max) {
        super(act);
        maxCount = max;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommentPhotoViewHolder mHolder;

        if (convertView == null) {
            mHolder = new CommentPhotoViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_comment_edit_photo, null);
            mHolder.photoView = (ImageView) convertView.findViewById(R.id.ivPhoto);
            mHolder.addView = (ImageView) convertView.findViewById(R.id.ivAdd);
            mHolder.deleteView = (ImageView) convertView.findViewById(R.id.ivDel);
            convertView.setTag(mHolder);
        } else {
            mHolder = (CommentPhotoViewHolder) convertView.getTag();
        }

        String value = items.get(position);
        if (TextUtils.isEmpty(value)) {
            // Example: maxCount 9 with three photos plus the empty slot gives size 4, so the add
            // icon shows; eight photos plus the slot reach size 9 and hide it.
            if (items.size() < maxCount && editable) {
                mHolder.addView.setVisibility(View.VISIBLE);
            } else {
                mHolder.addView.setVisibility(View.GONE);
            }
            mHolder.photoView.setVisibility(View.GONE);
            mHolder.deleteView.setVisibility(View.GONE);
        } else {
            mHolder.photoView.setVisibility(View.VISIBLE);
            mHolder.addView.setVisibility(View.GONE);

            if (editable) {
                mHolder.deleteView.setVisibility(View.VISIBLE);
            } else {
                mHolder.deleteView.setVisibility(View.GONE);
            }

            // Relative paths are resolved against the stored image root path
            if (!value.contains("https") && !value.contains("http")) {
                String baseUrl = PreferenceHelper.getString2(AppConfig.imageRootPathKey);
                value = baseUrl + value;
            }
            ImageLoader.getInstance().loadImage(activity.getApplicationContext(), value, R.drawable.shape_default_bg_gray, mHolder.photoView);
        }

        // The tag and listener are set on every bind because a recycled row's delete icon would
        // otherwise report the position it held before.
        mHolder.deleteView.setTag(position);
        mHolder.deleteView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Reads back the Integer stored in getView and unboxes it to the row index.
        int position = (int) view.getTag();
        if (listener != null) {
            // Without a listener the click does nothing; the adapter never removes the item
            // itself.
            listener.onDelete(position);
        }
    }

    public void setOnDeleteListener(OnPhotoDeleteListener l) {
        this.listener = l;
    }

    public interface OnPhotoDeleteListener {
        void onDelete(int position);
    }

    static class CommentPhotoViewHolder {
        ImageView photoView;
        ImageView addView;
        ImageView deleteView;
    }
}
