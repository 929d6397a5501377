package com.nordania.xinan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.server.StandInServer.Reply;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Health (seed section "health"): the readings the community health stations take of an elder
 * (pulse, blood pressure, blood sugar, temperature; seeded days ago), and the medical institutions
 * near a place. A reading's state (正常, 偏低, 偏高) follows the usual adult ranges.
 */
class HealthEndpoints {

    static void register(StandInServer server) {
        JsonObject health = server.seed.has("health") ? server.seed.getAsJsonObject("health") : new JsonObject();
        List<JsonObject> readings = new ArrayList<>();
        for (JsonElement e : ActivityEndpoints.array(health, "readings")) {
            JsonObject reading = e.getAsJsonObject().deepCopy();
            reading.addProperty("time", ActivityEndpoints.when(reading.get("taken").getAsString()));
            readings.add(reading);
        }
        JsonArray institutions = new JsonArray();
        for (JsonElement e : ActivityEndpoints.array(health, "institutions")) {
            JsonObject place = e.getAsJsonObject().deepCopy();
            place.addProperty("pic", LrEndpoints.picture(server, "health/" + place.get("id").getAsString() + ".png"));
            institutions.add(place);
        }

        // data.Healthy: the day's latest reading, each value with its state; empty values on a day without one
        server.on(AppConfig.myHealthyPath, request -> {
            JsonObject account = server.state.account(request);
            if (account == null) {
                return State.tokenLost();
            }
            String day = day(request.get("bloodstarttime"));
            if (day == null) {
                return Reply.fail("请选择日期");
            }
            JsonObject latest = null;
            for (JsonObject reading : readings) {
                if (reading.get("account").getAsString().equals(account.get("account").getAsString())
                        && reading.get("time").getAsString().startsWith(day)
                        && (latest == null || reading.get("time").getAsString().compareTo(latest.get("time").getAsString()) > 0)) {
                    latest = reading;
                }
            }
            JsonObject healthy = new JsonObject();
            String pulse = ActivityEndpoints.string(latest, "bloodpulse");
            String pressure = ActivityEndpoints.string(latest, "bloodpressure");
            String sugar = ActivityEndpoints.string(latest, "bloodsugar");
            String temperature = ActivityEndpoints.string(latest, "bloodtemperature");
            healthy.addProperty("bloodpulse", pulse);
            healthy.addProperty("bloodpulse_state", pulse.isEmpty() ? "" : state(Double.parseDouble(pulse), 60, 100));
            healthy.addProperty("bloodpressure", pressure);
            healthy.addProperty("bloodpressure_state", pressure.isEmpty() ? "" : pressureState(pressure));
            healthy.addProperty("bloodsugar", sugar);
            healthy.addProperty("bloodsugar_state", sugar.isEmpty() ? "" : state(Double.parseDouble(sugar), 3.9, 6.1));
            healthy.addProperty("bloodtemperature", temperature);
            healthy.addProperty("bloodtemperature_state",
                    temperature.isEmpty() ? "" : state(Double.parseDouble(temperature), 36.0, 37.3));
            healthy.addProperty("bloodworkstation", ActivityEndpoints.string(latest, "bloodworkstation"));
            healthy.addProperty("bloodtime", ActivityEndpoints.string(latest, "time"));
            JsonObject data = new JsonObject();
            data.add("Healthy", healthy);
            return Reply.ok(data);
        });

        // institutions nearest first, juli in metres from the place sent ("0.0" when unknown: no distance)
        server.on(AppConfig.yiLiaoJianKanListPath, request -> {
            double lng = parse(request.get("longitude"));
            double lat = parse(request.get("latitude"));
            boolean located = lng != 0 && lat != 0;
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : institutions) {
                JsonObject place = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "name", "pic", "first", "first_phone", "service_phone", "address", "explain"}) {
                    item.add(key, place.get(key));
                }
                if (located) {
                    item.addProperty("juli", metres(lng, lat, parse(place.get("longitude").getAsString()),
                            parse(place.get("latitude").getAsString())));
                }
                list.add(item);
            }
            if (located) {
                list.sort((a, b) -> Integer.compare(a.get("juli").getAsInt(), b.get("juli").getAsInt()));
            }
            JsonArray array = new JsonArray();
            list.forEach(array::add);
            JsonObject data = new JsonObject();
            data.addProperty("imageRootPath", server.imageRootPath());
            data.add("list", array);
            return Reply.ok(data);
        });
    }

    static String state(double value, double low, double high) {
        return value < low ? "偏低" : value > high ? "偏高" : "正常";
    }

    /** "systolic/diastolic" in mmHg: high from 140 or 90, low under 90 or 60. */
    static String pressureState(String pressure) {
        String[] parts = pressure.split("/");
        int systolic = Integer.parseInt(parts[0].trim());
        int diastolic = Integer.parseInt(parts[1].trim());
        if (systolic >= 140 || diastolic >= 90) {
            return "偏高";
        }
        return systolic < 90 || diastolic < 60 ? "偏低" : "正常";
    }

    /** The day asked for, "yyyy-MM-dd", from "2024-3-5" or "2024-03-05"; null when unreadable. */
    private static String day(String value) {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        in.setLenient(false);
        try {
            Date date = in.parse(value.trim());
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in whole metres. */
    static int metres(double lng1, double lat1, double lng2, double lat2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }
}
