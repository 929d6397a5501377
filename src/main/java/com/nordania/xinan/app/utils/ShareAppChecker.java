/*
 * Checks, before sharing through the Umeng share API, that the client app for the target platform
 * is installed. QQ and Qzone targets both check the QQ app, and WeChat and WeChat Moments both
 * check the WeChat app. A missing app shows a toast and returns false; any other platform returns
 * true without a check.
 */
package com.nordania.xinan.app.utils;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAppChecker {
    /**
     * 检测是否有此应用，如果没有此应用，提示
     * @param activity
     * @param target
     * @return
     */
    public static boolean isShareAvailable(Activity activity, SHARE_MEDIA target, boolean flag) {
        boolean result = false;
        UMShareAPI umShareAPI=UMShareAPI.get(activity.getApplicationContext());
        // Calls isInstall once more just for the log line, before the real check below.
        LogUtil.logInfo("友盟工具",umShareAPI.isInstall(activity,target)+"___"+target);
        if (SHARE_MEDIA.QZONE.equals(target) || SHARE_MEDIA.QQ.equals(target)) {//如果是QQ分享
            if (!umShareAPI.isInstall(activity,SHARE_MEDIA.QQ)) {
                // flag picks the wording: true gives the "cannot share" message, false a shorter
                // notice.
                String msg =flag? "没有安装QQ，不能分享":"没有安装QQ~" ;
                ToastUtils.getInstance().showToast(activity, msg);
                return result;
            } else {
                result = true;
            }
        } else if (SHARE_MEDIA.WEIXIN.equals(target) || SHARE_MEDIA.WEIXIN_CIRCLE.equals(target)) {//如果是微信分享
            if (!umShareAPI.isInstall(activity,SHARE_MEDIA.WEIXIN)) {
                String msg =flag? "没有安装微信，不能分享":"没有安装微信~" ;
                ToastUtils.getInstance().showToast(activity, msg);
                return result;
            } else {
                result = true;
            }
        } else {  //如果是其他平台分享，默认有应用
            result = true;
        }
        return result;
    }
}
