/*
 * Drives a photo picker grid: each string item is either an image address, drawn with a delete
 * button, or an empty string that acts as the add slot. The add button shows only while the list
 * is below maxCount and editable is true. A tap on delete carries the row position in the button's
 * tag and goes to the OnPhotoDeleteListener, which owns the actual removal.
 */
package com.nordania.xinan.app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.utils.ImageLoader;

/**
 * 选择图片用的adapter
 * <p/>
 */
public class PhotoGridAdapter2 extends BaseListAdapter<String> implements
        View.OnClickListener {

    /**
     * Upper bound compared against items.size(), which counts the empty add slot too.
     */
    int maxCount = 0;

    /**
     * Public flag; when false, both add and delete buttons stay hidden. Rows pick up a change only
     * when they are bound again.
     */
    public boolean editable = true;

    public PhotoGridAdapter2(Activity context, int maxCount) {
        super(context);
        this.maxCount = maxCount;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder = null;

        if (convertView == null) {
            holder = new PhotoViewHolder();
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.item_3num_edit_photo, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.ivPhoto);
            holder.add = (ImageView) convertView.findViewById(R.id.ivAdd);
            holder.delete = (ImageView) convertView.findViewById(R.id.ivDel);

            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        String imgAdress = items.get(position);

        if (TextUtils.isEmpty(imgAdress)) {

            // E.g. maxCount 3: items ["a", ""] has size 2, so add shows; ["a", "b", ""] has size
            // 3, so add hides.
            if (items.size() < maxCount && editable) {
                holder.add.setVisibility(View.VISIBLE);
            } else {
                holder.add.setVisibility(View.GONE);
            }

            holder.photo.setVisibility(View.GONE);

            holder.delete.setVisibility(View.GONE);

        } else {
            holder.photo.setVisibility(View.VISIBLE);

            holder.add.setVisibility(View.GONE);

            if (editable) {
                holder.delete.setVisibility(View.VISIBLE);
            } else {
                holder.delete.setVisibility(View.GONE);
            }


            ImageLoader
                    .getInstance()
                    .loadImage(
                            activity.getApplicationContext(),
                            imgAdress,
                            R.drawable.shape_default_bg_gray, holder.photo
                    );
        }

        // The tag is set on every bind because a recycled row's delete button may still carry an
        // older position.
        holder.delete.setTag(position);

        holder.delete.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag holds an Integer here, since this listener is set only on delete buttons whose
        // tag getView has just set.
        int position = (Integer) v.getTag();
        if (listener != null) {
            listener.onPhotoDelete(position);
        }
    }

    static class PhotoViewHolder {
        ImageView photo;
        ImageView add;
        ImageView delete;
    }

    OnPhotoDeleteListener listener;

    public void setListener(OnPhotoDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoDeleteListener {
        public void onPhotoDelete(int position);
    }
}
