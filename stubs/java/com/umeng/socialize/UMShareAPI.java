package com.umeng.socialize;

// Stand-in for the Umeng share SDK (not served): shares through the platform's app when it is
// installed on the device and the app's id for that platform is configured; otherwise the
// listener hears why not.

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * A share answers on the main looper: onStart, then onError for an empty page URL, a platform
 * app that is not installed (the device's package manager decides) or a platform without a
 * configured id and key; else the platform's app is started with the page (ACTION_SEND, request
 * code {@link #REQUEST_CODE_SHARE}) and its answer, handed in through onActivityResult, gives
 * onResult (RESULT_OK) or onCancel.
 */
public class UMShareAPI {
    public static final int REQUEST_CODE_SHARE = 10103;

    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA pendingPlatform;
    private UMShareListener pendingListener;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Whether the platform's app is installed on the device. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        if (activity == null || platform == null) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(platform.getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void doShare(final Activity activity, final SHARE_MEDIA platform, final UMWeb media, final UMShareListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(platform);
                }
                String error = null;
                if (platform == null) {
                    error = "错误码：2000 错误信息：没有选择分享平台";
                } else if (media == null || TextUtils.isEmpty(media.toUrl())) {
                    error = "错误码：2004 错误信息：分享内容为空";
                } else if (!isInstall(activity, platform)) {
                    error = "错误码：2008 错误信息：没有安装应用";
                } else if (!PlatformConfig.isConfigured(platform)) {
                    error = "错误码：2001 错误信息：没有配置" + platform + "的appid/appkey";
                }
                if (error == null) {
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setPackage(platform.getClientPackage());
                    send.setType("text/plain");
                    send.putExtra(Intent.EXTRA_SUBJECT, media.getTitle());
                    send.putExtra(Intent.EXTRA_TEXT, (media.getTitle() == null ? "" : media.getTitle() + " ") + media.toUrl());
                    try {
                        activity.startActivityForResult(send, REQUEST_CODE_SHARE);
                        pendingPlatform = platform;
                        pendingListener = listener;
                        return;
                    } catch (ActivityNotFoundException e) {
                        error = "错误码：2008 错误信息：" + e.getMessage();
                    }
                }
                if (listener != null) {
                    listener.onError(platform, new Throwable(error));
                }
            }
        });
    }

    /** The platform app's answer to a share started here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SHARE || pendingPlatform == null) {
            return;
        }
        SHARE_MEDIA platform = pendingPlatform;
        UMShareListener listener = pendingListener;
        pendingPlatform = null;
        pendingListener = null;
        if (listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }
}
