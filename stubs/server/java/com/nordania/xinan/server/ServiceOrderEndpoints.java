package com.nordania.xinan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.server.StandInServer.Reply;
import com.nordania.xinan.server.StandInServer.Request;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.nordania.xinan.server.CareEndpoints.str;

/**
 * The home-care provider's side ("服务订单"): the bookings made with the provider an account runs
 * (CareEndpoints keeps them), one booking, and completing a confirmed one on site with photos, the
 * place, the time taken and the cost, which makes it done (status 5) for the customer too.
 * Seed section "serviceAddresses": where the addresses bookings are made for lie (for the map).
 */
class ServiceOrderEndpoints {

    /** The durations the completion screen offers. */
    static final List<String> DURATIONS = Arrays.asList("30分钟内", "30分钟至1小时", "1小时至2小时", "2小时以上", "其他");

    private final StandInServer server;

    private ServiceOrderEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        ServiceOrderEndpoints orders = new ServiceOrderEndpoints(server);
        server.on(AppConfig.homeCareProductOrderListPath, orders::list);
        server.on(AppConfig.homeCareProductOrderDetailPath, orders::detail);
        server.on(AppConfig.homeCareProductOrderEndPath, orders::end);
    }

    private CareEndpoints care() {
        return CareEndpoints.of(server);
    }

    /** The provider's bookings, newest first; no paging. */
    private Reply list(Request request) {
        JsonObject provider = provider(request);
        if (provider == null) {
            return request.get("token").isEmpty() || server.state.account(request) == null
                    ? State.tokenLost() : Reply.fail("您不是居家养老服务商");
        }
        JsonArray list = new JsonArray();
        for (JsonObject booking : care().bookings(CareEndpoints.HOME_CARE)) {
            if (str(booking, "canteent_id").equals(str(provider, "id"))) {
                list.add(view(booking));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("imageRootPath", server.imageRootPath());
        data.add("list", list);
        return Reply.ok(data);
    }

    private Reply detail(Request request) {
        JsonObject provider = provider(request);
        if (provider == null) {
            return server.state.account(request) == null ? State.tokenLost() : Reply.fail("您不是居家养老服务商");
        }
        JsonObject booking = booking(provider, request.get("id"));
        if (booking == null) {
            return Reply.fail("订单不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("imageRootPath", server.imageRootPath());
        data.add("bean", view(booking));
        return Reply.ok(data);
    }

    /** Completing a confirmed booking on site. */
    private Reply end(Request request) {
        JsonObject provider = provider(request);
        if (provider == null) {
            return server.state.account(request) == null ? State.tokenLost() : Reply.fail("您不是居家养老服务商");
        }
        JsonObject booking = booking(provider, request.get("id"));
        if (booking == null) {
            return Reply.fail("订单不存在");
        }
        switch (booking.get("status").getAsInt()) {
            case CareEndpoints.BOOKED:
                break;
            case CareEndpoints.WAITING:
                return Reply.fail("订单尚未接单");
            case CareEndpoints.CANCELLED:
                return Reply.fail("订单已取消");
            default:
                return Reply.fail("订单已完成，请勿重复提交");
        }
        if (request.get("pic").trim().isEmpty()) {
            return Reply.fail("请至少上传一张图片");
        }
        if (!DURATIONS.contains(request.get("duration"))) {
            return Reply.fail("请选择服务时长");
        }
        double cost;
        try {
            cost = Double.parseDouble(request.get("cost").trim());
        } catch (NumberFormatException e) {
            return Reply.fail("请输入正确的服务费用");
        }
        if (cost < 0) {
            return Reply.fail("请输入正确的服务费用");
        }
        booking.addProperty("status", CareEndpoints.DONE);
        booking.addProperty("end_pic", request.get("pic"));
        booking.addProperty("end_longitude", request.get("oldlongitude"));
        booking.addProperty("end_latitude", request.get("oldlatitude"));
        booking.addProperty("duration", request.get("duration"));
        booking.addProperty("remarks", request.get("remarks"));
        booking.addProperty("cost", request.get("cost").trim());
        booking.addProperty("endtime", ActivityEndpoints.format(new Date()));
        return Reply.ok("服务已完成", null);
    }

    /** The provider the request's account runs, or null. */
    private JsonObject provider(Request request) {
        JsonObject account = server.state.account(request);
        return account == null || !"1".equals(str(account, "is_fuwu")) ? null : care().providerOf(account);
    }

    private JsonObject booking(JsonObject provider, String id) {
        JsonObject booking;
        try {
            booking = care().booking(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
        return booking != null && booking.get("type").getAsInt() == CareEndpoints.HOME_CARE
                && str(booking, "canteent_id").equals(str(provider, "id")) ? booking : null;
    }

    /** A booking as the provider's list and detail read it: the customer, the service, where and when. */
    private JsonObject view(JsonObject booking) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"id", "code", "status", "ordername", "mobile", "address", "service_time",
                "payremarks", "createtime", "cost"}) {
            if (booking.has(key)) {
                view.add(key, booking.get(key));
            }
        }
        JsonObject customer = server.state.accounts.get(str(booking, "account"));
        view.addProperty("userpic", customer == null ? "" : str(customer.getAsJsonObject("user"), "headimgurl"));
        view.addProperty("product_name", str(care().productOf(booking), "name"));
        view.addProperty("product_num", 1);
        view.addProperty("type", CareEndpoints.HOME_CARE);
        view.addProperty("canteent_id", Integer.parseInt(str(booking, "canteent_id")));
        String longitude = "";
        String latitude = "";
        JsonElement places = server.seed.get("serviceAddresses");
        for (JsonElement e : places == null ? new JsonArray() : places.getAsJsonArray()) {
            if (str(e.getAsJsonObject(), "address").equals(str(booking, "address"))) {
                longitude = str(e.getAsJsonObject(), "longitude");
                latitude = str(e.getAsJsonObject(), "latitude");
            }
        }
        view.addProperty("longitude", longitude);
        view.addProperty("latitude", latitude);
        return view;
    }
}
