package com.nordania.xinan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.server.StandInServer.Reply;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The goods list of the template screen TestActivity (seed section "goodsTypes": goods by type).
 * GoodsListApi reads goodsList, totalItems, typeName and typeId beside code and msg, not under
 * data, so this reply carries them there. Pages of pageSize, counted from currentPage 1.
 */
class GoodsEndpoints {

    static void register(StandInServer server) {
        // picture name -> fileurl, each picture made once
        Map<String, String> pictures = new HashMap<>();
        server.on(AppConfig.goodsListPath, request -> {
            JsonObject type = null;
            for (JsonElement e : ActivityEndpoints.array(server.seed, "goodsTypes")) {
                if (e.getAsJsonObject().get("typeId").getAsString().equals(request.get("typeId"))) {
                    type = e.getAsJsonObject();
                }
            }
            if (type == null) {
                return Reply.fail("没有这个分类");
            }
            int size = number(request.get("pageSize"), 10);
            int page = number(request.get("currentPage"), 1);
            JsonArray goods = ActivityEndpoints.array(type, "goods");
            JsonArray onPage = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < goods.size() && i < page * size; i++) {
                JsonObject item = goods.get(i).getAsJsonObject().deepCopy();
                item.addProperty("headImage", server.imageRootPath() + pictures.computeIfAbsent(
                        item.get("headImage").getAsString(), name -> LrEndpoints.picture(server, name)));
                onPage.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 0);
            reply.addProperty("msg", "成功");
            reply.add("goodsList", onPage);
            reply.addProperty("totalItems", goods.size());
            reply.add("typeName", type.get("typeName"));
            reply.add("typeId", type.get("typeId"));
            return Reply.raw(reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        });
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
