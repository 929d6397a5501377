/*
 * Shows the canteen's name, address and description fetched from the server, and lets the user
 * open an editor for the description. onCreate binds the views, then initViews shows progress and
 * calls loadCanteenInfo. That method sends the stored user token through CanteenServiceImpl, with
 * this activity as the ResultCallback. onResult2 fills the three text views and hides the
 * progress. Tapping the description row starts SHT_InfoDesActivity for result with request code 1,
 * and onActivityResult copies the edited text back into tvDes when that screen answers with result
 * code 11.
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
import com.nordania.xinan.app.bean.zhangzhe.ShiTang;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.SignUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class SHT_InfoActivity extends BaseActivity implements ResultCallback {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAddrs)
    TextView tvAddrs;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.rlayDes)
    RelativeLayout rlayDes;

    /**
     * A plain intent with no extras is enough, because the screen fetches everything it shows.
     */
    public static final void start(Context ctx) {
        Intent intent = new Intent(ctx, SHT_InfoActivity.class);
        ctx.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sht_info);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onPause() {
        // Pause and resume are reported to the shared BackgroundSwitchNotifier singleton, and this
        // activity is passed on pause, as in SHT_InfoDesActivity and SHT_MealRecordActivity.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    private void initViews() {
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("食堂信息");
        // The progress shown here is hidden in onResult2, which calls hideProgress whether or not
        // the request succeeded.
        showProgress(this);
        loadCanteenInfo();
    }

    private void loadCanteenInfo() {
        ActionDispatcher action = new CanteenServiceImpl();
        LinkedHashMap<String,String> undoneMap = new LinkedHashMap<>();
        // The token read from preferences is the only parameter, and the map goes through
        // SignUtils.sign before it reaches the service.
        undoneMap.put("token",PreferenceHelper.getString2(AppConfig.UserTokenKey));
        action.loadCanteenInfo(this,SignUtils.sign(undoneMap,this), this);
    }

    @Override
    public void onResult2(Object... args) {
        // args holds a success flag, an action code and, on success, a result map; only action
        // code 1 is handled, and the canteen is read from its "shiTang" key.
        boolean isSuccess = (boolean) args[0];
        int actionCode = (int) args[1];
        if (isSuccess) {
            Map<String, Object> result = (Map<String, Object>) args[2];
            switch (actionCode) {
                case 1:
                    if (null != result && result.size() != 0) {
                        ShiTang shiTang = (ShiTang) result.get("shiTang");
                        if (null != shiTang) {
                            String name = shiTang.getName();
                            String addrs = shiTang.getAddress();
                            String des = shiTang.getExplain();

                            tvName.setText(TextUtils.isEmpty(name) ? "" : name);
                            tvAddrs.setText(TextUtils.isEmpty(addrs) ? "" : addrs);
                            tvDes.setText(TextUtils.isEmpty(des) ? "" : des);
                        }
                    }
                    break;
            }
        }

        hideProgress();
    }

    @OnClick({R.id.tvLeft, R.id.rlayDes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.rlayDes:
                // The editor gets the text now in tvDes rather than the server copy, so a
                // description returned by an earlier edit is the one edited next.
                SHT_InfoDesActivity.start(this,""+tvDes.getText().toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches SHT_InfoDesActivity.start, and 11 is the result code that screen
        // sets after a successful save; any other result, such as a plain back press, leaves tvDes
        // unchanged.
        if (requestCode == 1 && resultCode == 11) {
            if (null != data) {
                String des = data.getStringExtra("des");
                tvDes.setText(""+des);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
