package com.nordania.xinan.start;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.WelcomeActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash, as far as the signature gate lets it run. The build is not signed with the
 * release key and AppConfig.enabled stays false, so the splash schedules the process exit 200 ms
 * after it is created; this test never lets the clock reach it. What the splash hands on to (the
 * guide or the tabs) is where GuideTest and the tab tests start.
 */
public class WelcomeTest extends StandInTest {

    /** The times (uptime ms) of the main looper's pending runnables that WelcomeActivity posted. */
    private static List<Long> pendingFromSplash() {
        List<Long> whens = new ArrayList<>();
        MessageQueue queue = Looper.getMainLooper().getQueue();
        for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(WelcomeActivity.class.getName() + "$")) {
                whens.add(m.getWhen());
            }
        }
        return whens;
    }

    @Test
    public void showsTheGifSplashAsksForPermissionsAndTheGateSchedulesTheExit() {
        assertFalse(AppConfig.enabled);
        String digest = CommonUtils.getAppSignatureMd5(org.robolectric.RuntimeEnvironment.getApplication());
        assertEquals(32, digest.length());
        assertNotEquals("74feb63fc43366d30247209ac9aad384", digest);

        long created = SystemClock.uptimeMillis();
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // the splash GIF (wel1: three frames of a growing white circle on blue, 1.5 s, played once)
        GifDrawable gif = (GifDrawable) ((GifImageView) splash.findViewById(R.id.iv)).getDrawable();
        assertEquals(3, gif.getNumberOfFrames());
        assertEquals(1500, gif.getDuration());
        assertEquals(1, gif.getLoopCount());
        assertEquals(0xff3c7eff, gif.getCurrentFrame().getPixel(2, 2));
        assertTrue("the splash waits for the GIF's end", gif.removeAnimationListener(splash));
        gif.addAnimationListener(splash);

        // the runtime permissions are asked for (request 110)
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(110, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(asked.requestedPermissions));

        // the gate: the exit is scheduled 200 ms after creation
        assertEquals(Arrays.asList(created + 200), pendingFromSplash());

        // the user grants them; the splash still waits for the GIF, and the clock stays short of the exit
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(110, asked.requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNull("no screen of the app opens yet: " + started, started.getComponent());
        }
        assertFalse(splash.isFinishing());
        assertEquals(Arrays.asList(created + 200), pendingFromSplash());
    }
}
