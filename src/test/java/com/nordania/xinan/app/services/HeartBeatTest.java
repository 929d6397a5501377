/*
 * Checks that UserHeartBeatService posts the app's collected statistics to the server. After
 * logging in and opening the tabs screen, the test empties the statistics list and shows that
 * initStatistics adds nothing. It then adds one entry by hand. startHeartBeat starts the service,
 * which the test builds from the started intent. The entry must reach the server with token,
 * device id, type and model, and the list must then be emptied. stopHeartBeat must stop that
 * service.
 */
package com.nordania.xinan.app.services;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.bean.Statistics;
import com.nordania.xinan.app.service2.UserHeartBeatService;
import com.nordania.xinan.server.UpdatesEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The heartbeat service, started by a screen's startHeartBeat (nothing in the app calls it), posts the statistics
 * the app holds to sysCountPath, where the server keeps them; the app's own initStatistics adds none.
 */
public class HeartBeatTest extends StandInTest {

    @Test
    public void heartBeatPostsTheCollectedStatistics() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication base = BaseApplication.getInstance();
        String token = login("13800000001");
        // Storage permissions are granted before the tabs screen is set up, as the push tests also
        // do for it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<TabNewActvity> tabs = Robolectric.buildActivity(TabNewActvity.class).setup();

        base.clearStatistics();
        base.initStatistics("index", "");
        assertTrue("initStatistics collects nothing", base.getStatistics().isEmpty());
        base.getStatistics().add(new Statistics(token, base.getAppDeviceId(), "index", "", Build.MODEL));

        tabs.get().startHeartBeat();
        // Robolectric only records the start, so the service is built and run below from that
        // intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UserHeartBeatService.class.getName(), started.getComponent().getClassName());
        ServiceController<UserHeartBeatService> heartBeat =
                Robolectric.buildService(UserHeartBeatService.class, started).create().startCommand(0, 1);

        // kept is the server's live array: the await reads its size under the server lock until
        // the posted entry is added.
        JsonArray kept = UpdatesEndpoints.statistics(server);
        await(() -> {
            synchronized (server.state) {
                return kept.size() == 1;
            }
        });
        JsonObject entry = kept.get(0).getAsJsonObject();
        assertEquals(token, entry.get("token").getAsString());
        assertEquals(base.getAppDeviceId(), entry.get("machineid").getAsString());
        assertEquals("index", entry.get("counttype").getAsString());
        assertEquals(Build.MODEL, entry.get("phonetype").getAsString());
        // the heartbeat thread clears what it posted right after sending it
        await(() -> base.getStatistics().isEmpty());

        tabs.get().stopHeartBeat();
        // The stop is read from what Robolectric recorded, and destroy then ends the service built
        // above.
        assertTrue(shadowOf(app).getNextStoppedService().getComponent().getClassName().endsWith("UserHeartBeatService"));
        heartBeat.destroy();
    }
}
