package com.nordania.xinan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordania.xinan.app.config.AppConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Convenience points (便民): the point types and the points of one type, with their distance. */
class PlacesEndpoints {

    static void register(final StandInServer server) {
        // TypeList {ConvenientTypeList[{id, name, pic, picmap, sort}]}, in sort order
        server.on(AppConfig.typeListPath, request -> {
            List<JsonObject> types = new ArrayList<>();
            for (JsonElement e : server.seed.getAsJsonArray("convenientTypes")) {
                types.add(e.getAsJsonObject());
            }
            types.sort(Comparator.comparingInt(t -> Integer.parseInt(t.get("sort").getAsString())));
            JsonObject data = new JsonObject();
            data.add("ConvenientTypeList", toArray(types));
            return StandInServer.Reply.ok(data);
        });

        // ConvenientList {ConvenientList[...]} of one type; with the caller's longitude/latitude
        // (not 0.0) each point carries juli, whole metres, and the nearest comes first
        server.on(AppConfig.convenientListPath, request -> {
            String typeId = request.get("convenient_type_id");
            if (typeId.isEmpty()) {
                return StandInServer.Reply.fail("缺少便民类型");
            }
            double lng = number(request.get("longitude"));
            double lat = number(request.get("latitude"));
            boolean located = lng != 0.0 && lat != 0.0;
            List<JsonObject> points = new ArrayList<>();
            for (JsonElement e : server.seed.getAsJsonArray("convenients")) {
                JsonObject point = e.getAsJsonObject();
                if (typeId.equals(point.get("convenient_type_id").getAsString())) {
                    point = point.deepCopy();
                    if (located) {
                        point.addProperty("juli", String.valueOf(Math.round(metres(lng, lat,
                                number(point.get("convenient_longitude").getAsString()),
                                number(point.get("convenient_latitude").getAsString())))));
                    }
                    points.add(point);
                }
            }
            if (located) {
                points.sort(Comparator.comparingLong(p -> Long.parseLong(p.get("juli").getAsString())));
            }
            JsonObject data = new JsonObject();
            data.add("ConvenientList", toArray(points));
            return StandInServer.Reply.ok(data);
        });
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /** Great-circle distance in metres. */
    static double metres(double lng1, double lat1, double lng2, double lat2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
