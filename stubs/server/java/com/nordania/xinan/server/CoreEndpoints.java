package com.nordania.xinan.server;

import com.google.gson.JsonObject;
import com.nordania.xinan.app.config.AppConfig;

/** The signed-in user's record (the version check is in UpdatesEndpoints). */
class CoreEndpoints {

    static void register(final StandInServer server) {
        // data{user, imageRootPath, is_fuwu, guanYuWoMenPage}, as UserApiImpl.loadUserInfo reads it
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
