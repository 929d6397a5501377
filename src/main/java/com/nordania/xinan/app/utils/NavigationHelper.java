/*
 * Turns home-screen button settings into navigation. navigate stores the context and extra params
 * in singleton fields, and returns early on an empty route. It then sends the user to login when a
 * login is required and no token is stored. When isPass is 0 and the user's verification status is
 * not 0, it opens the edit page instead. Otherwise it opens an in-app route through dispatchRoute
 * or a web link. dispatchRoute reads args from the fields, so it sees whatever params the latest
 * navigate call set. checkRealNameVerified shows a hint dialog for unverified users and reports
 * whether the user may proceed.
 */
package com.nordania.xinan.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.activity.EditUserInfoActivity;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.activity.NewsListActivity;
import com.nordania.xinan.app.activity.OtherMsgListActivity;
import com.nordania.xinan.app.activity.ServiceTypeListActivity;
import com.nordania.xinan.app.activity.SettingActivity;
import com.nordania.xinan.app.activity.WebLoadStrPublicActivity;
import com.nordania.xinan.app.activity.WebPublicActivity;
import com.nordania.xinan.app.activity.jujiayanglao.HomeCareListActivity;
import com.nordania.xinan.app.activity.lr_activity.ActivityListActivity;
import com.nordania.xinan.app.activity.lr_activity.HomeCareProductOrderListActivity;
import com.nordania.xinan.app.activity.lr_activity.LRHomeActivity;
import com.nordania.xinan.app.activity.zhangzhe.MainActivity;
import com.nordania.xinan.app.activity.zhaoliao.CareCenterListActivity;
import com.nordania.xinan.app.bean.Options;
import com.nordania.xinan.app.bean.UserInfo;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.HintDialog;
import com.nordania.xinan.app.storage.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页按钮导航工具
 */
public class NavigationHelper {
    private static NavigationHelper instance;

    /**
     * Shared by every caller of the singleton; each navigate call overwrites both fields.
     */
    Context context = null;
    String args[] = null;

    public static NavigationHelper getInstance() {
        if (instance == null) {
            instance = new NavigationHelper();
        }
        return instance;
    }

    public void navigate(Context context, int type, int ckLogin, int isPass, String route, String... params) {
        this.context = context;
        this.args = params;
        // An empty route returns here, before any login or verification redirect.
        if (TextUtils.isEmpty(route)) return;
        if (ckLogin == 2 || ckLogin == 3 || ckLogin == 4) {
            if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))) {
                LoginAllActivity.launchWithType(context, 1);
                return;
            }
        }
        // With no user info loaded, this check is skipped and navigation goes on.
        if (isPass == 0 && BaseApplication.getInstance().userInfo != null) {
            if (BaseApplication.getInstance().userInfo.getIsverify() != 0) {
                EditUserInfoActivity.start(context);
                return;
            }
        }
        // Type values other than 1 and 2 do nothing.
        switch (type) {
            case 1://路由
                dispatchRoute(context, route);
                break;
            case 2://外链
                if (!route.contains("http:") && !route.contains("https:")) return;
                WebPublicActivity.start(context, route, false, true, "");
                break;
        }
    }

    /**
     * 路由跳转
     *
     * @param route
     */

    public void dispatchRoute(Context context, String route) {
        // Routes that cast context to Activity throw ClassCastException for a non-Activity
        // context. Routes that need args[0] do nothing without it. Unknown routes do nothing.
        if ("JJYL".equals(route)) {//居家养老
            HomeCareListActivity.start((Activity) context);
        } else if ("ZZST".equals(route)) {//长者食堂
            MainActivity.start(context);
        } else if ("guanYuWoMen".equals(route)) {//关于我们
            if (args != null && args.length > 0) {
                WebLoadStrPublicActivity.start(context, "关于我们", args[0]);
            }
        } else if ("sheZhi".equals(route)) {//设置
            SettingActivity.start(context);
        } else if ("tuiChuDengLu".equals(route)) {//退出登录
            // Logout is not done here; an Options(1) event is posted for EventBus subscribers to
            // handle.
            EventBus.getDefault().post(new Options(1));
        } else if ("fuWuDingDan".equals(route)) {//服务订单
            HomeCareProductOrderListActivity.start((Activity) context);
        } else if ("ZLZX".equals(route)) {//照料中心
            CareCenterListActivity.start((Activity) context);
        } else if ("LNHD".equals(route)) {//老年活动
            ActivityListActivity.start((Activity) context, "活动", 1);
        } else if ("YLFW".equals(route)) {//养老服务
            if (args != null && args.length > 0) {
                String str = args[0];
                LRHomeActivity.start((Activity) context, str);
            }
        } else if ("NEWSLIST0".equals(route)) {//新闻列表
            NewsListActivity.start(context, 0);
        } else if ("NEWSLIST1".equals(route)) {//新闻列表
            NewsListActivity.start(context, 1);
        } else if ("gongyi".equals(route)) {//公益
            if (args != null && args.length > 0) {
                String str = args[0];
                OtherMsgListActivity.start((Activity) context, str,2);
            }
        } else if ("minsheng".equals(route)) {//民生
            if (args != null && args.length > 0) {
                String str = args[0];
                OtherMsgListActivity.start((Activity) context, str,3);
            }
        } else if ("bianming".equals(route)) {//便民
            if (args != null && args.length > 0) {
                String str = args[0];
                ServiceTypeListActivity.start((Activity) context, str);
            }
        }
    }


    //打开允许安装未知来源应用的设置页
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void openUnknownSourceSettings(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // NEW_TASK lets this start from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean checkRealNameVerified(Activity activity) {
        boolean flag = false;
        if (BaseApplication.getInstance().userInfo == null) return false;
        final int verifyStatus = BaseApplication.getInstance().userInfo.getIsverify();
        String msg = "";
        // Status 1 and 2 show a dialog and return false; 0 returns true; any other value returns
        // false with no dialog, since msg stays empty.
        switch (verifyStatus) {
            case 1:
                msg = "需要先进行实名认证";
                flag = false;
                break;
            case 2:
                msg = "实名认证，审核中..";
                flag = false;
                break;
            case 0:
                flag = true;
                msg = "";
                break;
        }
        if (!TextUtils.isEmpty(msg)) {
            HintDialog hintDialog = new HintDialog(activity,
                    new HintDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(String str) {
                            // Only status 1 opens the edit page when the dialog button is pressed;
                            // status 2 just closes.
                            if (verifyStatus == 1) {
                                EditUserInfoActivity.start(activity);
                            }
                        }
                    },
                    "提示",
                    msg, "", "确定");
            hintDialog.showDialog();
        }
        return flag;
    }
}
