package com.nordania.xinan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordania.xinan.app.config.AppConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Push preferences (推送设置), one switch per category: value 0 is on, 1 off. Personal accounts
 * (usertype 1) use pushSetup/pushSetupSubmit and the "pushSetups" categories, enterprise accounts
 * the mobile* pair and "mobilePushSetups". Each account starts from the seeded values and keeps
 * what it submits.
 */
class SettingsEndpoints {

    /** account name -> (category id -> value) */
    private final Map<String, Map<String, Integer>> values = new HashMap<>();
    private final StandInServer server;

    private SettingsEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(final StandInServer server) {
        SettingsEndpoints push = new SettingsEndpoints(server);
        server.on(AppConfig.pushSetupPath, request -> push.list(request, true));
        server.on(AppConfig.pushSetupSubmitPath, request -> push.submit(request, true));
        server.on(AppConfig.mobilePushSetupPath, request -> push.list(request, false));
        server.on(AppConfig.mobilePushSetupSubmitPath, request -> push.submit(request, false));
    }

    /** data{imageRootPath, list[{id, name, value}]} */
    private StandInServer.Reply list(StandInServer.Request request, boolean personal) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        if (personal != isPersonal(account)) {
            return StandInServer.Reply.fail(personal ? "请使用个人账号" : "请使用企业账号");
        }
        Map<String, Integer> mine = valuesOf(account, personal);
        JsonArray list = new JsonArray();
        for (JsonElement e : categories(personal)) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("value", mine.get(item.get("id").getAsString()));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("imageRootPath", server.imageRootPath());
        data.add("list", list);
        return StandInServer.Reply.ok(data);
    }

    /** pushsetupid, value (0 on, 1 off) */
    private StandInServer.Reply submit(StandInServer.Request request, boolean personal) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        if (personal != isPersonal(account)) {
            return StandInServer.Reply.fail(personal ? "请使用个人账号" : "请使用企业账号");
        }
        Map<String, Integer> mine = valuesOf(account, personal);
        String id = request.get("pushsetupid");
        String value = request.get("value");
        if (!mine.containsKey(id)) {
            return StandInServer.Reply.fail("推送类型不存在");
        }
        if (!value.equals("0") && !value.equals("1")) {
            return StandInServer.Reply.fail("推送设置值不正确");
        }
        mine.put(id, Integer.parseInt(value));
        return StandInServer.Reply.ok("设置成功", null);
    }

    /** The value an account has now for each category (the category ids as read from the seed). */
    Map<String, Integer> valuesOf(JsonObject account, boolean personal) {
        String key = account.get("account").getAsString();
        Map<String, Integer> mine = values.get(key);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            for (JsonElement e : categories(personal)) {
                JsonObject category = e.getAsJsonObject();
                mine.put(category.get("id").getAsString(), category.get("value").getAsInt());
            }
            values.put(key, mine);
        }
        return mine;
    }

    private JsonArray categories(boolean personal) {
        return server.seed.getAsJsonArray(personal ? "pushSetups" : "mobilePushSetups");
    }

    private static boolean isPersonal(JsonObject account) {
        return account.get("usertype").getAsInt() == 1;
    }
}
