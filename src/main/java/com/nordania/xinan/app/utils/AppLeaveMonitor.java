/*
 * Warns the user shortly after the app may have gone to the background. scheduleCheck queues a
 * one-shot task on a shared Timer. After one second the task hops to the UI thread and shows a
 * warning if it is still active, the app is in the background and suppressWarning is false.
 * cancelLastCheck deactivates the most recently queued task so that its later run does nothing.
 */
package com.nordania.xinan.app.utils;

import android.app.Activity;
import android.os.Build;

import com.nordania.xinan.R;
import com.nordania.xinan.app.customview.HintToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * app失去焦点 后台监视器
 */
public class AppLeaveMonitor {
    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static AppLeaveMonitor instance;
    private Timer timer = null;
    /**
     * Kept in scheduling order, so the last element is always the newest task, which
     * cancelLastCheck relies on.
     */
    private List<LeaveCheckTask> tasks=null;//排队等候的任务列表
    /**
     * Setting this to true skips the warning of the next active task that runs; that task then
     * resets it to false.
     */
    public boolean suppressWarning=false;//抑制失焦警告

    private AppLeaveMonitor(){
        tasks=new ArrayList<>();
        timer=new Timer();
    }
    public static AppLeaveMonitor getInstance(){
        if(instance==null){
            instance=new AppLeaveMonitor();
        }
        return instance;
    }
    public void scheduleCheck(Activity activity){
        LeaveCheckTask leaveCheckTask=new LeaveCheckTask(activity);
        leaveCheckTask.setActive(true);//启用任务
        tasks.add(leaveCheckTask);
        // A java.util.Timer runs its tasks on one background thread; this task fires once, 1000 ms
        // later.
        timer.schedule(leaveCheckTask,1000);//设定一个timerTask，延迟1秒后发起检测

    }
    /**
     * Only clears the flag and drops the task from the list; the TimerTask itself still fires, but
     * finds active false and does nothing. An empty list is a no-op.
     */
    public void cancelLastCheck(){
        if(tasks.size()>0){
            //取消最近的一次任务
            LeaveCheckTask task=tasks.get(tasks.size()-1);
            task.setActive(false);
            tasks.remove(tasks.size()-1);
        }
    }

    class LeaveCheckTask extends TimerTask {
        private Activity activity;
        private boolean active=true;

        public LeaveCheckTask(Activity activity){
            this.activity = activity;
        }
        public void setActive(boolean flag){
            active=flag;
        }
        @Override
        public void run() {
            // The timer thread cannot show toasts, so the check and the warning run on the
            // activity's UI thread.
            activity.runOnUiThread(new Runnable() {
                // 运行在UI线程的Runnable
                @Override
                public void run() {
                    //判断是否启用了此任务,如果没有启用，则不会发起检查
                    if(active==true) {
                        if(AppManager.getInstance().isAppOnBackground(activity.getApplicationContext())&&suppressWarning==false){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                HintToast.makeText(activity, "你当前已离开" + activity.getResources().getString(R.string.新安智享家园) + "，请谨慎操作," +
                                        "勿在非本客户端界面输入账号、密码等信息。", 2).show();
                            } else {
                                ToastUtils.getInstance().showToast(activity, "你当前已离开" + activity.getResources().getString(R.string.新安智享家园) + "，请谨慎操作," +
                                        "勿在非本客户端界面输入账号、密码等信息。");
                            }
                            LogUtil.logInfo("runOnUiThread", "你当前已离开" + activity.getResources().getString(R.string.新安智享家园) + "，请谨慎操作！");
                        }
                            // Runs for every active task whether or not a warning was shown, so
                            // one check consumes a pending suppression.
                            tasks.remove(LeaveCheckTask.this);//从队列中删除，防止空占空间
                            suppressWarning=false;//将抑制状态重置
                    }
                }
            });
        }
    }
}
