package com.nordania.xinan.app.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.receiver.AppUpdateReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of open screens (BaseActivity pushes each one in onCreate and removes it in
 * onDestroy), answers whether a screen is open or the app is in the background, closes the app,
 * and downloads an update package.
 */
public class AppManager {
    private static AppManager instance;

    /** Notification id of the update download. */
    private static final int UPDATE_NOTIFICATION_ID = 0x5a1;
    /** Base name of the downloaded package; DownloadNotifier adds ".apk" and keeps it in the APK dir. */
    private static final String UPDATE_FILE_NAME = "xinan_update";

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Takes the screen off the stack and finishes it unless it is finishing already (BaseActivity
     * calls this from onDestroy) or only being recreated for a configuration change.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            if (!activity.isFinishing() && !activity.isChangingConfigurations()) {
                activity.finish();
            }
        }
    }

    /**
     * @param simpleName the screen's class simple name, e.g. TabNewActvity.class.getSimpleName()
     * @return whether a screen of that class is on the stack and not finishing
     */
    public boolean isActivityOpen(String simpleName) {
        for (Activity activity : activities) {
            if (activity.getClass().getSimpleName().equals(simpleName) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The app is in the background when its process is not the foreground one (another app or
     * the launcher is on top, or the screen is off).
     */
    public boolean isAppOnBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (packageName.equals(process.processName)) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /** Finishes every open screen, then ends the process. */
    public void exitApp(Context context) {
        finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void finishAllActivities() {
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Downloads the package at url into the APK dir with a progress notification. When it is
     * complete, {@link AppUpdateReceiver#communicationAction} is broadcast with the file's path in
     * the extra "filePath"; the receiver checks the package's signature and starts the install.
     *
     * @param force a forced update keeps a progress overlay on the screen until the download ends
     */
    public void updateApp(final Activity activity, String url, final boolean force) {
        final Context appContext = activity.getApplicationContext();
        if (force && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgress(activity);
        } else {
            ToastUtils.getInstance().showToast(activity, "正在后台下载新版本");
        }
        String appName = appContext.getString(R.string.新安智享家园);
        DownloadNotifier notifier = new DownloadNotifier(appContext, UPDATE_NOTIFICATION_ID);
        notifier.download(appContext, null, R.mipmap.logo_icon, appName + "正在下载", appName, "下载中",
                false, false, false, url, UPDATE_FILE_NAME, new DownloadNotifier.DownloadCallback() {
                    @Override
                    public void onDownloaded(File file) {
                        if (force && activity instanceof BaseActivity) {
                            ((BaseActivity) activity).hideProgress();
                        }
                        Intent intent = new Intent(AppUpdateReceiver.communicationAction);
                        intent.setPackage(appContext.getPackageName());
                        intent.putExtra("filePath", file.getAbsolutePath());
                        appContext.sendBroadcast(intent);
                    }

                    @Override
                    public void onError(Throwable ex, String err) {
                        if (force && activity instanceof BaseActivity) {
                            ((BaseActivity) activity).hideProgress();
                        }
                        ToastUtils.getInstance().showToast(appContext, err);
                    }
                });
    }

    public String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logInfo("AppManager", e);
            return null;
        }
    }
}
