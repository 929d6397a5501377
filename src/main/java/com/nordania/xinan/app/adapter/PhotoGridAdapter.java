package com.nordania.xinan.app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.utils.ImageLoader;

/**
 * Shows a grid of photo paths where an empty path marks the add slot. maxCount limits when the add
 * icon appears. A delete listener is called with an index taken from a clicked view's tag.
 */
public class PhotoGridAdapter extends BaseListAdapter<String> implements View.OnClickListener {

	int maxCount = 0;
	public boolean addEnabled = true;
	OnDeleteListener listener;
	public PhotoGridAdapter(Activity activity, int maxCount) {
		super(activity);
		this.maxCount = maxCount;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new PhotoViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.item_edit_photo, null);
			viewHolder.photoView = (ImageView) convertView.findViewById(R.id.ivPhoto);
			viewHolder.addView = (ImageView) convertView.findViewById(R.id.ivAdd);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (PhotoViewHolder) convertView.getTag();
		}

		String path = items.get(position);
		if (TextUtils.isEmpty(path)) {
			// The size includes the empty add slot itself. With maxCount 3, ["a","b",""] hides the
			// add icon while ["a",""] shows it.
			if(items.size() >= maxCount) {
				viewHolder.addView.setVisibility(View.GONE);
			} else {
				viewHolder.addView.setVisibility(View.VISIBLE);
			}
			viewHolder.photoView.setVisibility(View.GONE);
		} else {
			// Both views are set in each branch, so a recycled cell never keeps the other kind's
			// state.
			viewHolder.photoView.setVisibility(View.VISIBLE);
			viewHolder.addView.setVisibility(View.GONE);
			ImageLoader.getInstance().loadImage(activity.getApplicationContext(), path,
					R.drawable.shape_default_bg_gray, viewHolder.photoView);
		}
		
		return convertView;
	}

	static class PhotoViewHolder {
		ImageView photoView;
		ImageView addView;
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must be an Integer holding the photo index. The listener is
		// optional, and without one the click is ignored.
		int index = (Integer) v.getTag();
		if(listener != null) {
			listener.onDelete(index);
		}
	}

	public void setOnDeleteListener(OnDeleteListener l) {
		listener = l;
	}

	public static interface OnDeleteListener {
		public void onDelete(int index);
	}
}
