package com.nordania.xinan;

import android.os.Looper;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.bean.UserInfo;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.AppLeaveMonitor;
import com.nordania.xinan.app.utils.AppManager;
import com.nordania.xinan.server.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in server, started once per test class. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs what the test left posted, such as butterknife's re-enabling of clicks (a static flag):
     * Robolectric drops the queue between tests, and the next test's clicks would be ignored.
     */
    @After
    public void runPostedWork() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stops what the test leaves running on other threads: a late reply, a tick of an SMS code
     * countdown or a left-the-app check that reaches the main looper while Robolectric sets up the
     * next test runs before that test's application exists, and fails it.
     */
    @After
    public void stopLeftoverWork() throws ReflectiveOperationException {
        BaseApplication.getInstance().getRequestQueue().cancelAll((Request<?> request) -> true);
        for (Object screen : (List<?>) field(AppManager.class, "activities").get(AppManager.getInstance())) {
            for (Field countdown : screen.getClass().getDeclaredFields()) {
                if (TimerTask.class.isAssignableFrom(countdown.getType())) {
                    countdown.setAccessible(true);
                    if (countdown.get(screen) != null) {
                        ((TimerTask) countdown.get(screen)).cancel();
                    }
                }
            }
        }
        for (Object check : (List<?>) field(AppLeaveMonitor.class, "tasks").get(AppLeaveMonitor.getInstance())) {
            ((TimerTask) check).cancel();
        }
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Signs in as a seeded account and stores the session as the app does after a login reply. */
    public static String login(String account) {
        JsonObject seeded;
        String token;
        synchronized (server.state) {
            seeded = server.state.accounts.get(account);
            token = server.state.login(seeded);
        }
        PreferenceHelper.putValue(AppConfig.userTokenKey, token);
        PreferenceHelper.putValue(AppConfig.userTypeKey, seeded.get("usertype").getAsInt());
        BaseApplication.getInstance().saveUserInfo(new Gson().fromJson(seeded.get("user"), UserInfo.class));
        return token;
    }

    /** Runs the main looper until the condition holds (a reply has arrived), or fails after 10 s. */
    public static void await(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > deadline) {
                    fail("timed out waiting for the stand-in server's reply");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
