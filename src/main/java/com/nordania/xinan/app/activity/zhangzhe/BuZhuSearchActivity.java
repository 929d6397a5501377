/*
 * Screen that takes a name and an ID card number, checks them locally, and sends a signed search
 * request through CanteenServiceImpl. The reply comes back asynchronously in onResult2, which
 * opens IdentifyResultActivity when the returned code is zero. Clicks on tvLeft and tvSearch reach
 * onViewClicked through the ButterKnife binding. showProgress runs just before the request and
 * hideProgress runs at the end of onResult2, so the spinner and the request are paired.
 */
package com.nordania.xinan.app.activity.zhangzhe;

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
import com.nordania.xinan.app.bean.zhangzhe.ZhangZheInfo;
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

/**
 * 补助搜索页面
 */

public class BuZhuSearchActivity extends BaseActivity implements ResultCallback{
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etName)
    ClearEditText etName;
    @BindView(R.id.etIdNum)
    ClearEditText etIdNum;
    @BindView(R.id.tvSearch)
    TextView tvSearch;

    public static final void start(Context c) {
        Intent starter = new Intent(c, BuZhuSearchActivity.class);
        c.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buzhu_search);
        // ButterKnife.bind must follow setContentView, because the binding looks up views in the
        // window's decor view; initViews then relies on the bound fields.
        ButterKnife.bind(this);

        initViews();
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

    private void initViews(){
        tvTitle.setText("补助搜索");
        tvLeft.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tvLeft, R.id.tvSearch})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvSearch:
                // The checks run in a fixed order: empty name, empty ID, then ID format. The first
                // failure shows a toast and returns before showProgress, so no spinner is left
                // showing.
                String name = etName.getText().toString();
                String idCard = etIdNum.getText().toString();
                if (TextUtils.isEmpty(name)){
                    ToastUtils.getInstance().show(this, "请输入老人姓名");
                    return ;
                }

                if (TextUtils.isEmpty(idCard)){
                    ToastUtils.getInstance().show(this, "请输入老人身份证号码");
                    return ;
                }

                // SignUtils.isIdCard decides the format. An empty string never reaches it because
                // the previous check has already returned.
                if (!SignUtils.isIdCard(idCard)){
                    ToastUtils.getInstance().show(this, "请输入正确的身份证");
                    return ;
                }

                // The progress shown here is hidden only in onResult2, so the dispatcher has to
                // call back for the spinner to go away.
                showProgress(this);
                searchElder(name, idCard);

                break;
        }
    }

    /**
     * 搜索老人
     * @param name
     * @param idCard
     */
    private void searchElder(String name, String idCard){
        ActionDispatcher actionDispatcher = new CanteenServiceImpl();
        // LinkedHashMap keeps the insertion order token, name, idCard when signParams iterates the
        // map. The activity is passed both as the context and as the result callback.
        Map<String, String> params = new LinkedHashMap();
        params.put("token", PreferenceHelper.getString2(AppConfig.KEY_TOKEN));
        params.put("name", name);
        params.put("idCard", idCard);
        actionDispatcher.searchElderByIdCard(this, SignUtils.signParams(params, this), this);
    }

    @Override
    public void onResult2(Object... objects) {
        // objects carries a success flag, an action id and, on success, a result map, in that
        // order. The casts throw if the dispatcher sends other types.
        boolean isSuccess = (boolean) objects[0];
        int action = (int) objects[1];
        if (isSuccess){
            Map<String, Object> map = (Map<String, Object>) objects[2];
            switch (action){
                //搜索老人
                case 2:
                    // Action 2 is the elder search. A null or empty map is ignored, apart from
                    // hideProgress below.
                    if (map != null && map.size() != 0){
                        // The map must hold an Integer under "code"; a missing entry makes the
                        // unboxing to int throw.
                        int code = (int) map.get("code");
                        if (code == 0){
                            ZhangZheInfo zhangZheInfo = (ZhangZheInfo) map.get("zhangZheInfo");
                            IdentifyResultActivity.start(this, zhangZheInfo, "", false);
                        }

                        // The msg is toasted for every code, including right after a zero code
                        // opens the result screen. A null msg appears as the text "null" because
                        // of the string concatenation.
                        String msg = (String) map.get("msg");
                        ToastUtils.getInstance().show(this, "" + msg);
                    }
                    break;
            }
        }

        hideProgress();
    }
}
