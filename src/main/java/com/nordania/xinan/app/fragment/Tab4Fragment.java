/*
 * Shows the personal-center tab: the signed-in user's avatar, nickname and balance above a grid of
 * module entries, or a signed-out placeholder. Login state is read from the stored token. With a
 * token, loadUserInfo sends a signed request, and the reply comes back through onResult2, which
 * caches the UserInfo in BaseApplication and calls updateUserInfo to redraw. updateUserInfo
 * rebuilds both the header and the grid list, and grid clicks dispatch on each record's note,
 * sending signed-out users to login first. Options events from EventBus drive logout: mode 1 asks
 * for confirmation and sends a logout request, and mode 2 clears the session at once.
 */
package com.nordania.xinan.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.activity.AdvancedUserActivity;
import com.nordania.xinan.app.activity.EditUserInfoActivity;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.activity.MyInformactionListActivity;
import com.nordania.xinan.app.activity.PointListActivity;
import com.nordania.xinan.app.activity.SettingActivity;
import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.activity.health.MyHealthActivity;
import com.nordania.xinan.app.activity.heyan.HeYanListActivity;
import com.nordania.xinan.app.activity.lr_activity.ActivityApplyListActivity;
import com.nordania.xinan.app.activity.lr_activity.HomeCareProductOrderListActivity;
import com.nordania.xinan.app.activity.zhangzhe.FoodOrderListActivity;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterOrderListActivity;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.bean.CodedRecord;
import com.nordania.xinan.app.bean.Options;
import com.nordania.xinan.app.bean.UserInfo;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.customview.MyGridView;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.ToastUtils;
import com.nordania.xinan.app.utils.NavigationHelper;
import com.nordania.xinan.app.utils.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Tab4Fragment extends LazyFragment implements ResultCallback {

    /**
     * context is set by onAttach(Context) and activity by onAttach(Activity). Later code uses
     * both, and casts the activity to TabNewActvity for the progress indicator, so both must be
     * set before the lazy view is created.
     */
    private Context context;
    private Activity activity;

    public static Tab4Fragment newInstance() {
        return new Tab4Fragment();
    }

    /**
     * Filled from the user info in updateUserInfo; it stays empty while signed out or before any
     * user info arrives.
     */
    String aboutPage = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout is inflated with no parent. Binding happens after setContentView(view), and initView runs
        // after the binding, because initView touches the bound views at once.
        View view = LinearLayout.inflate(context, R.layout.fragment_tab4, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        initView();
    }

    /**
     * Each time the tab becomes visible, the header and grid are redrawn from local state only,
     * with no request. With no stored token the signed-out view is drawn; with a token and a
     * cached UserInfo that user is drawn. With a token but no cached UserInfo, nothing changes.
     */
    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        Log.d("cccc", "Tab4Fragment 显示 " + this);

        if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))) {
            updateUserInfo(null);
        } else {
            if (BaseApplication.getInstance().userInfo != null) {
                updateUserInfo(BaseApplication.getInstance().userInfo);
            }
        }
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        Log.d("cccc", "Tab4Fragment 掩藏 " + this);
    }

    @Override
    protected void onDestroyViewLazy() {
        // Pairs with the register call in initView. EventBus throws if an already registered
        // subscriber registers again, so each view creation must be matched by this unregister.
        EventBus.getDefault().unregister(this);
        super.onDestroyViewLazy();
    }

    /**
     * Filled by ButterKnife.bind in onCreateViewLazy; these fields are null before that call.
     */
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvMoney) TextView tvMoney;
    @BindView(R.id.ivHead) RoundedImageView ivHead;
    @BindView(R.id.tvLogin) TextView tvLogin;
    @BindView(R.id.lv) MyGridView lv;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;

    private void initView() {
        EventBus.getDefault().register(this);
        tvTitle.setText("个人中心");

        refreshLayout.setEnableLoadMore(false);
        // A pull with a token starts a user-info request, and onResult2 ends the refresh. Without
        // a token nothing is requested, so the refresh is finished here; otherwise the header
        // would keep spinning.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout1 -> {
            String token = PreferenceHelper.getString2(AppConfig.userTokenKey);
            if (!TextUtils.isEmpty(token)) {
                loadUserInfo(token);
            } else {
                refreshLayout1.finishRefresh();
            }
        });

        lv.setAdapter(adapter = new CommonAdapter<CodedRecord>(R.layout.item_user_module) {
            @Override
            protected void convert(CommonViewHolder holder, CodedRecord item, int position) {
                ImageView iv = (ImageView) holder.findViewById(R.id.iv);
                TextView tv = (TextView) holder.findViewById(R.id.tv);
                // The record's code is passed as the image resource id for the grid icon.
                ImageLoader.getInstance().loadResourceImage(Tab4Fragment.this.getApplicationContext(), item.getCode(), iv);
                tv.setText(item.getTitle());
            }
        });

        // Items are looked up by position in the adapter's current list, so the entry opened
        // depends on the list last passed to setData. That list shifts by one position after the
        // optional 'fuWuDingDan' entry.
        adapter.setOnItemClickListener((parent, view, position, id) -> {
            CodedRecord cr = adapter.dataList.get(position);
            String token = PreferenceHelper.getString2(AppConfig.userTokenKey);
            // Every note except 'sheZhi' needs a stored token and otherwise opens login with type
            // 1; notes not listed here are ignored.
            switch (cr.getNote()) {
                case "SJJF": {
                    if (TextUtils.isEmpty(token)) {
                        LoginAllActivity.launchWithType(context, 1);
                    } else {
                        PointListActivity.start(context);
                    }
                    break;
                }
                case "ZFBZ": {
                    if (TextUtils.isEmpty(token)) {
                        LoginAllActivity.launchWithType(context, 1);
                    } else {
                        // ZFBZ and WDHY also need a cached UserInfo: if it is null the tap does
                        // nothing, and the activity opens only when checkRealNameVerified returns
                        // true.
                        if (BaseApplication.getInstance().userInfo != null) {
                            boolean pass = NavigationHelper.getInstance().checkRealNameVerified(activity);
                            if (pass) {
                                AdvancedUserActivity.start(activity);
                            }
                        }
                    }
                    break;
                }
                case "JKGL": {
                    if (TextUtils.isEmpty(token)) {
                        LoginAllActivity.launchWithType(context, 1);
                    } else {
                        MyHealthActivity.start(context);
                    }
                    break;
                }
                case "LNHD": {
                    if (TextUtils.isEmpty(token)) {
                        LoginAllActivity.launchWithType(context, 1);
                    } else {
                        ActivityApplyListActivity.startActivity(activity, "");
                    }
                    break;
                }
                case "WDYY": {
                    if (TextUtils.isEmpty(token)) {
                        LoginAllActivity.launchWithType(context, 1);
                    } else {
                        CareCenterOrderListActivity.start(activity);
                    }
                    break;
                }
                case "WDHY": {
                    if (TextUtils.isEmpty(token)) {
                        LoginAllActivity.launchWithType(context, 1);
                    } else {
                        if (BaseApplication.getInstance().userInfo != null) {
                            boolean pass = NavigationHelper.getInstance().checkRealNameVerified(activity);
                            if (pass) {
                                HeYanListActivity.start(activity);
                            }
                        }
                    }
                    break;
                }
                case "fuWuDingDan": {
                    if (TextUtils.isEmpty(token)) {
                        LoginAllActivity.launchWithType(context, 1);
                    } else {
                        HomeCareProductOrderListActivity.start(activity);
                    }
                    break;
                }
                case "ZCDD": {
                    if (TextUtils.isEmpty(token)) {
                        LoginAllActivity.launchWithType(context, 1);
                    } else {
                        FoodOrderListActivity.start(activity, "外卖订单", 0);
                    }
                    break;
                }
                case "XXFK": {
                    if (TextUtils.isEmpty(token)) {
                        LoginAllActivity.launchWithType(context, 1);
                    } else {
                        MyInformactionListActivity.start(activity);
                    }
                    break;
                }
                case "sheZhi": {
                    SettingActivity.start(context);
                    break;
                }
            }
        });

        // Initial load: the progress shown here is hidden in onResult2, which runs for every
        // reply. With no token the signed-out state is drawn directly, which also fills the grid
        // for the first time.
        String token = PreferenceHelper.getString2(AppConfig.userTokenKey);
        if (!TextUtils.isEmpty(token)) {
            ((TabNewActvity) activity).showProgress(activity);
            loadUserInfo(token);
        } else {
            updateUserInfo(null);
        }
    }

    /**
     * Assigned in initView. updateUserInfo calls setData on it, so updateUserInfo must not run
     * before initView.
     */
    CommonAdapter<CodedRecord> adapter = null;

    /**
     * The token is put into an ordered map and passed through SignUtils.sign with the activity.
     * The signed map is then sent with this fragment as callback, so the reply arrives in
     * onResult2.
     */
    private void loadUserInfo(String token) {
        FullService svc = new UserApiImpl();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", token);
        LinkedHashMap<String, String> ps = SignUtils.sign(params, activity);
        svc.loadUserInfo(activity, ps, this);
    }

    /**
     * Sends the stored token, signed with the context, as a logout request; the reply also lands
     * in onResult2 and is handled there.
     */
    private void requestUserInfo() {
        FullService svc = new UserApiImpl();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        LinkedHashMap<String, String> ps = SignUtils.sign(params, context);
        svc.logout(ps, this);
    }

    /**
     * Confirming while the network is available shows progress and sends the logout request; the
     * session is cleared only when the reply handled in onResult2 has code 0. Without network the
     * session is cleared locally at once. The negative button has no listener, so it only closes
     * the dialog.
     */
    private void showLogoutDialog() {
        new AlertDialog.Builder(activity)
                .setTitle(getString(R.string.tx140_text))
                .setMessage(getString(R.string.tx141_text))
                .setPositiveButton(getString(R.string.tx142_text), (dialogInterface, i) -> {
                    if (BaseApplication.getInstance().isNetworkAvailable()) {
                        ((TabNewActvity) activity).showProgress(activity);
                        requestUserInfo();
                    } else {
                        BaseApplication.getInstance().clearUserSession();
                        updateUserInfo(null);
                    }
                })
                .setNegativeButton(getString(R.string.quxiao_text), null)
                .show();
    }

    /**
     * result holds, in order, a Boolean success flag, an Integer call code and, on success, a Map
     * reply. A failed call skips the switch and only stops the refresh and the progress.
     */
    @Override
    public void onResult2(Object... result) {
        boolean isSuccess = (boolean) result[0];
        int callCode = (int) result[1];
        if (isSuccess) {
            Map<String, Object> map = (Map<String, Object>) result[2];
            switch (callCode) {
                // For call code 2 with reply code 0, a UserInfo in the map is cached in memory,
                // saved and drawn; a code-0 reply without one clears the session and draws the
                // signed-out state. Any other code shows the reply's msg, and concatenating with
                // "" turns a missing msg into the text "null".
                case 2: {
                    if (map == null || map.size() == 0) break;
                    if ((Integer) map.get("code") == 0) {
                        UserInfo userInfo = (UserInfo) map.get("userInfo");
                        if (userInfo != null) {
                            BaseApplication.getInstance().userInfo = userInfo;
                            BaseApplication.getInstance().saveUserInfo(userInfo);
                            updateUserInfo(userInfo);
                        } else {
                            BaseApplication.getInstance().clearUserSession();
                            updateUserInfo(null);
                        }
                    } else {
                        String msg = (String) map.get("msg");
                        ToastUtils.getInstance().show(getApplicationContext(), "" + msg);
                    }
                    break;
                }
                // For call code 3, a reply code other than 0 shows the reply's msg. A null or
                // empty map skips both branches and leaves the login state unchanged.
                case 3: {
                    if (map == null || map.size() == 0) break;
                    // 成功后清除登录状态
                    if ((Integer) map.get("code") == 0) {
                        BaseApplication.getInstance().clearUserSession();
                        updateUserInfo(null);
                    } else {
                        String msg = (String) map.get("msg");
                        ToastUtils.getInstance().show(context, "" + msg);
                    }
                    break;
                }
            }
        }
        // Runs after each reply, including failures and unhandled call codes, so both the
        // pull-to-refresh spinner and the progress shown before a request are ended here.
        refreshLayout.finishRefresh();
        ((TabNewActvity) activity).hideProgress();
    }

    /**
     * Redraws the header from userInfo, with null meaning signed out, and rebuilds the grid list
     * on both paths.
     */
    void updateUserInfo(UserInfo userInfo) {
        String is_fuwu = "";
        if (userInfo != null) {
            // 关于我们地址 (我的页面)
            aboutPage = userInfo.getGuanYuWoMenPage();
            // is_fuwu stays empty when signed out, so the service-order entry appears only for a
            // user whose is_fuwu is exactly "1".
            is_fuwu = userInfo.getIs_fuwu();
            String nickname = userInfo.getNickname();
            // Falls back to a placeholder nickname when the user has none.
            if (TextUtils.isEmpty(nickname)) {
                nickname = "昵称...";
            }
            tvLogin.setText(nickname);
            if (!TextUtils.isEmpty(userInfo.getHeadimgurl())) {
                // A remote avatar loads with the bundled default as its placeholder; with no URL
                // the default resource itself is shown.
                ImageLoader.getInstance().loadImage(context.getApplicationContext(),
                        userInfo.getHeadimgurl(), R.mipmap.touxiang, ivHead);
            } else {
                ImageLoader.getInstance().loadResourceImage(context.getApplicationContext(),
                        R.mipmap.touxiang, ivHead);
            }
            String money = userInfo.getBalance();
            // The balance line is hidden rather than shown with an empty value.
            if (!TextUtils.isEmpty(money)) {
                tvMoney.setText(money);
                tvMoney.setVisibility(View.VISIBLE);
            } else {
                tvMoney.setVisibility(View.GONE);
            }
        } else {
            ImageLoader.getInstance().loadResourceImage(context.getApplicationContext(), R.mipmap.touxiang, ivHead);
            tvLogin.setText("未登录");
            tvMoney.setVisibility(View.GONE);
        }

        // Grid order is fixed here: nine entries, or ten when is_fuwu is "1", with 'fuWuDingDan'
        // inserted fifth. Strings such as 'LNHD' here are the same ones the item click switch
        // tests.
        ArrayList<CodedRecord> records = new ArrayList<>();
        records.add(new CodedRecord(R.mipmap.ic_myhd_me, "我的活动", "LNHD"));
        records.add(new CodedRecord(R.mipmap.ic_yy_me, "我的预约", "WDYY"));
        records.add(new CodedRecord(R.mipmap.ic_hy_me, "我的核验", "WDHY"));
        records.add(new CodedRecord(R.mipmap.zhucandingdan, "助餐订单", "ZCDD"));
        if ("1".equals(is_fuwu)) {
            records.add(new CodedRecord(R.mipmap.ic_service_me, "服务订单", "fuWuDingDan"));
        }
        records.add(new CodedRecord(R.mipmap.icon_xinxifankui, "信息反馈", "XXFK"));
        records.add(new CodedRecord(R.mipmap.icon_zhengfubuzhu, "政府补助", "ZFBZ"));
        records.add(new CodedRecord(R.mipmap.icon_jiankangguanli, "健康管理", "JKGL"));
        records.add(new CodedRecord(R.mipmap.icon_shijianjifen, "时间积分", "SJJF"));
        records.add(new CodedRecord(R.mipmap.ic_set_me, "设置", "sheZhi"));
        adapter.setData(records);
    }

    /**
     * Only ivHead and tvLogin have a case. Without a token they open login with type 1, otherwise
     * the profile editor; other ids leave the switch without action.
     */
    @OnClick({R.id.ivHead, R.id.tvLogin,R.id.tvLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //我的账号
            case R.id.ivHead:
            case R.id.tvLogin: {
                if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))) {
                    LoginAllActivity.launchWithType(context, 1);
                } else {
                    EditUserInfoActivity.start(context);
                }
                break;
            }
        }
    }

    /**
     * ThreadMode.MAIN runs this on the main thread, where the view updates and activity starts
     * below must happen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Options info) {
        switch (info.getMode()) {
            // Mode 2 opens login, then clears the session and redraws the signed-out state without
            // asking. Mode 1 only opens the confirmation dialog, and other modes are ignored.
            case 2: {
                LoginAllActivity.launchWithType(context, 1);
                BaseApplication.getInstance().clearUserSession();
                updateUserInfo(null);
                break;
            }
            case 1: {
                showLogoutDialog();
                break;
            }
        }
    }
}
