/*
 * Shows a popup with one ConvenientList item's name, address, phone and introduction, using a
 * fixed placeholder for an empty address, phone or introduction. The raw phone number is kept as
 * the tag of the phone view. Tapping the phone asks the hosting BaseActivity for the CALL_PHONE
 * permission and dials from the permission callback. The image button hands the item back through
 * ConvenientClickListener and then closes the popup.
 */
package com.nordania.xinan.app.customview;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.service.LifecycleCallback;
import com.nordania.xinan.app.bean.ConvenientList;
import com.nordania.xinan.app.utils.CommonUtils;

public class ServiceInfoPopup extends razerdp.basepopup.BasePopupWindow implements View.OnClickListener {

    TextView titleView;
    TextView addressView;
    TextView telView;
    ImageView confirmButton;
    TextView infoView;

    /**
     * activity must be a BaseActivity, since the phone click casts it to one to request the
     * permission; item must not be null, as its getters are called at once.
     */
    public ServiceInfoPopup(final Activity activity, final ConvenientClickListener listener, final ConvenientList.ConvenientListItem item) {
        super(activity);

        titleView = (TextView) findViewById(R.id.tvTitle);
        addressView = (TextView) findViewById(R.id.tvAddress);
        telView = (TextView) findViewById(R.id.tvTel);
        infoView = (TextView)findViewById(R.id.tvInfo);
        confirmButton = (ImageView) findViewById(R.id.ivBtn);

        // The name is shown as-is, with no placeholder, unlike the address, phone and
        // introduction.
        String title = item.getConvenient_name();
        String address = "地址：" + (TextUtils.isEmpty(item.getConvenient_address()) ? "暂无" : item.getConvenient_address());
        String tel = "电话：" + (TextUtils.isEmpty(item.getConvenient_phone()) ? "暂无" : item.getConvenient_phone());
        String des = item.getConvenient_introduce();
        titleView.setText(title);
        addressView.setText(address);
        telView.setText(tel);
        // The tag holds the unformatted number, which may be empty or null, while the label shows
        // the prefixed or placeholder text; the click handler reads only the tag.
        telView.setTag(item.getConvenient_phone());
        infoView.setText(TextUtils.isEmpty(des) ? "暂无" : des);


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener, if any, is notified before dismiss() runs.
                    listener.onItemClick(item);
                }
                dismiss();
            }
        });

        telView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null){
                    final String tel = (String)view.getTag();
                    // With no number stored, the tap does nothing, even though the label shows the
                    // placeholder.
                    if (!TextUtils.isEmpty(tel)){
                        ((BaseActivity)activity).requestPermissionsWithCallback(activity, new LifecycleCallback() {
                            @Override
                            public void onStart() {
                                // The call is placed from the callback's onStart; its onStop does
                                // nothing.
                                CommonUtils.callPhone(activity, tel);
                            }

                            @Override
                            public void onStop() {

                            }
                        }, Manifest.permission.CALL_PHONE);
                    }
                }
            }
        });
    }

    @Override
    protected Animation initShowAnimation() {
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(getDefaultAlphaAnimation());
        return animationSet;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_service_info);
    }

    @Override
    protected Animation initExitAnimation() {
        // No exit animation is set, while showing uses the default alpha animation.
        return null;
    }


    public interface ConvenientClickListener{
        void onItemClick(ConvenientList.ConvenientListItem item);
    }
}
