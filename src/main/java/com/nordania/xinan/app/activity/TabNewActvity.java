/*
 * Runs the app's four-tab main screen. A non-swipeable SViewPager is tied to a FixedIndicatorView
 * through IndicatorViewPager, and its page-change listener keeps currentTabIndex up to date.
 * onCreate binds the views, registers for EventBus and an update broadcast, and builds the tabs;
 * building the tabs also acts on launch extras and sends a version request. It then registers for
 * push and asks for storage permission, which starts device-id setup on a background thread. The
 * version reply comes back through onResult2 and may show an update popup. Back presses, new
 * intents and EventBus Options events switch tabs or exit, and onDestroy undoes the registrations
 * made in onCreate.
 */
package com.nordania.xinan.app.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.nordania.xinan.R;
import com.nordania.xinan.app.service.LifecycleCallback;
import com.nordania.xinan.app.service.LocationCallback;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.AccountApi;
import com.nordania.xinan.app.bean.Options;
import com.nordania.xinan.app.bean.VersionBean;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.ConfirmPopup;
import com.nordania.xinan.app.fragment.FindFTNewFragment;
import com.nordania.xinan.app.fragment.Tab1Fragment;
import com.nordania.xinan.app.fragment.Tab2Fragment;
import com.nordania.xinan.app.fragment.Tab3Fragment;
import com.nordania.xinan.app.fragment.Tab4Fragment;
import com.nordania.xinan.app.permission2.NeedsPermission;
import com.nordania.xinan.app.permission2.OnPermissionDenied;
import com.nordania.xinan.app.permission2.OnShowRationale;
import com.nordania.xinan.app.receiver.AppUpdateReceiver;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.AppLeaveMonitor;
import com.nordania.xinan.app.utils.AppManager;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.DeviceIdUtils;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.ToastUtils;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passed as the ResultCallback to AccountApi, so server replies arrive in onResult2.
 */
public class TabNewActvity extends BaseActivity implements ResultCallback {

    @BindView(R.id.tabMainViewPager)
    SViewPager tabMainViewPager;

    @BindView(R.id.tabMainIndicator)
    FixedIndicatorView tabMainIndicator;

    /**
     * Written by the page-change listener in initTabs and read by dispatchKeyEvent to choose
     * between going back to tab 0 and exiting.
     */
    public int currentTabIndex = 0;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always falls outside the 3000 ms window.
     */
    private long      lastBackPressTime;
    /**
     * Kept as a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private AppUpdateReceiver appUpdateReceiver;
    public  TabPagerAdapter   tabAdapter;
    public  IndicatorViewPager indicatorHelper;
    /**
     * Set in onResult2 from the "bean" entry of a successful reply with request code 10.
     */
    VersionBean versionBean = null;

    /**
     * Tells the indicator which TextView in each tab item to recolour as tabs are selected.
     * initTabs supplies the clicked and normal colours.
     */
    com.shizhefei.view.indicator.transition.OnTransitionTextListener tabViewFactory = new com.shizhefei.view.indicator.transition.OnTransitionTextListener() {

        @Override
        public TextView getTextView(View tabItemView, int position) {
            // R.id.tab_text is the TextView in the item_tab layout that getViewForTab inflates, so
            // both must use the same id.
            return (TextView) tabItemView.findViewById(R.id.tab_text);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_new);
        // Binding must follow setContentView, because the bound views are looked up in the content
        // just set.
        ButterKnife.bind(this);
        // Registration lets onTabSwitch receive Options events. It is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        appUpdateReceiver = new AppUpdateReceiver();
        IntentFilter appUpdateIntentFilter = new IntentFilter();
        // The receiver only gets broadcasts with AppUpdateReceiver.communicationAction.
        appUpdateIntentFilter.addAction(AppUpdateReceiver.communicationAction);
        registerReceiver(appUpdateReceiver, appUpdateIntentFilter);
        // initTabs uses the bound indicator and pager, so it must run after ButterKnife.bind.
        initTabs();
        // On success the push token is stored under receiverTokenKey; on failure only the error
        // code and message are logged.
        XGPushManager.registerPush(this,
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data,
                                          int flag) {
                        LogUtil.logInfo("TPush",
                                "注册成功，设备token为："
                                        + data);
                        // The null check comes before the cast to String. An empty token is not
                        // stored, so any token saved earlier stays in place.
                        if (data != null) {
                            String token =
                                    (String) data;
                            if (!org.feezu.liuli.timeselector.Utils.TextUtil.isEmpty(token)) {
                                PreferenceHelper.putValue(
                                        AppConfig.receiverTokenKey,
                                        (Object) token);
                            }
                        }
                    }

                    @Override
                    public void onFail(Object data,
                                       int errCode,
                                       String msg) {
                        LogUtil.logInfo("TPush",
                                "注册失败，错误码："
                                        + errCode
                                        + ",错误信息："
                                        + msg);
                    }
                });
        PreferenceHelper.getBoolean3(AppConfig.onLineShowKey, false).booleanValue();
        // Requests read and write access to external storage. onStart runs the device-id work;
        // onStop shows a toast and finishes this activity.
        requestPermissionsWithCallback(TabNewActvity.this,
                new LifecycleCallback() {

                    @Override
                    public void onStart() {
                        // The device-id steps run on a new thread, so onStart returns at once.
                        // They read and write both DeviceIdUtils and preferences.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String readDeviceID =
                                            DeviceIdUtils.
                                                    readDeviceId(TabNewActvity.this);
                                    // The stored id falls back to readDeviceID when nothing is
                                    // saved under devicesIdKey.
                                    String writeDeviceID =
                                            PreferenceHelper
                                                    .getString3(
                                                            AppConfig.devicesIdKey,
                                                            readDeviceID);

                                    // This is true only when readDeviceID is empty and the stored
                                    // id is non-null and non-empty. Example: read "" and stored
                                    // "abc" saves "abc" through DeviceIdUtils and uses it. If the
                                    // read id is non-empty, it always wins.
                                    if (writeDeviceID != null
                                            && TextUtils
                                            .isEmpty(readDeviceID)
                                            && !writeDeviceID
                                            .equals(readDeviceID)
                                            && TextUtils
                                            .isEmpty(readDeviceID)
                                            && !TextUtils
                                            .isEmpty(writeDeviceID)) {
                                        DeviceIdUtils.saveDeviceId(
                                                writeDeviceID,
                                                TabNewActvity.this);
                                        readDeviceID = writeDeviceID;
                                    }
                                    // Reached with an empty id only when neither source had one. A
                                    // new id is then created.
                                    if (TextUtils
                                            .isEmpty(readDeviceID)) {
                                        readDeviceID =
                                                DeviceIdUtils.createDeviceId(
                                                        TabNewActvity.this);
                                    }
                                    // The chosen id is stored, so the next run finds it as the
                                    // fallback in the getString3 call above.
                                    PreferenceHelper.putValue(
                                            AppConfig.devicesIdKey,
                                            (Object) readDeviceID);
                                    LogUtil.logInfo("readDeviceID=",
                                            readDeviceID);
                                    requestLocation(
                                            new LocationCallback() {
                                                @Override
                                                public void onLocationChanged2(
                                                        AMapLocation loc) {
                                                }
                                            });
                                } catch (Exception e) {
                                    // Any exception skips the rest of the steps, including the
                                    // location request, and is only printed.
                                    e.printStackTrace();
                                }
                            }

                        }).start();
                    }

                    @Override
                    public void onStop() {
                        ToastUtils.getInstance().showToast(
                                getApplicationContext(),
                                "授权失败，请重新授权！");
                        finish();
                    }
                },
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @Override
    protected void onPause() {
        // Both lifecycle hooks report to BackgroundSwitchNotifier before calling super.
        // TestActivity does the same.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Undoes the two registrations from onCreate. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered; onCreate always
        // registers this one.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(appUpdateReceiver);
        super.onDestroy();
    }

    /**
     * Builds the tab indicator, pager and adapter, acts on launch extras and sends the version
     * request.
     */
    private void initTabs() {
        tabMainIndicator
                .setOnTransitionListener(tabViewFactory.setColor(
                        getResources()
                                .getColor(
                                        R.color.tab_footer_txt_color_click),
                        getResources()
                                .getColor(
                                        R.color.tab_footer_txt_color)));

        // Links indicator and pager, so tapping a tab moves the pager and page changes update the
        // indicator.
        indicatorHelper = new IndicatorViewPager(tabMainIndicator, tabMainViewPager);
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        indicatorHelper.setAdapter(tabAdapter);
        // Swiping is off, so pages change only through tab taps or setCurrentItem calls in this
        // class.
        tabMainViewPager.setCanScroll(false);
        // A limit of 5 is above the four pages, so every tab fragment stays created once loaded.
        tabMainViewPager.setOffscreenPageLimit(5);
        indicatorHelper
                .setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {

                    @Override
                    public void onIndicatorPageChange(int before,
                                           int tabIndex) {
                        // Keeps currentTabIndex in step with the shown page for the back-key
                        // handling.
                        currentTabIndex = tabIndex;
                        LogUtil.logInfo(
                                "OnIndicatorPage",
                                "选中"
                                        + tabIndex);
                    }
                });
        indicatorHelper
                .setOnIndicatorItemClickListener(new com.shizhefei.view.indicator.Indicator.OnIndicatorItemClickListener() {

                    @Override
                    public boolean onItemClick(View tab,
                                     int index) {
                        TextView textView = (TextView) tab.findViewById(R.id.tab_text);
                        textView.setFocusable(true);
                        textView.setFocusableInTouchMode(true);
                        textView.setSelected(true);
                        // Returning false does not consume the click, so the indicator still
                        // performs its own tab switch.
                        return false;
                    }
                });
        // Extras are acted on only when isReceiverToIntent is true and isWelcomeToIntent is false;
        // both default to false.
        boolean isWelcomeToIntent =
                getIntent().getBooleanExtra(
                        "isWelcomeToIntent",
                        false);
        boolean isReceiverToIntent =
                getIntent().getBooleanExtra(
                        "isReceiverToIntent",
                        false);
        if (!isWelcomeToIntent
                && isReceiverToIntent) {
            String targetActivity =
                    getIntent().getStringExtra(
                            "targetActivity");
            if ("stand".equals(targetActivity)) {

            } else if ("notice".equals(targetActivity)) {

            } else if ("huodong".equals(targetActivity)) {

            } else if ("lukuang".equals(targetActivity)) {

            } else {
                // A target containing "http" opens WebPublicActivity with the separate "url"
                // extra, not with the target string itself.
                if (targetActivity.contains("http")
                        || targetActivity.contains("https")) {
                    WebPublicActivity.start(
                            TabNewActvity.this,
                            getIntent()
                                    .getStringExtra("url"),
                            true,
                            false,
                            "");
                } else if ("shangbao".equals(targetActivity)) {

                    // For "shangbao", location and storage permissions are checked only when a
                    // user token is stored.
                    if (!TextUtils
                            .isEmpty(PreferenceHelper
                                    .getString2(AppConfig.userTokenKey))) {
                        checkPermissions(new String[]{
                                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                        });
                    }
                } else if ("banshi".equals(targetActivity)) {
                }
            }
        }
        // Runs on every launch, whatever the extras were.
        requestVersion();
    }


    private void requestVersion() {
        AccountApi auth = new AccountApi();
        // Signs an empty parameter map. Passing this activity as the callback routes the reply to
        // onResult2.
        auth.checkVersionUpdate(SignUtils.sign(new LinkedHashMap<String, String>(), this), this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the DOWN event of the back key is handled here. The matching UP and all other keys
        // go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // On tab 2, back returns to the first tab without animation instead of starting the
            // exit check.
            if (this.currentTabIndex == 2) {
                indicatorHelper
                        .setCurrentItem(0, false);
                return true;
            } else {
                long now = System.currentTimeMillis();
                // Example: a press at t=0 shows the toast, and a press at t=2500 exits. A press at
                // t=3500 instead shows the toast again and restarts the window.
                if (now - lastBackPressTime > 3000) {
                    ToastUtils.getInstance().showToast(
                            getApplicationContext(),
                            getString(R.string.tx118_text)
                                    + getString(R.string.新安智享家园));
                    lastBackPressTime = now;
                    return true;
                }
                // Exit path: set AppLeaveMonitor.suppressWarning, stop the heartbeat, then ask
                // AppManager to exit the app.
                AppLeaveMonitor.getInstance().suppressWarning =
                        true;
                Fragment fragment = tabAdapter
                        .getFragments()[0];
                stopHeartBeat();
                AppManager.getInstance().exitApp(getApplicationContext());
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onResult2(Object... data) {
        // Expected layout of data: [0] is the success flag, [1] the request code, [2] a map of
        // results. A different type in any slot throws ClassCastException.
        boolean code = (boolean) data[0];
        int requestCode = (int) data[1];
        if (code) {
            Map<String, ?> map = (Map<String, ?>) data[2];
            // Only request code 10 with a non-empty map is handled; failed replies and other codes
            // do nothing.
            if (requestCode == 10 &&
                    map != null && map.size() != 0) {
                versionBean = (VersionBean) map.get("bean");
                // An update is offered only when the server's versionCode is strictly greater than
                // the installed one. Example: 12 against 11 shows the popup, while 11 against 11
                // does nothing.
                if (versionBean.getVersionCode() > AppManager.getVersionCode(getBaseContext())) {
                    String title = "发现一个新版本：" +
                            versionBean.getVersions();
                    String content = versionBean.getVersionsDescribe();
                    // Declared final so the anonymous ConfirmListener can capture it.
                    final String downloadUrl = versionBean.getVersionsUrl();
                    ConfirmPopup updatePopup = new ConfirmPopup(
                            TabNewActvity.this, new ConfirmPopup.ConfirmListener() {
                        @Override
                        public void onConfirm(String value) {
                            if (!TextUtils.isEmpty(downloadUrl)) {
                                // With a URL present, write access to storage is requested before
                                // AppManager.updateApp runs. Refusal only shows a toast.
                                requestPermissionsWithCallback(TabNewActvity.this,
                                        new LifecycleCallback() {

                                            @Override
                                            public void onStart() {
                                                AppManager
                                                        .getInstance()
                                                        .updateApp(
                                                                TabNewActvity.this,
                                                                downloadUrl,
                                                                false);
                                            }

                                            @Override
                                            public void onStop() {
                                                ToastUtils.getInstance()
                                                        .showToast(TabNewActvity.this,
                                                                "授权后才可以升级版本");
                                            }
                                        }, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE});

                            } else {
                                ToastUtils.getInstance()
                                        .showToast(
                                                TabNewActvity.this,
                                                "出错啦，更新地址不存在");
                            }
                        }
                    }, title, content, false);
                    updatePopup.show();
                }
            }
        }
    }

    /**
     * titles, tabIcons and fragments are parallel by position. getCount() counts titles, so all three
     * arrays must keep the same length.
     */
    public class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * Each title is shown as tab text and also set as its content description. Its length sets
         * the tab count.
         */
        public String[] titles = new String[]{"首页", "服务", "活动", "我的"};
        private LayoutInflater inflater;
        /**
         * Selector drawables in the same order as titles, drawn above each tab's text.
         */
        private             int[]                                         tabIcons =
                new int[]{
                        R.drawable.selector_main_tab_1,
                        R.drawable.selector_main_tab_2,
                        R.drawable.selector_main_tab_3,
                        R.drawable.selector_main_tab_4};
        /**
         * Created once per adapter and returned as they are. openFindTab casts the entry at
         * index 2 to FindFTNewFragment.
         */
        private Fragment    []fragments  = new Fragment[]{
                Tab1Fragment.newInstance(),
                Tab2Fragment.newInstance(),
                Tab3Fragment.newInstance(),
                Tab4Fragment.newInstance()};

        /**
         * Returns the adapter's own array. openFindTab, dispatchKeyEvent and onPermissionDenied
         * index into it directly.
         */
        public Fragment[] getFragments() {
            return fragments;
        }

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // Inflates with the application context; the adapter is created once, in initTabs.
            inflater = LayoutInflater
                    .from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position,
                                  View convertView,
                                  ViewGroup container) {
            // Reuses a supplied convertView and inflates item_tab only when none is given.
            if (convertView == null) {
                convertView =
                        inflater.inflate(
                                R.layout.item_tab, container, false);
            }
            TextView textView = (TextView) convertView
                    .findViewById(R.id.tab_text);
            textView.setText(titles[position]);
            textView.setContentDescription(titles[position]);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            // The icon goes in the top slot, so it sits above the title.
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    tabIcons[position],
                    0,
                    0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Returns the same instance on every call for a position, created when the adapter was
            // built.
            return fragments[position];

        }
    }

    /**
     * Deletes only the direct children of the APK directory, then the directory. A child directory
     * that still has contents fails its delete.
     */
    private void deleteApkDir(Context context) {
        File file =
                new File(AppConfig.getApkDir(context));
        // 如果存在就清除数据
        if (file.exists()) {
            // 如果是文件夹
            if (file.isDirectory()) {
                // 删除文件夹里面的数据
                File[] files = file.listFiles();
                if (files != null && files.length != 0) {
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();
                    }
                }
            }
            // A path that is a plain file is deleted directly. All delete results are ignored.
            file.delete();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            try {
                // Extra "0" carries the tab position as a string. A missing or non-numeric value
                // makes parseInt throw; the catch prints it and the tab stays unchanged.
                int position =
                        Integer.parseInt(intent
                                .getStringExtra("0"));
                indicatorHelper
                        .setCurrentItem(position, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onNewIntent(intent);
    }

    @OnPermissionDenied(requestCode = 110)
    public void onPermissionDenied() {
        Fragment fragment = tabAdapter.getFragments()[0];
    }

    @NeedsPermission(requestCode = 110)
    public void showPermissionFailedToast() {
        ToastUtils.getInstance()
                .showToast(getApplicationContext(), "授权失败，部分功能将无法使用");
    }

    /**
     * Rationale for request code 110 is shown through the inherited showPermissionDeniedDialog.
     */
    @OnShowRationale(requestCode = 110)
    public void showRationaleDialog() {
        showPermissionDeniedDialog();
    }

    /**
     * Passes url to the fragment at index 2, then shows that tab without animation.
     */
    public void openFindTab(String url) {
        Fragment fragment = tabAdapter.getFragments()[2];
        if (fragment != null) {
            ((FindFTNewFragment) fragment).setData(url);
        }
        indicatorHelper.setCurrentItem(2, false);
    }

    /**
     * Delivered on the main thread, as the view calls require. Mode 4 shows tab 2 and mode 5 shows
     * tab 3; other modes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSwitch(Options options) {
        switch (options.getMode()) {
            case 4:
                indicatorHelper.setCurrentItem(2, false);
                break;
            case 5:
                indicatorHelper.setCurrentItem(3, false);
                break;
            default:
                break;
        }
    }
}
