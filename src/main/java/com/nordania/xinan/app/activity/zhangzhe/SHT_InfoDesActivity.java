/*
 * Edits the canteen description, saves it to the server and returns the saved text to the screen
 * that opened it. start passes the current description as the "des" extra and launches for result
 * with request code 1. initViews keeps that value in des and pre-fills the editor. Saving
 * unchanged text closes the screen at once; otherwise the token and explain are sent through
 * CanteenServiceImpl. When onResult2 gets code 0, it sets result 11 with the new text and
 * finishes.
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
import com.nordania.xinan.app.utils.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class SHT_InfoDesActivity extends BaseActivity implements ResultCallback {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.etDes)
    ClearEditText etDes;

    /**
     * ctx must be an Activity, because it is cast to one to start for result; request code 1 is
     * the value SHT_InfoActivity.onActivityResult checks.
     */
    public static final void start(Context ctx, String des) {
        Intent intent = new Intent(ctx, SHT_InfoDesActivity.class);
        intent.putExtra("des", des);
        ((Activity) ctx).startActivityForResult(intent, 1);
    }

    /**
     * Holds the description as received, which the save handler compares with the edited text.
     */
    String des = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhang_zhe_info_des);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // getStringExtra returns null when the extra is absent; the TextUtils.isEmpty check below
        // then leaves the editor empty.
        des = getIntent().getStringExtra("des");

        tvLeft.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        tvTitle.setText("食堂说明");
        etDes.setHint("请输入食堂相关说明，如特色、风味、菜谱等");

        if (!TextUtils.isEmpty(des))
            etDes.setText(des);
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
                // The comparison is with the original extra: opening with "abc" and saving "abc"
                // finishes with no request and no result, so the caller keeps its text; if des is
                // null, equals is false and a save is sent.
                if (des.equals(this.des)) {
                    finish();
                    return;
                }

                showProgress(this);
                saveDescription(des);
                break;
        }
    }

    private void saveDescription(String des) {
        ActionDispatcher action = new CanteenServiceImpl();
        LinkedHashMap<String,String> undoneMap = new LinkedHashMap<>();
        // Parameters go in the order token, then explain, and the text is sent untrimmed.
        undoneMap.put("token",PreferenceHelper.getString2(AppConfig.UserTokenKey));
        undoneMap.put("explain",des);
        action.updateCanteenDescription(this,SignUtils.sign(undoneMap,this), this);
    }

    @Override
    public void onResult2(Object... args) {
        boolean isSuccess = (boolean) args[0];
        int actionCode = (int) args[1];
        if (isSuccess) {
            Map<String, Object> result = (Map<String, Object>) args[2];
            switch (actionCode) {
                case 1:
                    if (null != result && result.size() != 0) {
                        // A code of 0 is success: the current editor text is returned under "des"
                        // with result code 11 and the screen finishes; any other code keeps the
                        // editor open for another try.
                        int code = (int) result.get("code");
                        String msg = (String) result.get("msg");
                        if (code == 0){
                            String des = etDes.getText().toString();
                            setResult(11,new Intent().putExtra("des",des));
                            finish();
                        }
                        // The server's msg is toasted on both paths, so the user sees it even
                        // after finish has been requested.
                        ToastUtils.getInstance().showToast(this,""+msg);
                    }
                    break;
            }
        }

        // hideProgress runs on every response, which balances the showProgress call made before
        // saveDescription.
        hideProgress();
    }
}
