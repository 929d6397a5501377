/*
 * Checks once whether this app still owns the foreground, and exits it if not. onStartCommand
 * posts checkTask to the main-thread Handler 50 ms later and then stops the service. The task gets
 * the foreground process name through getForegroundProcessName on API 21 and above, or the top
 * task's package name below that. If that name is non-null and differs from this app's package
 * name, a toast says the page was covered and AppManager.exitApp closes the app. A process name
 * such as "pkg:remote" also differs and triggers the exit.
 */
package com.nordania.xinan.app.service2;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.nordania.xinan.app.utils.AppManager;

import java.lang.reflect.Field;
import java.util.List;

public class AlarmService extends Service {
    boolean started = false;
    Handler handler = new Handler();
    Runnable checkTask = new Runnable() {
        @Override
        public void run() {


            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            ActivityManager.RunningTaskInfo cinfo = am.getRunningTasks(1).get(0);

            ComponentName topActivity = cinfo.topActivity;
            //栈顶activity名字
            String mClassName = topActivity.getShortClassName();
            String mClassName1 = topActivity.getClassName();
            //栈顶activity的包名
            String packname = topActivity.getPackageName();


            int version = 0;
            try {
                // Build.VERSION.SDK holds the API level as text; if parsing fails, version stays 0
                // and the getRunningTasks path is used.
                version = Integer.valueOf(Build.VERSION.SDK);
            } catch (NumberFormatException e) {
            }
            String prgName = "";
            if (version >= 21) {
                // android 5.0之后通过getRunningAppProcesses()获取
                prgName = getForegroundProcessName((context));

            } else {
                //android 5.0之前 通过getRunningTasks()获取
                List<ActivityManager.RunningTaskInfo> forgroundActivities = am.getRunningTasks(1);
                ActivityManager.RunningTaskInfo raf = forgroundActivities.get(0);
                ComponentName componentName = raf.topActivity;
                prgName = componentName.getPackageName();

            }

            if (prgName != null && !prgName.equals(context.getPackageName())) {
                Toast.makeText(getApplicationContext(), "当前页面已被覆盖劫持，已为你退出应用！", Toast.LENGTH_LONG).show();
                AppManager.getInstance().exitApp(getApplicationContext());
            }

        }
    };

    /**
     * Reads the processState field by reflection and returns the name of the first running process
     * whose importance equals FOREGROUND (100) and whose processState equals PROCESS_STATE_TOP
     * (2). It returns null when no process matches or every reflective read fails.
     */
    public static String getForegroundProcessName(Context context) {
        Field processState = null;
        try {
            processState = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int FOREGROUND = 100;
        int PROCESS_STATE_TOP = 2;
        List<ActivityManager.RunningAppProcessInfo> appList = null;
        ActivityManager.RunningAppProcessInfo currentInfo = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        appList = activityManager.getRunningAppProcesses();
        for (int i = 0; i < appList.size(); i++) {
            ActivityManager.RunningAppProcessInfo app = appList.get(i);
            if (app.importance == FOREGROUND) {
                Integer state = null;
                try {
                    state = processState.getInt(app);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (state != null && state == PROCESS_STATE_TOP) {
                    currentInfo = app;
                    break;
                }
            }
        }
        return currentInfo != null ? currentInfo.processName : null;
    }

    Context context = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The started flag makes further start commands on the same instance post no second check.
        if (started == false) {
            started = true;
            this.context = this;
            // The context field is set before posting, so checkTask reads a non-null context when
            // it runs.
            handler.postDelayed(checkTask, 50);
            // The Handler was created on the main looper, so the posted check stays queued and
            // still runs after the service stops itself.
            stopSelf();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
