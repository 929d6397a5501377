package com.nordania.xinan.server;

import com.nordania.xinan.app.config.AppConfig;

/** The app's start: the version check. */
class CoreEndpoints {

    static void register(final StandInServer server) {
        // VersionBean: the latest release the app compares its versionCode with
        server.on(AppConfig.versionUpdatePath, request -> StandInServer.Reply.ok(server.seed.get("version")));
    }
}
