package com.nordania.xinan.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The accounts and sessions every area reads: users from the seed (each with its "user" record as
 * the app's UserInfo, its password and usertype), and the tokens handed out at login.
 */
public class State {

    private final StandInServer server;
    /** Accounts by phone/account name. */
    public final Map<String, JsonObject> accounts = new HashMap<>();
    /** token -> account */
    public final Map<String, JsonObject> tokens = new HashMap<>();
    /** Image captchas by facility (device id) and SMS codes by phone, as AccountEndpoints issued them. */
    public final Map<String, String> captchas = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();

    State(StandInServer server) {
        this.server = server;
        // "accounts" and any area's "...Accounts" section (e.g. canteen staff)
        for (Map.Entry<String, JsonElement> section : server.seed.entrySet()) {
            if (section.getKey().equals("accounts") || section.getKey().endsWith("Accounts")) {
                for (JsonElement e : section.getValue().getAsJsonArray()) {
                    JsonObject account = e.getAsJsonObject();
                    accounts.put(account.get("account").getAsString(), account);
                }
            }
        }
    }

    /** The account a token belongs to, or null for a missing, unknown or revoked token. */
    public JsonObject accountByToken(String token) {
        return token == null || token.isEmpty() ? null : tokens.get(token);
    }

    /** The account of a request's "token" parameter, or null. */
    public JsonObject account(StandInServer.Request request) {
        return accountByToken(request.get("token"));
    }

    /** Hands out a new token for the account. */
    public String login(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    /** The reply for a request whose token is no longer valid (SignUtils.CODE_TOKEN_LOST). */
    public static StandInServer.Reply tokenLost() {
        return new StandInServer.Reply(401, "登录已失效，请重新登录", null);
    }
}
