package com.nordania.xinan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.server.StandInServer.Reply;
import com.nordania.xinan.server.StandInServer.Request;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The identity checks an elder is asked to pass by face ("我的核验", seed section "faceChecks"): each
 * is pending until its deadline (status 0), passed (1) or expired (2). A pending one gets a face
 * order (order_no, nonce, user id and sign for the Webank SDK); submitting the order passes the check
 * when the Webank cloud reports that the face of that order matched. The cloud is not reachable
 * here: only a test starting behind the SDK's licence check reports a face ({@link #faceChecked}).
 */
public class FaceCheckEndpoints {

    private static final Map<StandInServer, FaceCheckEndpoints> BY_SERVER =
            Collections.synchronizedMap(new WeakHashMap<>());

    private final StandInServer server;
    private final List<JsonObject> checks = new ArrayList<>();
    /** Face orders by order_no: {check, account, nonceStr, userId, passed (once the cloud reports)}. */
    private final Map<String, JsonObject> orders = new HashMap<>();

    private FaceCheckEndpoints(StandInServer server) {
        this.server = server;
        for (JsonElement e : server.seed.has("faceChecks") ? server.seed.getAsJsonArray("faceChecks") : new JsonArray()) {
            JsonObject check = e.getAsJsonObject().deepCopy();
            check.addProperty("time", ActivityEndpoints.when(check.get("issued").getAsString()));
            check.addProperty("deadline", ActivityEndpoints.when(check.get("until").getAsString()));
            if (check.has("verified")) {
                check.addProperty("verified", ActivityEndpoints.when(check.get("verified").getAsString()));
            }
            checks.add(check);
        }
    }

    static void register(StandInServer server) {
        FaceCheckEndpoints endpoints = new FaceCheckEndpoints(server);
        BY_SERVER.put(server, endpoints);
        server.on(AppConfig.faceVerifyListPath, endpoints::list);
        server.on(AppConfig.faceVerifyTencentSignPath, endpoints::order);
        server.on(AppConfig.faceVerifyDiscernNewPath, endpoints::submit);
    }

    /** What the Webank cloud reports for a face order: whether the face matched. Tests behind the SDK's check call it. */
    public static void faceChecked(StandInServer server, String orderNo, boolean passed) {
        FaceCheckEndpoints endpoints = BY_SERVER.get(server);
        synchronized (server.state) {
            JsonObject order = endpoints.orders.get(orderNo);
            if (order == null) {
                throw new IllegalArgumentException("no face order " + orderNo);
            }
            order.addProperty("passed", passed);
        }
    }

    /** The account's checks, newest first: [{id, group, time, status}]. */
    private Reply list(Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        JsonArray list = new JsonArray();
        for (int i = checks.size() - 1; i >= 0; i--) {
            JsonObject check = checks.get(i);
            if (mine(check, account)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", check.get("id").getAsString());
                item.add("group", check.get("group"));
                item.addProperty("time", check.get("time").getAsString().substring(0, 10) + " 至 "
                        + check.get("deadline").getAsString().substring(0, 10));
                item.addProperty("status", status(check));
                list.add(item);
            }
        }
        return Reply.ok(list);
    }

    /** A face order for a pending check, read from the top-level code and data. */
    private Reply order(Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        JsonObject check = null;
        for (JsonObject c : checks) {
            if (c.get("id").getAsString().equals(request.get("id")) && mine(c, account)) {
                check = c;
            }
        }
        if (check == null) {
            return Reply.fail("核验不存在");
        }
        if (status(check) != 0) {
            return Reply.fail(status(check) == 1 ? "该核验已完成" : "该核验已过期");
        }
        String orderNo = "HY" + System.currentTimeMillis() + check.get("id").getAsString();
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String userId = account.get("account").getAsString();
        JsonObject order = new JsonObject();
        order.add("check", check.get("id"));
        order.add("account", account.get("account"));
        order.addProperty("nonceStr", nonce);
        order.addProperty("userId", userId);
        orders.put(orderNo, order);
        JsonObject data = new JsonObject();
        data.addProperty("order_no", orderNo);
        data.addProperty("userId", userId);
        data.addProperty("nonceStr", nonce);
        data.addProperty("sign", sign(orderNo, userId, nonce, "1.0.0"));
        return Reply.ok(data);
    }

    /** The face order submitted after the SDK's success: the check passes if the cloud says the face matched. */
    private Reply submit(Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        JsonObject order = orders.get(request.get("order_no"));
        if (order == null || !order.get("account").getAsString().equals(account.get("account").getAsString())
                || !order.get("nonceStr").getAsString().equals(request.get("nonceStr"))) {
            return Reply.fail("核验订单不存在");
        }
        JsonObject check = null;
        for (JsonObject c : checks) {
            if (c.get("id").equals(order.get("check"))) {
                check = c;
            }
        }
        if (status(check) == 1) {
            return Reply.fail("该核验已完成");
        }
        if (status(check) == 2) {
            return Reply.fail("该核验已过期");
        }
        if (!order.has("passed")) {
            return Reply.fail("未查询到刷脸结果");
        }
        if (!order.get("passed").getAsBoolean()) {
            return Reply.fail("人脸比对未通过，请重新核验");
        }
        check.addProperty("verified", ActivityEndpoints.format(new java.util.Date()));
        return Reply.ok("核验成功", null);
    }

    private static int status(JsonObject check) {
        if (check.has("verified")) {
            return 1;
        }
        return ActivityEndpoints.format(new java.util.Date()).compareTo(check.get("deadline").getAsString()) > 0 ? 2 : 0;
    }

    private static boolean mine(JsonObject check, JsonObject account) {
        return check.get("account").getAsString().equals(account.get("account").getAsString());
    }

    /** Webank's signature form: SHA-1 of the values sorted and joined. */
    private static String sign(String... values) {
        String[] sorted = values.clone();
        Arrays.sort(sorted);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(String.join("", sorted).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
