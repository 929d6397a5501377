/*
 * Tests the push library's PushService and PushReceiver inside the app. The first test starts the
 * service with three registration values and checks that it saves them to a file. Once its static
 * fields are blanked, it must read them back. Registration must yield no attributeSn, and the
 * receiver must follow a toggled mobile network. The second test skips registration: a local
 * ServerSocket reads the serial the service's socket sends and answers with a push line, which the
 * service must rebroadcast. Private static fields are reached through staticField, and broadcasts
 * are caught with listen.
 */
package com.nordania.xinan.app.push;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nordania.xinan.StandInTest;
import com.raltafen.cetcpush.PushReceiver;
import com.raltafen.cetcpush.PushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The CETC push service keeps its registration data, registers up to the hidden address, and its socket reads pushes from this machine. */
public class CetcPushTest extends StandInTest {

    /** The push socket stand-in: it holds each connection open until it has a message (kept for the whole run). */
    private static ServerSocket pushServer;
    /**
     * Accepted sockets are added here under its lock, so they stay referenced and open after the
     * accept loop moves on.
     */
    private static final List<Socket> held = new ArrayList<>();

    @Test
    public void keepsItsDataRegistersUntilTheHiddenAddressAndTracksTheNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Collects the attributeSn of every SEND broadcast; it stays empty while registration does
        // not succeed.
        List<String> sent = listen(app, "android.intent.action.SEND", "attributeSn");
        Intent start = new Intent(app, PushService.class).putExtra("applicationSn", "xinan")
                .putExtra("individualUser", "13800000001").putExtra("deviceToken", "device-1");
        ServiceController<PushService> service = Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);
        File saved = app.getFileStreamPath("androidit.txt");
        // The three values are saved joined by "##" in app-private storage, in the order
        // application, user, device token.
        assertEquals("xinan##13800000001##device-1", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        // restarted with no intent in a fresh process, it loads what it saved
        for (String field : new String[]{"applicationSn", "individualUser", "deviceToken"}) {
            // Blanking the static fields leaves the saved file as the only source for the reload
            // below.
            staticField(field).set(null, "");
        }
        // A null intent is what a restarted service receives, so the values can only come from the
        // file.
        service.get().onStartCommand(null, 0, 2);
        assertEquals("xinan", staticField("applicationSn").get(null));
        assertEquals("13800000001", staticField("individualUser").get(null));
        assertEquals("device-1", staticField("deviceToken").get(null));

        // the registration address is a hidden string: registering keeps failing, no attributeSn comes
        Thread.sleep(1500);
        // After the pause, idle runs the main-looper work queued meanwhile, so the checks see the
        // state after registration was tried.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, staticField("connectState").get(null));
        assertEquals("", staticField("attributeSn").get(null));
        assertTrue(sent.isEmpty());

        // PushReceiver follows the network on each broadcast it gets (the minute tick)
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current mobile info is kept so it can be put back after the disconnected case.
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, down);
        // The receiver reacts to TIME_TICK here, and idle delivers it before networkConnected is
        // read.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(getMainLooper()).idle();
        assertFalse(PushReceiver.networkConnected);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(getMainLooper()).idle();
        assertTrue(PushReceiver.networkConnected);
        service.destroy();
    }

    /** Behind the registration: handed an attributeSn, the socket sends it and rebroadcasts the push it reads. */
    @Test
    public void socketSendsTheAttributeSnAndRebroadcastsThePush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 takes any free port, bound to loopback with a backlog of 50.
        pushServer = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // The chosen port is published as the cetcpush.port system property before the service
        // opens its socket.
        System.setProperty("cetcpush.port", String.valueOf(pushServer.getLocalPort()));
        final String[] snRead = new String[1];
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket client = pushServer.accept();
                    synchronized (held) {
                        held.add(client);
                    }
                    // Each connection is read for exactly four bytes, the length of "SN-1". Only
                    // the first one gets the push reply; later ones are held but sent nothing.
                    byte[] sn = new byte["SN-1".length()];
                    new DataInputStream(client.getInputStream()).readFully(sn);
                    if (snRead[0] == null) {
                        snRead[0] = new String(sn, StandardCharsets.UTF_8);
                        OutputStream out = client.getOutputStream();
                        out.write("MSGS:{\"title\":\"社区通知\"}\n".getBytes(StandardCharsets.UTF_8));
                        out.flush();
                    }
                }
            } catch (Exception ignored) {
            }
        });
        // As a daemon the endless accept loop cannot keep the JVM alive; any exception, a closed
        // socket included, just ends it.
        accept.setDaemon(true);
        accept.start();
        List<String> pushes = listen(app, "android.intent.action.PUSH", "content");

        // The service is only created, and startSocketListener is handed the serial directly, with
        // no registration before it.
        PushService service = Robolectric.buildService(PushService.class).create().get();
        service.startSocketListener("SN-1");
        await(() -> !pushes.isEmpty());
        assertEquals("SN-1", snRead[0]);
        // The reply was written with a trailing newline; the rebroadcast content is compared
        // without it.
        assertEquals("MSGS:{\"title\":\"社区通知\"}", pushes.get(0));
    }

    /**
     * Registers a receiver for one action and returns the live list it adds each broadcast's
     * string extra to, or null where the extra is missing. Entries appear only when the main
     * looper runs.
     */
    private static List<String> listen(Application app, String action, final String extra) {
        final List<String> got = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getStringExtra(extra));
            }
        }, new IntentFilter(action));
        return got;
    }

    /**
     * getDeclaredField finds only fields declared in PushService itself, and setAccessible opens
     * the private ones; callers pass null as the instance because the fields are static.
     */
    private static Field staticField(String name) throws NoSuchFieldException {
        Field field = PushService.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
