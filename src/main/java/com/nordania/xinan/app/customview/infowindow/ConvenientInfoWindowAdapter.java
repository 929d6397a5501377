/*
 * Fills AMap marker info windows for convenience-service points, reading a JSON-encoded
 * ConvenientListItem from the marker title. getInfoWindow returns null so the map keeps its
 * default frame and asks getInfoContents instead. That method inflates the layout once, reuses the
 * same view for every marker, and refills it through fillContents.
 */
package com.nordania.xinan.app.customview.infowindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.ConvenientList;
import com.google.gson.Gson;

/**
 * 填充数据到InfoWindow
 */
public class ConvenientInfoWindowAdapter implements AMap.InfoWindowAdapter {

    Context context;

    View infoView = null;

    public ConvenientInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    // 这个方法返回view 就是自定义infowindow
    @Override
    public View getInfoContents(Marker marker) {

        // One view is shared by all markers, so every call must overwrite what the previous marker
        // left.
        if (infoView == null) {
            infoView = LayoutInflater.from(context).inflate(
                    R.layout.custom_info_window, null);
        }
        fillContents(marker, infoView);
        return infoView;
    }

    public void fillContents(Marker marker, View infoView) {
        ImageView iv = (ImageView) infoView.findViewById(R.id.iv);
        // This point type has no picture or time, so both are hidden each time.
        iv.setVisibility(View.GONE);
        TextView tvTime = (TextView) infoView.findViewById(R.id.tvTime);
        tvTime.setVisibility(View.GONE);
        TextView tvTitle = (TextView) infoView.findViewById(R.id.tvTitle);
        TextView tvAddress = (TextView) infoView.findViewById(R.id.tvAddress);
        String target = marker.getTitle();
        // With an empty title the method stops here, so title and address keep whatever the shared
        // view last showed.
        if(TextUtils.isEmpty(target)){
            return;
        }
        ConvenientList.ConvenientListItem convenientListItem= new Gson().fromJson(target, ConvenientList.ConvenientListItem.class);
        String name = convenientListItem.getConvenient_name();
        String address = convenientListItem.getConvenient_address();
        String phone = convenientListItem.getConvenient_phone();
        // Phone is appended only when present: name "A" with phone "123" gives "A Tel:123", and
        // with no phone "A " with a trailing space.
        tvTitle.setText("" + name+" "+(!TextUtils.isEmpty(phone)?"Tel:"+phone:""));
        tvAddress.setText(address);
    }
}
