package com.nordania.xinan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.server.StandInServer.Reply;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * News (catalogues, lists by catalogue and by type, the channels' banners, the news pages), the
 * time-bank points, the points-exchange image, and the feedback users send, from the seed's
 * "content" section. Feedback received is kept and listed back; points are per account and the
 * balance is what the log adds up to.
 */
class ContentEndpoints {

    /** The app's page size (AppConfig.pageSize). */
    static final int PAGE_SIZE = AppConfig.pageSize;
    static final int FEEDBACK_MAX = 300;

    private final StandInServer server;
    private final JsonObject content;
    /** Image name (as the seed names it) -> fileurl under imageRootPath. */
    private final Map<String, String> images = new HashMap<>();
    /** Account -> its points log and its feedback, newest first. */
    private final Map<String, JsonArray> points = new HashMap<>();
    private final Map<String, JsonArray> feedback = new HashMap<>();
    private int nextFeedbackId = 1000;

    private ContentEndpoints(StandInServer server) throws IOException {
        this.server = server;
        this.content = server.seed.getAsJsonObject("content");
        for (Map.Entry<String, JsonElement> image : content.getAsJsonObject("images").entrySet()) {
            images.put(image.getKey(), server.store(image.getKey(), png(Color.decode(image.getValue().getAsString()))));
        }
        for (Map.Entry<String, JsonElement> e : content.getAsJsonObject("points").entrySet()) {
            points.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
        }
        for (Map.Entry<String, JsonElement> e : content.getAsJsonObject("feedback").entrySet()) {
            feedback.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
        }
    }

    static void register(StandInServer server) {
        try {
            new ContentEndpoints(server).routes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void routes() {
        // data.catalog[NewsType]: the news catalogues (资讯 tabs) and the latest-news catalogues
        server.on(AppConfig.catalogPath, request -> Reply.ok(catalog("catalog")));
        server.on(AppConfig.fcatalogPath, request -> Reply.ok(catalog("fcatalog")));

        // data.newslist[News]: one page of a catalogue's news
        server.on(AppConfig.newsListPath, request -> {
            JsonObject data = new JsonObject();
            data.add("newslist", page(news("catalogid", request.get("catalogid")), request.get("page")));
            return Reply.ok(data);
        });

        // data{newslist, imageRootPath}: one page of a channel's news (type 2 公益, 3 民生)
        server.on(AppConfig.getNewsByTypePath, request -> {
            JsonObject data = new JsonObject();
            data.add("newslist", page(news("type", request.get("type")), request.get("page")));
            data.addProperty("imageRootPath", server.imageRootPath());
            return Reply.ok(data);
        });

        // data{imageRootPath, poslink[Banner]}: a channel's banners (linkurl is under imageRootPath)
        server.on(AppConfig.getIndexByTypePath, request -> {
            JsonArray poslink = new JsonArray();
            JsonElement seeded = content.getAsJsonObject("banners").get(request.get("type"));
            for (JsonElement e : seeded == null ? new JsonArray() : seeded.getAsJsonArray()) {
                JsonObject banner = e.getAsJsonObject().deepCopy();
                banner.addProperty("linkurl", images.get(banner.get("linkurl").getAsString()));
                banner.addProperty("url", absolute(banner.get("url").getAsString()));
                poslink.add(banner);
            }
            JsonObject data = new JsonObject();
            data.addProperty("imageRootPath", server.imageRootPath());
            data.add("poslink", poslink);
            return Reply.ok(data);
        });

        // A news item's page (its detailUrl), loaded in the web container
        server.onUnsigned("/fnewsdetail.html", request -> {
            JsonObject item = newsById(request.get("id"));
            String html = item == null
                    ? "<html><head><title>资讯</title></head><body><p>该资讯不存在或已删除</p></body></html>"
                    : "<html><head><meta charset=\"utf-8\"><title>" + item.get("title").getAsString() + "</title></head><body>"
                    + "<h3>" + item.get("title").getAsString() + "</h3><p>" + item.get("newsfrom").getAsString() + " "
                    + item.get("newstime").getAsString() + "</p><p>" + item.get("content").getAsString() + "</p></body></html>";
            return Reply.raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });

        // VolateerIntegeral{point_logSearch, volunteerSearch[{volunteer_point, ...}]}
        server.on(AppConfig.volunteerIntegralPath, request -> {
            JsonObject account = server.state.account(request);
            if (account == null) {
                return State.tokenLost();
            }
            JsonArray log = points.computeIfAbsent(key(account), k -> new JsonArray());
            int balance = 0;
            for (JsonElement e : log) {
                int num = Integer.parseInt(e.getAsJsonObject().get("num").getAsString());
                balance += e.getAsJsonObject().get("change_type").getAsInt() == 0 ? num : -num;
            }
            JsonObject user = account.getAsJsonObject("user");
            JsonObject volunteer = new JsonObject();
            volunteer.addProperty("volunteer_point", String.valueOf(balance));
            volunteer.addProperty("volunteer_name", string(user, "relname"));
            volunteer.addProperty("volunteer_phone", string(user, "phone"));
            JsonArray volunteers = new JsonArray();
            volunteers.add(volunteer);
            JsonObject data = new JsonObject();
            data.add("point_logSearch", log);
            data.add("volunteerSearch", volunteers);
            return Reply.ok(data);
        });

        // A string map; listmap is the points-exchange picture
        server.on(AppConfig.configValuePath, request -> {
            JsonObject data = new JsonObject();
            data.addProperty("listmap", server.imageRootPath() + images.get(content.get("pointsExchangeImage").getAsString()));
            return Reply.ok(data);
        });

        // MyInformaction{list[{id, name, phone, informaction, question (the answer), status, inserttime}]}
        server.on(AppConfig.myInformationPath, request -> {
            JsonObject account = server.state.account(request);
            if (account == null) {
                return State.tokenLost();
            }
            JsonObject user = account.getAsJsonObject("user");
            JsonArray list = new JsonArray();
            for (JsonElement e : feedback.computeIfAbsent(key(account), k -> new JsonArray())) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("name", string(user, "relname"));
                item.addProperty("phone", string(user, "phone"));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Reply.ok(data);
        });

        // Keeps a feedback (token, informaction); it shows first in myInformationPath, unanswered
        server.on(AppConfig.informationBackPath, request -> {
            JsonObject account = server.state.account(request);
            if (account == null) {
                return State.tokenLost();
            }
            String text = request.get("informaction").trim();
            if (text.isEmpty()) {
                return Reply.fail("请输入反馈内容");
            }
            if (text.length() > FEEDBACK_MAX) {
                return Reply.fail("反馈内容不能超过" + FEEDBACK_MAX + "字");
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(nextFeedbackId++));
            item.addProperty("informaction", text);
            item.addProperty("question", "");
            item.addProperty("status", "0");
            item.addProperty("inserttime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            JsonArray list = feedback.computeIfAbsent(key(account), k -> new JsonArray());
            JsonArray newestFirst = new JsonArray();
            newestFirst.add(item);
            newestFirst.addAll(list);
            feedback.put(key(account), newestFirst);
            return Reply.ok("提交成功", null);
        });
    }

    private JsonObject catalog(String section) {
        JsonArray catalog = new JsonArray();
        for (JsonElement e : content.getAsJsonArray(section)) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            if (type.has("pic")) {
                type.addProperty("pic", server.imageRootPath() + images.get(type.get("pic").getAsString()));
            }
            catalog.add(type);
        }
        JsonObject data = new JsonObject();
        data.add("catalog", catalog);
        return data;
    }

    /** The news whose field equals value, newest first, as the app's News bean. */
    private List<JsonObject> news(String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : content.getAsJsonArray("news")) {
            JsonObject item = e.getAsJsonObject();
            if (item.has(field) && item.get(field).getAsString().equals(value)) {
                JsonObject news = new JsonObject();
                news.add("id", item.get("id"));
                news.add("title", item.get("title"));
                news.addProperty("image", item.has("image")
                        ? server.imageRootPath() + images.get(item.get("image").getAsString()) : "");
                news.add("newstime", item.get("newstime"));
                news.add("newsfrom", item.get("newsfrom"));
                news.addProperty("detailUrl", absolute("/fnewsdetail.html?id=" + item.get("id").getAsString()));
                list.add(news);
            }
        }
        list.sort((a, b) -> b.get("newstime").getAsString().compareTo(a.get("newstime").getAsString()));
        return list;
    }

    private JsonObject newsById(String id) {
        for (JsonElement e : content.getAsJsonArray("news")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Page n (from 1) of PAGE_SIZE items; an empty array past the end. */
    private static JsonArray page(List<JsonObject> all, String pageParam) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(pageParam));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private String absolute(String url) {
        return url.startsWith("/") ? server.baseUrl() + url : url;
    }

    private static String key(JsonObject account) {
        return account.get("account").getAsString();
    }

    private static String string(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** A plain picture: the colour, with a lighter band across the middle. */
    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(640, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 640, 320);
        g.setColor(color.brighter());
        g.fillRect(0, 120, 640, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
