/*
 * Works out whether the app now in front is this app or a system app. isAppOnTop first rebuilds
 * the static systemPackages list from the installed applications. It then finds the top name
 * through getTopProcessName on API 21 and later, or through the first running task on older
 * versions. It returns true when that name equals this app's package or any recorded system
 * package, and false when no name is found. Both static fields are rewritten on every isAppOnTop
 * call, so concurrent calls share them.
 */
package com.nordania.xinan.app.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AntiHijackingUtil {
    public static final String TAG = "AntiHijackingUtil";
    private List<ApplicationInfo> installedApps;
    private static PackageManager packageManager;
    private static List<String> systemPackages = new ArrayList<>();

    /**
     * 检测当前应用程序是否处于顶层
     *
     * @return
     */
    public static boolean isAppOnTop(Context context) {
        // The static PackageManager is replaced on every call; the rest of this method uses the
        // fresh instance.
        packageManager = context.getPackageManager();
        List<ApplicationInfo> installedApps = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        Collections.sort(installedApps, new ApplicationInfo.DisplayNameComparator(packageManager));

        List<String> app_pkg_names = new ArrayList<>();
        // Clearing first keeps repeated calls from piling up duplicate entries in the shared list.
        systemPackages.clear();
        for (ApplicationInfo app : installedApps) {
            //记录系统应用
            if ((ApplicationInfo.FLAG_SYSTEM & app.flags) != 0) {
                systemPackages.add(app.packageName);
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        //获取版本API号
        int SDK_INT = 0;
        try {
            // If the SDK string does not parse, SDK_INT stays 0 and the pre-Lollipop branch is
            // taken.
            SDK_INT = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        String topPackageName = null;
        if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            topPackageName = getTopProcessName(context);
        } else {
            // Asks for at most one task; the first entry is the most recent one, and its top
            // activity's package is used.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo info = list.get(0);
            ComponentName component = info.topActivity;
            topPackageName = component.getPackageName();

        }
        boolean result = false;
        // For example, if the top name is this app's package the result is true; otherwise it
        // becomes true only if it equals some system package; a null name gives false.
        if (topPackageName != null) {
            result = topPackageName.equals(context.getPackageName());
            for (String pkg : systemPackages) {
                if (pkg.equals(topPackageName)) {
                    result = true;
                }
            }
        }
        return result;
    }

    //1.从所有进程信息中，过滤出前台进程。需要获取ActivityManager.RunningAppProcessInfo的隐藏字段processState，当它的值为PROCESS_STATE_TOP时，即处于前台。
    //2.从所有进程信息中，过滤出进程信息的importance属性为ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND的进程。
    public static String getTopProcessName(Context context) {
        String topProcessName = null;
        Field _processState = null;
        try {
            // If the reflective lookup fails, _processState stays null and the loop below can
            // never match.
            _processState = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : appProcesses) {
            // Only processes reported as IMPORTANCE_FOREGROUND are checked, and the first whose
            // processState reads 2 wins.
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Integer _processStateVal = null;
                try {
                    // With a null field this throws NullPointerException, which is caught, so the
                    // value stays null and the process is skipped.
                    _processStateVal = _processState.getInt(runningAppProcessInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (_processStateVal != null && _processStateVal == 2) {
                    topProcessName = runningAppProcessInfo.processName;
                    break;
                }
            }
        }
        // Null when no process matched; the caller then treats the app as not on top.
        return topProcessName;
    }

    public static void handleList(List<String> list) {
    }
}
