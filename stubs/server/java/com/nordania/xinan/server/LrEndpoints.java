package com.nordania.xinan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.server.StandInServer.Reply;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The elderly-services hub (seed section "lrHome"): its banners, which lead to a screen of the app
 * (type 1, a route) or to a page (type 2), and its news line, the titles of news items the content
 * stand-in keeps, each opening that item's page.
 */
class LrEndpoints {

    static void register(StandInServer server) {
        JsonObject home = server.seed.has("lrHome") ? server.seed.getAsJsonObject("lrHome") : new JsonObject();
        JsonArray poslink = new JsonArray();
        for (JsonElement e : ActivityEndpoints.array(home, "banners")) {
            JsonObject banner = e.getAsJsonObject().deepCopy();
            banner.addProperty("linkurl", picture(server, banner.get("linkurl").getAsString()));
            if (banner.get("type").getAsInt() == 2) {
                banner.addProperty("url", server.baseUrl() + banner.get("url").getAsString());
            }
            poslink.add(banner);
        }

        // Findex {imageRootPath, poslink[Banner], indexNews[{title, detailUrl}], newService, activityList}
        server.on(AppConfig.findexPath, request -> {
            if (!request.get("token").isEmpty() && server.state.account(request) == null) {
                return State.tokenLost();
            }
            JsonArray news = new JsonArray();
            for (JsonElement id : ActivityEndpoints.array(home, "news")) {
                JsonObject item = news(server, id.getAsString());
                if (item != null) {
                    JsonObject line = new JsonObject();
                    line.add("title", item.get("title"));
                    line.addProperty("detailUrl", server.baseUrl() + "/fnewsdetail.html?id=" + id.getAsString());
                    news.add(line);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("imageRootPath", server.imageRootPath());
            data.add("poslink", poslink);
            data.add("indexNews", news);
            data.add("newService", new JsonArray());
            data.add("activityList", new JsonArray());
            return Reply.ok(data);
        });
    }

    /** A news item the content stand-in keeps (seed content.news), or null. */
    private static JsonObject news(StandInServer server, String id) {
        JsonObject content = server.seed.has("content") ? server.seed.getAsJsonObject("content") : null;
        for (JsonElement e : ActivityEndpoints.array(content, "news")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Stores a plain picture for a seeded picture name; returns its fileurl (under imageRootPath). */
    static String picture(StandInServer server, String name) {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int colour = 0x606060 | (name.hashCode() & 0x9f9f9f);
        for (int y = 0; y < 180; y++) {
            for (int x = 0; x < 320; x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return server.store(name.replace('/', '_').replaceAll("\\.\\w+$", ".png"), out.toByteArray());
    }
}
