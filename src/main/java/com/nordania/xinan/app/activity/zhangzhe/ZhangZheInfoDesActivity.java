/*
 * Edits one text value, either the home address (mode 0) or the diet note (mode 1), and saves it
 * to the server. start launches it for a result with the current text and mode, and initViews
 * picks the title and hint from the mode and fills the editor. Save with unchanged text just
 * closes. Otherwise a signed update request goes out, progress shows, and onResult2 returns the
 * text with result code 22 or 11 when the server code is 0, then finishes. The server message is
 * shown as a toast after a status-1 reply.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.ClearEditText;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 修改家庭住址或饮食说明
 */

public class ZhangZheInfoDesActivity extends BaseActivity implements ResultCallback {


    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.etDes)
    ClearEditText etDes;


    /**
     * Holds the caller's text for the unchanged-save check; it becomes null when the des extra is
     * absent, so any save then proceeds.
     */
    String originalText = "";

    /**
     * Values other than 0 and 1 leave the title and hint empty.
     */
    int mode;//0修改家庭住址,1修改饮食说明

    /**
     * The cast needs an Activity context; request code 1 is what the caller's onActivityResult
     * tests.
     */
    public static final void start(Context context, String des, int flag) {
        Intent intent = new Intent(context, ZhangZheInfoDesActivity.class);
        intent.putExtra("des", des);
        intent.putExtra("flag", flag);
        ((Activity)context).startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhang_zhe_info_des);
        ButterKnife.bind(this);

        initViews();
    }


    private void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);


        // A missing flag extra defaults to 0, the address mode.
        mode = getIntent().getIntExtra("flag", 0);
        originalText = getIntent().getStringExtra("des");
        tvLeft.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);

        tvRight.setText("保存");

        String title = "";
        String hint = "";
        switch (mode) {
            case 0:
                title = "家庭住址";
                hint = "请输入家庭住址";
                break;
            case 1:
                title = "饮食说明";
                hint = "请输入个人相关说明，如饮食爱好。";
                break;
        }
        tvTitle.setText(title);
        etDes.setHint(hint);
        // With no original text the field stays blank so the hint shows.
        if (!TextUtils.isEmpty(originalText)) {
            etDes.setText(originalText);
        }
    }


    @Override
    protected void onPause() {
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    @OnClick({R.id.tvLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();

                break;
            case R.id.tvRight:
                String des = etDes.getText().toString();
                // Example: opened with "A" and saved as "A", the screen closes without a request
                // or a result, so the caller keeps its text.
                if (des.equals(originalText)) {
                    finish();
                    return;
                }
                // Progress is hidden again in onResult2.
                showProgress(this);

                if (mode == 0) {
                    updateAddress(des);
                } else if (mode == 1) {
                    updateDietNote(des);

                }

                break;
        }
    }


    private void updateDietNote(String des) {
        ActionDispatcher canteenService = new CanteenServiceImpl();
        LinkedHashMap<String, String> params = new LinkedHashMap();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        // The diet note travels under the key "explain", the same name the profile's mzuser
        // reports it by.
        params.put("explain", des);

        canteenService.updateElderDietNote(this, SignUtils.sign(params, this), this);

    }

    private void updateAddress(String des) {
        ActionDispatcher canteenService = new CanteenServiceImpl();
        LinkedHashMap<String, String> params = new LinkedHashMap();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        // Sent under "address" to a separate endpoint from the diet note.
        params.put("address", des);

        canteenService.updateElderAddress(this, SignUtils.sign(params, this), this);

    }

    @Override
    public void onResult2(Object... objects) {
        boolean success = (boolean) objects[0];
        int newStatusCode = (int) objects[1];
        if (success) {
            Map<String, Object> result = (Map<String, Object>) objects[2];
            if (newStatusCode == 1 && result != null && result.size() != 0) {
                // The map carries its own code and msg; only code 0 counts as saved.
                int code = (int) result.get("code");
                String msg = (String) result.get("msg");
                if (code == 0) {
                    // The editor is read again here, so the returned text is what the field holds
                    // when the reply arrives.
                    String des = etDes.getText().toString();

                    if (mode == 1) {
                        // 11 and 22 match the branches in ZhangZheInfoActivity.onActivityResult
                        // for diet note and address.
                        setResult(11, new Intent().putExtra("des", des));
                    } else if (mode == 0) {
                        setResult(22, new Intent().putExtra("des", des));
                    }

                    finish();

                }


                // Shown for both saved and rejected codes; on success finish() has already been
                // requested, so the toast follows the closing screen.
                ToastUtils.getInstance().show(this, msg + "");

            }

        }

        // Runs for every reply, including failures and empty maps.
        hideProgress();
    }
}
