package com.nordania.xinan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.server.StandInServer.Reply;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The home and services tabs (seed section "home"): the home index (banners, the news marquee,
 * the activities strip, the recommended services) and the service catalogue. The marquee lists
 * the newest news of the "content" section (their pages are ContentEndpoints'), the strip the
 * seeded activities of the "activities" section (their detail is ActivityEndpoints'). A
 * catalogue entry marked "provider" is shown only to a service provider's account (is_fuwu 1).
 * Both are public: a missing or unknown token gets what everyone sees.
 */
class HomeEndpoints {

    private final StandInServer server;
    private final JsonObject home;
    /** Image name (as the seed names it) -> fileurl under imageRootPath. */
    private final Map<String, String> images = new HashMap<>();
    /** Activity picture name -> fileurl, as LrEndpoints serves the activities' pictures. */
    private final Map<String, String> activityPictures = new HashMap<>();

    private HomeEndpoints(StandInServer server) throws IOException {
        this.server = server;
        this.home = server.seed.has("home") ? server.seed.getAsJsonObject("home") : new JsonObject();
        if (home.has("images")) {
            for (Map.Entry<String, JsonElement> image : home.getAsJsonObject("images").entrySet()) {
                images.put(image.getKey(), server.store(image.getKey(), png(Color.decode(image.getValue().getAsString()))));
            }
        }
    }

    static void register(StandInServer server) {
        try {
            new HomeEndpoints(server).routes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void routes() {
        // Findex {imageRootPath, poslink[Banner], indexNews[{title, detailUrl}], activityList[{id, index_pic}], newService}
        server.on(AppConfig.indexPath, request -> {
            JsonObject data = new JsonObject();
            data.addProperty("imageRootPath", server.imageRootPath());
            JsonArray banners = new JsonArray();
            for (JsonElement e : array(home, "banners")) {
                JsonObject banner = e.getAsJsonObject().deepCopy();
                banner.addProperty("linkurl", image(banner.get("linkurl").getAsString()));
                banner.addProperty("url", absolute(banner.get("url").getAsString()));
                banners.add(banner);
            }
            data.add("poslink", banners);
            data.add("indexNews", latestNews(home.has("newsCount") ? home.get("newsCount").getAsInt() : 5));
            data.add("activityList", activities());
            JsonArray recommend = new JsonArray();
            for (JsonElement e : array(home, "recommend")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("pic3", image(item.get("pic3").getAsString()));
                item.addProperty("url", absolute(item.get("url").getAsString()));
                recommend.add(item);
            }
            data.add("newService", recommend);
            return Reply.ok(data);
        });

        // data{service:[CityServic{name, list[{name, pic2, type, ischeck, isverify, url}]}], imageRootPath, service_pic}
        server.on(AppConfig.servicePath, request -> {
            JsonObject account = server.state.account(request);
            boolean provider = account != null && account.has("is_fuwu") && "1".equals(account.get("is_fuwu").getAsString());
            JsonArray service = new JsonArray();
            for (JsonElement e : array(home, "services")) {
                JsonObject seeded = e.getAsJsonObject();
                JsonArray list = new JsonArray();
                for (JsonElement c : array(seeded, "list")) {
                    JsonObject child = c.getAsJsonObject().deepCopy();
                    if (child.has("provider") && child.remove("provider").getAsBoolean() && !provider) {
                        continue;
                    }
                    child.addProperty("pic2", image(child.get("pic2").getAsString()));
                    child.addProperty("url", absolute(child.get("url").getAsString()));
                    list.add(child);
                }
                if (list.size() > 0) {
                    JsonObject category = new JsonObject();
                    category.add("name", seeded.get("name"));
                    category.add("list", list);
                    service.add(category);
                }
            }
            JsonObject data = new JsonObject();
            data.add("service", service);
            data.addProperty("imageRootPath", server.imageRootPath());
            data.addProperty("service_pic", home.has("service_pic") ? image(home.get("service_pic").getAsString()) : "");
            return Reply.ok(data);
        });
    }

    /** The newest news of the content section, as marquee lines. */
    private JsonArray latestNews(int count) {
        List<JsonObject> news = new ArrayList<>();
        JsonObject content = server.seed.has("content") ? server.seed.getAsJsonObject("content") : null;
        for (JsonElement e : array(content, "news")) {
            news.add(e.getAsJsonObject());
        }
        news.sort((a, b) -> b.get("newstime").getAsString().compareTo(a.get("newstime").getAsString()));
        JsonArray lines = new JsonArray();
        for (JsonObject item : news.subList(0, Math.min(count, news.size()))) {
            JsonObject line = new JsonObject();
            line.add("title", item.get("title"));
            line.addProperty("detailUrl", absolute("/fnewsdetail.html?id=" + item.get("id").getAsString()));
            lines.add(line);
        }
        return lines;
    }

    /** The activities the home strip shows (by id, from the activities section), picture first. */
    private JsonArray activities() {
        JsonArray strip = new JsonArray();
        JsonObject section = server.seed.has("activities") ? server.seed.getAsJsonObject("activities") : null;
        for (JsonElement id : array(home, "activities")) {
            for (JsonElement e : array(section, "list")) {
                JsonObject activity = e.getAsJsonObject();
                if (activity.get("id").getAsString().equals(id.getAsString())) {
                    JsonObject item = new JsonObject();
                    item.add("id", activity.get("id"));
                    item.add("name", activity.get("name"));
                    item.addProperty("index_pic", activityPictures.computeIfAbsent(
                            activity.get("pic").getAsString().split(",")[0], name -> LrEndpoints.picture(server, name)));
                    strip.add(item);
                }
            }
        }
        return strip;
    }

    private String image(String name) {
        String fileurl = images.get(name);
        return fileurl == null ? name : fileurl;
    }

    private String absolute(String url) {
        return url.startsWith("/") ? server.baseUrl() + url : url;
    }

    private static JsonArray array(JsonObject object, String key) {
        return object != null && object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    /** A plain picture in one colour. */
    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
