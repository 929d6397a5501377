package com.nordania.xinan.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.AllType;

/**
 * Draws each child type in a grid cell with its name and a vertical divider. Inflated views are
 * cached in a ViewHolder tag.
 */
public class DepartmentChildAdapter extends BaseListAdapter<AllType> {

  public DepartmentChildAdapter(Activity activity) {
    super(activity);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    // Reads items without a null check. That is safe to reach because getCount returns 0 while the
    // list is null, so getView is not called.
    final AllType type = items.get(position);

    // Inflates only when there is no view to reuse. Recycled views bring their ViewHolder back
    // through the tag.
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = LayoutInflater.from(activity).inflate(R.layout.item_department_child_type, null);
      holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
      holder.lineView = convertView.findViewById(R.id.lineVer);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    holder.titleView.setText(type.getName());

    // The divider shows at even positions only: positions 0 and 2 show it, positions 1 and 3 hide
    // it.
    if (position % 2 == 0) {
      holder.lineView.setVisibility(View.VISIBLE);
    } else {
      holder.lineView.setVisibility(View.GONE);
    }
    return convertView;
  }

  final static class ViewHolder {
    TextView titleView;
    View lineView;
  }
}
