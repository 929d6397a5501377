/*
 * Fills AMap marker info windows for service locations. The marker title holds JSON for a
 * ServiceType.AdrsBean, and the snippet holds a base URL that is prefixed to the picture path. A
 * single inflated view is reused for every marker. When the parsed entry has a nested bean, the
 * window shows picture, name, start time and address. Otherwise it hides picture and time and
 * shows the entry's own name and address.
 */
package com.nordania.xinan.app.customview.infowindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.ServiceType;
import com.nordania.xinan.app.utils.ImageLoader;
import com.google.gson.Gson;

/**
 * 填充数据到InfoWindow
 */
public class ServiceInfoWindowAdapter implements AMap.InfoWindowAdapter {

    Context context;

    View infoView = null;

    public ServiceInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    // 这个方法返回view 就是自定义infowindow
    @Override
    public View getInfoContents(Marker marker) {

        // Shared across markers, which is why each branch below sets the visibility of both the
        // picture and the time.
        if (infoView == null) {
            infoView = LayoutInflater.from(context).inflate(
                    R.layout.custom_info_window, null);
        }
        fillContents(marker, infoView);
        return infoView;
    }

    public void fillContents(Marker marker, View infoView) {
        ImageView iv = (ImageView) infoView.findViewById(R.id.iv);
        TextView tvTitle = (TextView) infoView.findViewById(R.id.tvTitle);
        TextView tvTime = (TextView) infoView.findViewById(R.id.tvTime);
        TextView tvAddress = (TextView) infoView.findViewById(R.id.tvAddress);
        String target = marker.getTitle();
        String baseUrl = marker.getSnippet();
        ServiceType.AdrsBean markerInfo = new Gson().fromJson(target, ServiceType.AdrsBean.class);
        // The nested bean decides the layout: present means a full service card, absent means name
        // and address only.
        if (markerInfo.getBean()!=null){
            iv.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            try {
                // The URL is plain concatenation, so snippet "base/" and pic "x.png" give
                // "base/x.png"; the gray drawable is the placeholder.
                ImageLoader.getInstance().loadImage(context, baseUrl+markerInfo.getBean().getPic(), R.drawable.shape_default_bg_gray, iv);
                // The empty-string prefix turns a null field into the text "null" instead of
                // throwing.
                tvTitle.setText(""+markerInfo.getBean().getName());
                tvTime.setText(""+markerInfo.getBean().getStarttime());
                tvAddress.setText(""+markerInfo.getAddress());
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            iv.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            try {
                // Uses the outer entry's name, since there is no nested bean to read from.
                tvTitle.setText(""+markerInfo.getName());
                tvAddress.setText(""+markerInfo.getAddress());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
