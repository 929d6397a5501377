package com.nordania.xinan.server;

import com.google.gson.JsonObject;
import com.nordania.xinan.app.config.AppConfig;

/** The app's start: the version check, and the signed-in user's record. */
class CoreEndpoints {

    static void register(final StandInServer server) {
        // VersionBean: the latest release the app compares its versionCode with
        server.on(AppConfig.versionUpdatePath, request -> StandInServer.Reply.ok(server.seed.get("version")));

        // data{user, imageRootPath, is_fuwu, guanYuWoMenPage}, as UserApiImpl.fetchList reads it
        server.on(AppConfig.userPath, request -> {
            JsonObject account = server.state.account(request);
            if (account == null) {
                return State.tokenLost();
            }
            JsonObject data = new JsonObject();
            data.add("user", account.get("user"));
            data.addProperty("imageRootPath", server.imageRootPath());
            data.add("is_fuwu", account.get("is_fuwu"));
            data.add("guanYuWoMenPage", server.seed.get("about"));
            return StandInServer.Reply.ok(data);
        });
    }
}
