package com.nordania.xinan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.server.StandInServer.Reply;
import com.nordania.xinan.server.StandInServer.Request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Community activities (seed section "activities"): the filter options, the list, the detail, the
 * sign-up form, sign-ups, my sign-ups and ratings. An activity's state comes from its times (seeded
 * as offsets from now), its sign-up limit and the sign-ups made; what a user sees (operate_status)
 * also from his own sign-up and rating:
 * 0 sign-up closed (full or past its deadline), 1 open for sign-up, 2 taken part, to rate,
 * 3 signed up, 4 ended, 5 under way, 6 rated.
 */
public class ActivityEndpoints {

    /**
     * One instance per server, held in a weak map so that a discarded server can be collected
     * together with its sign-ups; comment() looks the instance up here, so register must have run
     * for that server first.
     */
    private static final Map<StandInServer, ActivityEndpoints> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private final StandInServer server;
    private final JsonObject seed;
    private final List<JsonObject> activities = new ArrayList<>();
    /** Sign-ups: {id, activity, account, apply_name, apply_phone, fields{}, time, comment{}}. */
    private final List<JsonObject> applies = new ArrayList<>();
    private int nextApplyId = 1;

    private ActivityEndpoints(StandInServer server) {
        this.server = server;
        this.seed = server.seed.has("activities") ? server.seed.getAsJsonObject("activities") : new JsonObject();
        for (JsonElement e : array(seed, "list")) {
            JsonObject activity = e.getAsJsonObject().deepCopy();
            // Seeded offsets are turned into fixed times once, when the server registers, so a run
            // that lasts past off_time or starttime sees the activity change phase.
            activity.addProperty("starttime", when(activity.get("start").getAsString()));
            activity.addProperty("endtime", when(activity.get("end").getAsString()));
            activity.addProperty("off_time", when(activity.get("off").getAsString()));
            StringBuilder pics = new StringBuilder();
            for (String pic : activity.get("pic").getAsString().split(",")) {
                pics.append(pics.length() > 0 ? "," : "").append(LrEndpoints.picture(server, pic));
            }
            activity.addProperty("pic", pics.toString());
            activities.add(activity);
        }
        for (JsonElement e : array(seed, "applies")) {
            JsonObject apply = e.getAsJsonObject().deepCopy();
            apply.addProperty("id", nextApplyId++);
            applies.add(apply);
        }
    }

    static void register(StandInServer server) {
        ActivityEndpoints endpoints = new ActivityEndpoints(server);
        BY_SERVER.put(server, endpoints);
        endpoints.on();
    }

    /** The rating given with a sign-up (comment_msg, comment_level, comment_pic, time), or null. */
    public static JsonObject comment(StandInServer server, String applyId) {
        synchronized (server.state) {
            JsonObject apply = BY_SERVER.get(server).applyById(applyId);
            return apply == null || !apply.has("comment") ? null : apply.getAsJsonObject("comment").deepCopy();
        }
    }

    private void on() {
        // ActivityTypeList {workstation[{code,value,head}], type[{id,name}]}, the types of one kind
        server.on(AppConfig.activityTypeListPath, request -> {
            JsonObject data = new JsonObject();
            data.add("workstation", array(seed, "workstations").deepCopy());
            JsonArray types = new JsonArray();
            for (JsonElement e : array(seed, "types")) {
                JsonObject type = e.getAsJsonObject();
                if (request.get("type").isEmpty() || !type.has("type")
                        || type.get("type").getAsString().equals(request.get("type"))) {
                    JsonObject t = new JsonObject();
                    t.add("id", type.get("id"));
                    t.add("name", type.get("name"));
                    types.add(t);
                }
            }
            data.add("type", types);
            return Reply.ok(data);
        });

        // ActivityList: filtered by kind, community, activity type and state, a page at a time
        server.on(AppConfig.activityListPath, request -> {
            JsonObject account = server.state.account(request);
            if (account == null && !request.get("token").isEmpty()) {
                return State.tokenLost();
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject activity : activities) {
                if (matches(activity, request)) {
                    found.add(activity);
                }
            }
            found.sort((a, b) -> b.get("starttime").getAsString().compareTo(a.get("starttime").getAsString()));
            // A missing, unparsable or non-positive page counts as 1; page 2 starts at index
            // pageSize, and a page past the end gives an empty list.
            int page = Math.max(1, parseInt(request.get("page"), 1));
            int from = (page - 1) * AppConfig.pageSize;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + AppConfig.pageSize); i++) {
                list.add(item(found.get(i), account));
            }
            return Reply.ok(listData(list));
        });

        // ActivityDetail {imageRootPath, bean}: the activity as this user sees it, with his applyId
        server.on(AppConfig.activityDetailPath, request -> {
            JsonObject account = server.state.account(request);
            if (account == null && !request.get("token").isEmpty()) {
                return State.tokenLost();
            }
            JsonObject activity = activity(request.get("id"));
            if (activity == null) {
                return Reply.fail("活动不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("imageRootPath", server.imageRootPath());
            data.add("bean", item(activity, account));
            return Reply.ok(data);
        });

        // the sign-up form the activity defines: [{name, value (field key), type 0|1|2, option[]}]
        server.on(AppConfig.activityFormPath, request -> {
            if (server.state.account(request) == null) {
                return State.tokenLost();
            }
            JsonObject activity = activity(request.get("id"));
            if (activity == null) {
                return Reply.fail("活动不存在");
            }
            return Reply.ok(form(activity));
        });

        // a sign-up: token, activity, one parameter per form field
        server.on(AppConfig.activityApplys2Path, this::apply);

        // my sign-ups of one kind, each with its applicants
        server.on(AppConfig.activityApplyListPath, request -> {
            JsonObject account = server.state.account(request);
            if (account == null) {
                return State.tokenLost();
            }
            JsonArray list = new JsonArray();
            for (JsonObject activity : activities) {
                if (!request.get("type").isEmpty() && !activity.get("type").getAsString().equals(request.get("type"))) {
                    continue;
                }
                JsonArray applicants = new JsonArray();
                for (JsonObject apply : applies) {
                    if (apply.get("activity").getAsInt() == activity.get("id").getAsInt() && mine(apply, account)) {
                        JsonObject applicant = new JsonObject();
                        applicant.add("apply_name", apply.get("apply_name"));
                        applicant.add("apply_phone", apply.get("apply_phone"));
                        applicants.add(applicant);
                    }
                }
                if (applicants.size() > 0) {
                    JsonObject item = item(activity, account);
                    item.add("activity_applySearchBeans", applicants);
                    list.add(item);
                }
            }
            return Reply.ok(listData(list));
        });

        // a rating of an activity taken part in: id = the sign-up's id
        server.on(AppConfig.activityApplyCommentPath, request -> {
            JsonObject account = server.state.account(request);
            if (account == null) {
                return State.tokenLost();
            }
            JsonObject apply = applyById(request.get("id"));
            if (apply == null || !mine(apply, account)) {
                return Reply.fail("报名记录不存在");
            }
            if (apply.has("comment")) {
                return Reply.fail("已评价过该活动");
            }
            if (phase(activity(apply.get("activity").getAsString())) != Phase.ENDED) {
                return Reply.fail("活动结束后才能评价");
            }
            int level = parseInt(request.get("comment_level"), 0);
            if (level < 1 || level > 5) {
                return Reply.fail("请对活动评分");
            }
            if (request.get("comment_msg").trim().isEmpty()) {
                return Reply.fail("请输入活动评价");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("comment_msg", request.get("comment_msg"));
            comment.addProperty("comment_level", level);
            comment.addProperty("comment_pic", request.get("comment_pic"));
            comment.addProperty("time", format(new Date()));
            apply.add("comment", comment);
            return Reply.ok("评价成功", null);
        });
    }

    private Reply apply(Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        JsonObject activity = activity(request.get("activity"));
        if (activity == null) {
            return Reply.fail("活动不存在");
        }
        if (myApply(activity, account) != null) {
            return Reply.fail("您已报名该活动");
        }
        if (phase(activity) != Phase.OPEN) {
            return Reply.fail("该活动" + globalStatus(activity) + "，不能报名");
        }
        JsonObject fields = new JsonObject();
        for (JsonElement e : form(activity)) {
            JsonObject field = e.getAsJsonObject();
            String key = field.get("value").getAsString();
            String name = field.get("name").getAsString();
            String value = request.get(key).trim();
            if (value.isEmpty()) {
                return Reply.fail("请完善报名" + name);
            }
            if (name.contains("手机号") && !SignUtils.isPhoneNumber(value)) {
                return Reply.fail("请输入正确的手机号");
            }
            if (name.contains("身份证号") && !SignUtils.isValidIdCard(value)) {
                return Reply.fail("请输入正确的身份证号");
            }
            if (field.get("type").getAsInt() != 0 && !isOption(field, value)) {
                return Reply.fail("请选择" + name);
            }
            fields.addProperty(key, value);
        }
        JsonObject user = account.getAsJsonObject("user");
        JsonObject apply = new JsonObject();
        apply.addProperty("id", nextApplyId++);
        apply.add("activity", activity.get("id"));
        apply.add("account", account.get("account"));
        apply.addProperty("apply_name", fields.has("apply_name") ? fields.get("apply_name").getAsString()
                : string(user, "relname"));
        apply.addProperty("apply_phone", fields.has("apply_phone") ? fields.get("apply_phone").getAsString()
                : account.get("account").getAsString());
        apply.add("fields", fields);
        apply.addProperty("time", format(new Date()));
        applies.add(apply);
        return Reply.ok("报名成功", null);
    }

    /** Where an activity stands, from its times, its deadline and the places left. */
    enum Phase { OPEN, CLOSED, UNDER_WAY, ENDED }

    Phase phase(JsonObject activity) {
        String now = format(new Date());
        // Times are compared as strings in the TIME pattern, which order the same way as the times
        // they show because every field has a fixed, zero-padded width; at exactly endtime the
        // activity is still under way, and at exactly starttime it is already under way.
        if (now.compareTo(activity.get("endtime").getAsString()) > 0) {
            return Phase.ENDED;
        }
        if (now.compareTo(activity.get("starttime").getAsString()) >= 0) {
            return Phase.UNDER_WAY;
        }
        // applied seeds a count of sign-ups not stored in applies, so the limit is reached by
        // applied plus the sign-ups kept here: with applied 9 and limit 10, one new sign-up closes
        // the activity, and a full activity is CLOSED even before off_time.
        boolean full = activity.has("limit") && applyNum(activity) >= activity.get("limit").getAsInt();
        return full || now.compareTo(activity.get("off_time").getAsString()) > 0 ? Phase.CLOSED : Phase.OPEN;
    }

    /** The state everyone sees, the values the list's state filter sends. */
    String globalStatus(JsonObject activity) {
        switch (phase(activity)) {
            case OPEN:
                return "可报名";
            case UNDER_WAY:
                return "进行中";
            case ENDED:
                return "已结束";
            default:
                return activity.has("limit") && applyNum(activity) >= activity.get("limit").getAsInt()
                        ? "报名已满" : "报名已截止";
        }
    }

    private boolean matches(JsonObject activity, Request request) {
        if (!request.get("type").isEmpty() && !activity.get("type").getAsString().equals(request.get("type"))) {
            return false;
        }
        if (!request.get("workstation").isEmpty()
                && !activity.get("workstation").getAsString().equals(request.get("workstation"))) {
            return false;
        }
        if (!request.get("typeids").isEmpty() && !Arrays.asList(activity.get("typeids").getAsString().split(","))
                .contains(request.get("typeids"))) {
            return false;
        }
        return request.get("status_text").isEmpty() || globalStatus(activity).equals(request.get("status_text"));
    }

    /** An activity as the list and the detail send it, seen by account (null: not signed in). */
    private JsonObject item(JsonObject activity, JsonObject account) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "type", "name", "pic", "typeids", "address", "longitude", "latitude",
                "background", "introduce", "flow", "starttime", "endtime", "off_time"}) {
            item.add(key, activity.get(key));
        }
        item.addProperty("type_name", typeNames(activity.get("typeids").getAsString()));
        item.addProperty("workstation_name", workstationName(activity.get("workstation").getAsString()));
        item.addProperty("apply_num", applyNum(activity));
        item.addProperty("time", activity.get("starttime").getAsString());
        Phase phase = phase(activity);
        JsonObject apply = account == null ? null : myApply(activity, account);
        int status;
        String text;
        if (apply != null) {
            if (phase == Phase.ENDED) {
                status = apply.has("comment") ? 6 : 2;
                text = apply.has("comment") ? "已评价" : "待评价";
            } else {
                status = 3;
                text = "已报名";
            }
        } else {
            status = phase == Phase.OPEN ? 1 : phase == Phase.UNDER_WAY ? 5 : phase == Phase.ENDED ? 4 : 0;
            text = globalStatus(activity);
        }
        item.addProperty("operate_status", status);
        item.addProperty("status_text", text);
        item.addProperty("is_apply", apply == null ? 0 : 1);
        item.addProperty("is_end", phase == Phase.ENDED ? 1 : 0);
        item.addProperty("applyId", apply == null ? null : apply.get("id").getAsString());
        return item;
    }

    private JsonObject listData(JsonArray list) {
        JsonObject data = new JsonObject();
        data.addProperty("imageRootPath", server.imageRootPath());
        data.add("list", list);
        return data;
    }

    private JsonArray form(JsonObject activity) {
        return activity.has("form") ? activity.getAsJsonArray("form") : array(seed, "form");
    }

    private static boolean isOption(JsonObject field, String value) {
        for (JsonElement e : array(field, "option")) {
            if (e.getAsJsonObject().get("value").getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private int applyNum(JsonObject activity) {
        int num = activity.has("applied") ? activity.get("applied").getAsInt() : 0;
        for (JsonObject apply : applies) {
            if (apply.get("activity").getAsInt() == activity.get("id").getAsInt()) {
                num++;
            }
        }
        return num;
    }

    private JsonObject myApply(JsonObject activity, JsonObject account) {
        for (JsonObject apply : applies) {
            if (apply.get("activity").getAsInt() == activity.get("id").getAsInt() && mine(apply, account)) {
                return apply;
            }
        }
        return null;
    }

    private static boolean mine(JsonObject apply, JsonObject account) {
        return apply.get("account").getAsString().equals(account.get("account").getAsString());
    }

    private JsonObject applyById(String id) {
        for (JsonObject apply : applies) {
            if (apply.get("id").getAsString().equals(id)) {
                return apply;
            }
        }
        return null;
    }

    JsonObject activity(String id) {
        for (JsonObject activity : activities) {
            if (activity.get("id").getAsString().equals(id)) {
                return activity;
            }
        }
        return null;
    }

    private String typeNames(String typeids) {
        StringBuilder names = new StringBuilder();
        for (String id : typeids.split(",")) {
            for (JsonElement e : array(seed, "types")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    names.append(names.length() > 0 ? "," : "").append(e.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        return names.toString();
    }

    private String workstationName(String code) {
        for (JsonElement e : array(seed, "workstations")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject().get("head").getAsString();
            }
        }
        return "";
    }

    static JsonArray array(JsonObject object, String key) {
        return object != null && object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    static String string(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    static int parseInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static String format(Date date) {
        return new SimpleDateFormat(TIME, Locale.CHINA).format(date);
    }

    static Date parse(String time) {
        try {
            return new SimpleDateFormat(TIME, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    private static final Pattern OFFSET = Pattern.compile("([+-]?\\d+)d(?: (\\d{1,2}):(\\d{2}))?");

    /** A seeded time: "+3d 09:30" (three days from today at 9:30), "-1d", or a time as it is. */
    static String when(String spec) {
        Matcher m = OFFSET.matcher(spec.trim());
        if (!m.matches()) {
            return spec;
        }
        Calendar c = Calendar.getInstance();
        // For "+3d 09:30" three days are added to the current moment, then the hour is set to 9,
        // the minute to 30 and the second to 0; without a time part the current hour and minute
        // stay, so "-1d" is this moment yesterday to the minute.
        c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1).replace("+", "")));
        if (m.group(2) != null) {
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(2)));
            c.set(Calendar.MINUTE, Integer.parseInt(m.group(3)));
        }
        c.set(Calendar.SECOND, 0);
        return format(c.getTime());
    }
}
