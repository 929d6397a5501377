/*
 * Shows a popup with a canteen's details, filled once in the constructor from a
 * MzUserCanteenProduct.Canteen. The views come from the popup_pop_moreinfo layout that
 * onCreatePopupView supplies, and the constructor binds them by id. The boolean argument picks
 * between a canteen layout, with score and monthly sales, and a plain service layout that hides
 * that row. Tapping the phone icon asks for the CALL_PHONE permission before dialling. Tapping the
 * address opens a location screen, but only when the canteen has coordinates.
 */
package com.nordania.xinan.app.customview;

import android.Manifest;
import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.AdrsLocationInfoActivity;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.service.LifecycleCallback;
import com.nordania.xinan.app.bean.zhangzhe.MzUserCanteenProduct;
import com.nordania.xinan.app.utils.CommonUtils;

import razerdp.basepopup.BasePopupWindow;

public class CanteenInfoPopup extends BasePopupWindow implements View.OnClickListener {

    TextView scoreView;
    TextView salesView;
    LinearLayout topLayout;
    ImageView phoneIcon;
    TextView titleView;
    TextView infoView;
    TextView addressView;

    /**
     * When downOrDown is true, the top row is shown and the title becomes "饭店介绍". When it is
     * false, the row is hidden and the title stays "服务内容". The context must be a BaseActivity,
     * because the phone click handler casts it to one.
     */
    public CanteenInfoPopup(final Activity context, final MzUserCanteenProduct.Canteen canteen, boolean downOrDown) {
        super(context);
        scoreView = (TextView) findViewById(R.id.tvStart);
        salesView = (TextView) findViewById(R.id.tvSaleNum);
        topLayout = (LinearLayout) findViewById(R.id.llayTop);
        // The phone number is stored as the icon's tag, and the phone click handler reads it back
        // from the tag. The address handler uses this captured local instead.
        final String phone = canteen.getService_phone();
        phoneIcon = (ImageView) findViewById(R.id.tvTel);
        titleView = (TextView) findViewById(R.id.tvTitle);
        infoView = (TextView) findViewById(R.id.tvInfo);
        addressView = (TextView) findViewById(R.id.tvAddress);
        String title = "服务内容";
        if (downOrDown) {
            topLayout.setVisibility(View.VISIBLE);
            title = "饭店介绍";
            String levelStr = canteen.getComment_level();
            String saleTxt = "月售：" + canteen.getNum();
            scoreView.setText(levelStr + "分");
            salesView.setText(saleTxt);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        String explain = canteen.getExplain();
        final String address = canteen.getAddress();
        // The explain text is parsed as HTML. When it is null or empty, "无" is shown in its place.
        if (!TextUtils.isEmpty(explain)) {
            infoView.setText(Html.fromHtml(explain));
        } else {
            infoView.setText("无");
        }
        phoneIcon.setTag(phone);
        phoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = (String) v.getTag();
                ((BaseActivity) context).requestPermissionsWithCallback(context, new LifecycleCallback() {
                    @Override
                    public void onStart() {
                        CommonUtils.callPhone(context, phone);
                    }

                    @Override
                    public void onStop() {

                    }
                }, Manifest.permission.CALL_PHONE);
            }
        });
        titleView.setText(title);
        addressView.setText(address);
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String longitude = canteen.getLongitude();
                String latitude = canteen.getLatitude();
                // If either coordinate is null or empty, the tap does nothing. Otherwise the
                // location screen gets the coordinates, name, address and the phone captured
                // above.
                if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                    AdrsLocationInfoActivity.start(context, longitude, latitude, canteen.getName(), address, phone);
                }
            }
        });
    }

    @Override
    public View onCreatePopupView() {
        // The constructor's findViewById lookups resolve against this layout.
        View popupView = createPopupById(R.layout.popup_pop_moreinfo);
        return popupView;
    }

    @Override
    protected Animation initExitAnimation() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        // Passing false means the set does not share an interpolator, so the animation from
        // getDefaultAlphaAnimation() keeps its own.
        AnimationSet set = new AnimationSet(false);
        // The set holds only the default alpha animation, so showing the popup is a fade.
        Animation shift = getDefaultAlphaAnimation();
        set.addAnimation(shift);
        return set;
    }

    @Override
    public void onClick(View v) {
    }
}
