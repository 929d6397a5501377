/*
 * Shows a list of push-notification switches and saves each change to the server. The intent flag
 * read in onCreate decides which title-bar button appears and what back does. initViews then
 * builds the RecyclerView and starts a signed load. The stored user type picks the service: type 1
 * uses UserApiImpl and any other value uses EnterpriseRequests. Every load and switch update
 * reports back through onResult2, which fills the adapter for callback code 6 and hides the
 * progress indicator. The adapter calls onSwitchChanged, which sends the item's setting through
 * the same service the load used.
 */
package com.nordania.xinan.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.adapter.PushSettingAdapter;
import com.nordania.xinan.app.service.EnterpriseService;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.EnterpriseRequests;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.bean.PushBean;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SetPushListActivity extends BaseActivity implements PushSettingAdapter.OnSwitchChangeListener, ResultCallback {


    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvFinish)
    TextView tvFinish;

    PushSettingAdapter adapter;

    /**
     * Filled from the "isShowFinish" extra and false when the extra is absent. When true, tvFinish
     * replaces tvLeft and back opens LoginAllActivity instead of closing the screen.
     */
    boolean showFinish = false;

    /**
     * Only this boolean travels in the intent. Pass true to make finishing lead to
     * LoginAllActivity, or false for an ordinary screen that back closes.
     */
    public static final void start(Context context, boolean isShowFinish) {
        Intent intent = new Intent(context, SetPushListActivity.class);
        intent.putExtra("isShowFinish", isShowFinish);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_push_list);
        ButterKnife.bind(this);
        // Must be read before initViews, which uses it to set the button visibility.
        showFinish = getIntent().getBooleanExtra("isShowFinish", false);
        // ButterKnife.bind has run above, so the bound views used in initViews are already set.
        initViews();
    }


    @Override
    protected void onPause() {
        // Reports the pause to BackgroundSwitchNotifier before the framework's own pause handling.
        // onResume below is its counterpart.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }




    /**
     * Needs the bound views and showFinish to be set already. The progress shown at the end stays
     * visible until onResult2 receives the load reply.
     */
    public void initViews() {
        if (showFinish) {
            tvLeft.setVisibility(View.GONE);
            tvFinish.setVisibility(View.VISIBLE);
        } else {
            tvLeft.setVisibility(View.VISIBLE);
            tvFinish.setVisibility(View.GONE);
        }

        tvTitle.setText(getString(R.string.tx114_text));
        adapter = new PushSettingAdapter();
        adapter.setListener(this);
        // Draws half-dpi dividers in line_color between the rows.
        rv.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.half_dpi)
                .color(getResources().getColor(R.color.line_color))
                .build());
        // Lets the list skip measuring itself again when the adapter's data changes.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        showProgress(this);
        // The stored user type selects the backend. Exactly 1 goes to UserApiImpl; every other
        // value goes to the enterprise service.
        int userType = PreferenceHelper.getInt2(AppConfig.userTypeKey);
        if (userType == 1) {
            loadPushSettings();
        } else {
            loadGuestPushSettings();
        }
    }

    /**
     * The request carries only the stored token. The map returned by SignUtils.sign replaces the
     * local one and is what gets sent.
     */
    private void loadPushSettings() {
        FullService service = new UserApiImpl();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        map = SignUtils.sign(map, this);
            service.loadPushSettings(map, this);
    }

    /**
     * LinkedHashMap keeps the keys in insertion order (token, pushsetupid, value) when the map
     * reaches SignUtils.sign. For example, id "5" with value 1 is sent as pushsetupid=5 and
     * value=1 next to the token.
     */
    private void updatePushSetting(String setUpId, String value) {
        FullService service = new UserApiImpl();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        map.put("pushsetupid", setUpId);
        map.put("value", value);
        map = SignUtils.sign(map, this);
            service.submitPushSetting(map, this);
    }

    /**
     * Builds the same request as loadPushSettings but sends it through EnterpriseService, for
     * users whose stored type is not 1.
     */
    private void loadGuestPushSettings() {
        EnterpriseService service = new EnterpriseRequests();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        map = SignUtils.sign(map, this);
            service.getPushSettings(map, this);
    }

    /**
     * Enterprise counterpart of updatePushSetting with the same parameters and key order.
     */
    private void updateGuestPushSetting(String setUpId, String value) {
        EnterpriseService service = new EnterpriseRequests();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        map.put("pushsetupid", setUpId);
        map.put("value", value);
        map = SignUtils.sign(map, this);
            service.submitPushSettings(map, this);
    }


    /**
     * Both buttons go through onBackPressed, so the showFinish rule applies whichever one is
     * tapped.
     */
    @OnClick({R.id.tvFinish, R.id.tvLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvFinish:
            case R.id.tvLeft:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With showFinish set, back opens LoginAllActivity instead of closing this screen.
        if (showFinish) {
            openActivity(SetPushListActivity.this, LoginAllActivity.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResult2(Object... objects) {
        // objects[0] is the success flag and objects[1] the callback code. objects[2] is a result
        // map on success and is read as a message string on failure.
        boolean isSuccess = (boolean) objects[0];
        int callBackCode = (int) objects[1];
        if (isSuccess) {
            Map<String, Object> map = (Map<String, Object>) objects[2];
            switch (callBackCode) {
                case 6:
                    // A missing or empty map leaves the list as it was.
                    if (map == null || map.size() == 0) {
                        break;
                    }
                    // A server code of 0 replaces the adapter's data with the pushBeen list. Any
                    // other code shows the server's msg; a null msg appears as the text "null",
                    // because it is joined to an empty string.
                    int resultCode = (int) map.get("code");
                    if (resultCode == 0) {
                        ArrayList<PushBean> list = (ArrayList<PushBean>) map.get("pushBeen");
                        adapter.setNewData(list);
                    } else {
                        String resultDesc = (String) map.get("msg");
                        ToastUtils.getInstance().showToast(SetPushListActivity.this, "" + resultDesc);
                    }
                    break;
                case 7:
                    if (map != null && map.size() != 0) {

                    }
                    break;
            }
        } else {
            // With no network connection, the generic network-error text is shown instead of the
            // failure message.
            if (!BaseApplication.getInstance().isNetworkAvailable()) {//无网络链接
                ToastUtils.getInstance().showToast(getApplicationContext(), getString(R.string.pull_to_refresh_network_error));
            } else {
                String resultMessage = (String) objects[2];
                ToastUtils.getInstance().showToast(getApplicationContext(), resultMessage);
            }
        }
        // Runs for every callback, success or failure, including switch updates, which showed no
        // progress of their own.
        hideProgress();
    }

    /**
     * The value sent is read from the item at position, not from isChecked. The request goes to
     * the same service family as the load in initViews.
     */
    @Override
    public void onSwitchChanged(boolean isChecked, int position) {
        // position indexes the adapter's current data. Id and value are read from the same item.
        String id = adapter.getData().get(position).getId();
        int value = adapter.getData().get(position).getValue();
        int userType = PreferenceHelper.getInt2(AppConfig.userTypeKey);
        if (userType == 1) {
            updatePushSetting(id, String.valueOf(value));
        } else {
            updateGuestPushSetting(id, String.valueOf(value));
        }
    }
}
