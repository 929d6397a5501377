/*
 * Drives the app's foreground checks under Robolectric by faking what ActivityManager reports.
 * setUp installs one running task whose top activity is MyMsgActivity, and each test then swaps
 * the list of running processes before letting AlarmService or the activity lifecycle react. The
 * first test runs the service once with only the app's process in front and once with a second
 * foreground process ranked above it, expecting silence and then an exit toast with the screen
 * finishing. The second test flips the app's process between cached and foreground, using real
 * sleeps around main-looper idles, to check that only a lasting absence produces the warning.
 */
package com.nordania.xinan.app.services;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.MyMsgActivity;
import com.nordania.xinan.app.service2.AlarmService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The overlay-hijack watchdog, and the warning shown when the app is left (cancelled on coming back). */
public class WatchdogTest extends StandInTest {

    /**
     * Compared as a whole string against the custom toast's R.id.tv, so any change to the app's
     * wording fails the second test.
     */
    private static final String LEFT = "你当前已离开新安智享家园，请谨慎操作,勿在非本客户端界面输入账号、密码等信息。";

    private Application app;
    private ActivityManager activityManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Both tests keep this single task; only the process list changes from step to step.
        ActivityManager.RunningTaskInfo ownTask = new ActivityManager.RunningTaskInfo();
        ownTask.topActivity = new ComponentName(app, MyMsgActivity.class);
        shadowOf(activityManager).setTasks(Collections.singletonList(ownTask)); // the app's own task, as a device reports it
    }

    @Test
    public void watchdogExitsWhenAnotherAppIsOnTop() {
        ActivityController<MyMsgActivity> screen = Robolectric.buildActivity(MyMsgActivity.class).setup();
        // The baseline: the app's own process alone, foreground with processState 2, in which the
        // service must show nothing and leave the screen open.
        shadowOf(activityManager).setProcesses(Arrays.asList(
                process(app.getPackageName(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND, 2)));
        // A fresh service instance handles one start command per check, and idling the main looper
        // for 50 ms lets any toast or finish it posts happen before the assertions.
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(screen.get().isFinishing());

        // an overlay app's process is now the top one
        shadowOf(activityManager).setProcesses(Arrays.asList(
                process(app.getPackageName(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND, 4),
                process("com.example.overlay", ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND, 2)));
        // Now the app's process has processState 4 and the other foreground process has 2, so the
        // other one is listed first; the same single pass must show the exit toast and finish the
        // open screen.
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("当前页面已被覆盖劫持，已为你退出应用！", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void leavingWarnsAfterASecondAndComingBackCancels() throws Exception {
        // The screen is paused and resumed by hand, together with the faked importance, to mimic
        // leaving the app and returning.
        ActivityController<MyMsgActivity> screen = Robolectric.buildActivity(MyMsgActivity.class).setup();

        // left and back within the second: no warning
        screen.pause();
        // Reported as cached for only 300 ms, then foreground again; the 1200 ms sleep afterwards
        // outlasts the one-second delay, so an uncancelled warning would be queued by the time the
        // looper idles.
        inBackground(true);
        Thread.sleep(300);
        inBackground(false);
        screen.resume();
        Thread.sleep(1200);
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // left for good: the warning comes a second later
        screen.pause();
        inBackground(true);
        // Half a second into the absence nothing may show yet; await then polls until the warning
        // arrives.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        await(() -> ShadowToast.getLatestToast() != null);
        // The warning uses a custom toast view, so its text is read from R.id.tv instead of
        // through getTextOfLatestToast.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv);
        assertEquals(LEFT, text.getText().toString());
    }

    /**
     * Replaces the whole process list with the app's process alone: importance cached when
     * background is true, foreground otherwise, with processState fixed at 2.
     */
    private void inBackground(boolean background) {
        shadowOf(activityManager).setProcesses(Collections.singletonList(process(app.getPackageName(), background
                ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND, 2)));
    }

    /**
     * The process name doubles as its only package and the pid is 1; importance and processState
     * are assigned afterwards because this constructor takes neither.
     */
    private static ActivityManager.RunningAppProcessInfo process(String name, int importance, int state) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(name, 1, new String[]{name});
        info.importance = importance;
        info.processState = state;
        return info;
    }
}
