/*
 * Shows a user's profile and lets the diet note and home address be edited. onCreate binds the
 * views and calls initViews, which shows progress and sends a signed request carrying the stored
 * token. The service answers through onResult2, which fills the photo, name, area, category,
 * phone, note and address, then hides progress. Tapping the note or address row opens
 * ZhangZheInfoDesActivity for a result, passing the current text and a mode. onActivityResult
 * copies the saved text back, choosing the view by result code 11 or 22.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.bean.zhangzhe.Mzuser;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用户基本信息，可修改饮食说明和家庭住址
 */

public class ZhangZheInfoActivity extends BaseActivity implements ResultCallback {


    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvTel)
    TextView tvTel;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.rlayDes)
    RelativeLayout rlayDes;
    @BindView(R.id.tvAddress)
    TextView tvAddress;

    /**
     * The title extra is read back by initViews as the header text.
     */
    public static final void start(Context context, String title) {
        Intent intent = new Intent(context, ZhangZheInfoActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhangzhe_info);
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onPause() {
        // The notifier receives this activity on pause but nothing on resume; both calls run
        // before the superclass method.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    private void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);

        String title = getIntent().getStringExtra("title");
        // Appending "" turns a missing extra into the literal text "null" rather than passing null
        // to setText.
        tvTitle.setText(title + "");

        // The indicator stays up until onResult2 runs, which hides it whatever the outcome.
        showProgress(this);
        loadElderInfo();
    }

    private void loadElderInfo() {
        ActionDispatcher canteenService = new CanteenServiceImpl();
        // LinkedHashMap keeps the keys in insertion order when the map is handed to
        // SignUtils.sign.
        LinkedHashMap<String, String> params = new LinkedHashMap();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));

        canteenService.loadElderInfo(this, SignUtils.sign(params, this), this);
    }

    @Override
    public void onResult2(Object... objects) {
        // objects holds the success flag, a status code and the result map, in that order; the
        // casts fail if the service sends other types.
        boolean success = (boolean) objects[0];
        int newStatusCode = (int) objects[1];
        if (success) {
            Map<String, Object> result = (Map<String, Object>) objects[2];
            // Only status 1 with a non-empty map is used as data; any other answer leaves the
            // views as they were but still reaches hideProgress.
            if (newStatusCode == 1 && result != null && result.size() != 0) {
                Mzuser mzuser = (Mzuser) result.get("mzuser");
                if (mzuser != null) {
                    String userpic = mzuser.getUserpic();
                    String name = mzuser.getName();
                    String worksname = mzuser.getWorksname();
                    int type = mzuser.getType();
                    String sType = "";
                    // Category numbers map to labels, and any value other than 0 or 1, for example
                    // 5, shows 其他.
                    switch (type) {
                        case 0:
                            sType = "一类";
                            break;
                        case 1:
                            sType = "二类";
                            break;
                        default:
                            sType = "其他";
                            break;
                    }

                    String contactsphone = mzuser.getContactsphone();
                    String explain = mzuser.getExplain();
                    String address = mzuser.getAddress();

                    // Without a picture URL the head view keeps its layout image; with one, the
                    // gray shape serves as the loader's placeholder.
                    if (!TextUtils.isEmpty(userpic)) {
                        ImageLoader.getInstance().loadImage(currentActivity.getApplicationContext(), userpic,
                                R.drawable.shape_default_bg_gray, ivHead);
                    }
                    // Null or empty fields are shown as empty text.
                    tvName.setText(TextUtils.isEmpty(name) ? "" : name);
                    tvArea.setText(TextUtils.isEmpty(worksname) ? "" : worksname);
                    tvType.setText(sType);
                    tvTel.setText(TextUtils.isEmpty(contactsphone) ? "" : contactsphone);
                    tvDes.setText(TextUtils.isEmpty(explain) ? "" : explain);
                    tvAddress.setText(TextUtils.isEmpty(address) ? "" : address);

                }

            }

        }

        hideProgress();

    }


    /**
     * rlayAddress is bound for clicks only and has no field.
     */
    @OnClick({R.id.tvLeft, R.id.rlayDes,R.id.rlayAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();

                break;
            case R.id.rlayDes://饮食说明
                // Mode 1 edits the diet note and mode 0 the address; the shown text seeds the
                // editor, which compares against it to skip unchanged saves.
                ZhangZheInfoDesActivity.start(ZhangZheInfoActivity.this, tvDes.getText().toString(),1);

                break;
            case R.id.rlayAddress://家庭住址
                ZhangZheInfoDesActivity.start(ZhangZheInfoActivity.this, tvAddress.getText().toString(),0);


                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one ZhangZheInfoDesActivity.start always uses; result 11 carries a
        // saved diet note and 22 an address, as set in its onResult2.
        if(requestCode == 1 && resultCode == 11){
            //修改饮食说明
            if(data != null){
                String des = data.getStringExtra("des");
                // A missing extra would display as "null" because of the appended "".
                tvDes.setText(des + "");
            }
        }else if(requestCode == 1 && resultCode == 22){
            //修改家庭住址
            if(data != null){
                String des = data.getStringExtra("des");
                tvAddress.setText(des + "");

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
