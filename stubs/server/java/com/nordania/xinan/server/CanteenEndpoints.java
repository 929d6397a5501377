package com.nordania.xinan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.server.StandInServer.Reply;
import com.nordania.xinan.server.StandInServer.Request;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

/**
 * The elder canteens (zhangzhe), one store for the elder's side and the canteen staff's side (seed
 * sections "canteens", "canteenDishes", "canteenElders", "canteenApplications", "canteenMeals",
 * "canteenOrders", "canteenTiles", "canteenStreets", "canteenSubsidy", "canteenCondition"; staff
 * accounts in "canteenAccounts" carry their canteen's id as user.canteen_id).
 * <p>
 * Records (JsonObjects, read and changed inside synchronized (server.state)):
 * <ul>
 * <li>application: id, account (who applied), the form's fields (name, sex, identity, address,
 * workstation, userphone, relationname, relationship, contactsphone, telephone), the photos'
 * fileurls (userpic, lowpic, goodpic, planpic, idfront, idverso, deeppic), status ({@link #PENDING},
 * {@link #APPROVED}, {@link #REJECTED}), reason, createtime. Approving one makes its elder.</li>
 * <li>elder: id (int), account (the app account whose elder it is, or ""), identity, name, sex,
 * worksname (community), type (0 一类, 1 二类: the subsidy per meal in "canteenSubsidy"),
 * userphone, contactsphone, explain (diet notes), address, longitude, latitude, userpic (fileurl).</li>
 * <li>meal record: id (int), elder, canteen_id, time ("yyyy-MM-dd HH:mm"), canteen_type (0 dine-in,
 * 1 delivered), status (0 identified by face, 1 by hand), pic, longitude, latitude, orderid (0 none),
 * comment_status (0/1), comment_msg, comment_level, comment_pic (comma-joined fileurls),
 * comment_time.</li>
 * <li>takeaway order: id (int), code, account, elder (0 when the account has none), canteen_id,
 * ordername, mobile, address, longitude, latitude, items [{id, name, pic, price, num}] (as ordered),
 * cost (dishes plus delivery fee), money (the subsidy taken off), status ({@link #NEW} 未接单,
 * {@link #ACCEPTED} 已接单, {@link #CANCELLED}, {@link #DELIVERING} 配送中, {@link #DONE} 已完成),
 * comment_status ("1" once rated through the home-care rating, which writes ealuate,
 * comment_level, comment_pic, comment_time), createtime.</li>
 * </ul>
 * The canteen accepts a new order from its back office ({@link #accept(int)}, link
 * {@value #ACCEPT_PATH}?id=); the staff's side moves it on ({@link #startDelivery(int)},
 * {@link #complete(int, int, String, String, String)}, which also records the meal). The street office reviews an
 * application from its back office ({@link #review(String, boolean, String)}, link
 * {@value #REVIEW_PATH}?identity=&result=pass|reject&reason=).
 */
public class CanteenEndpoints {

    public static final int PENDING = 0;
    public static final int APPROVED = 1;
    public static final int REJECTED = 2;

    public static final int NEW = 1;
    public static final int ACCEPTED = 2;
    public static final int CANCELLED = 3;
    public static final int DELIVERING = 4;
    public static final int DONE = 5;

    /** The street office reviewing a subsidy application (not called by the app). */
    public static final String REVIEW_PATH = "/backoffice/canteenApplyReview";
    /** The canteen accepting a takeaway order (not called by the app). */
    public static final String ACCEPT_PATH = "/backoffice/canteenOrderAccept";

    /** The app's page size (AppConfig.pageSize). */
    static final int PAGE = AppConfig.pageSize;
    /** "Canteens near me": those within this many metres. */
    static final int NEAR = 5000;

    private static final Map<StandInServer, CanteenEndpoints> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    final StandInServer server;
    final List<JsonObject> canteens = new ArrayList<>();
    final List<JsonObject> dishes = new ArrayList<>();
    final List<JsonObject> applications = new ArrayList<>();
    final List<JsonObject> elders = new ArrayList<>();
    final List<JsonObject> meals = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    private final JsonObject tiles;
    private final String indexPic;

    private CanteenEndpoints(StandInServer server) {
        this.server = server;
        for (JsonObject canteen : seeded("canteens")) {
            canteen.addProperty("pic", server.store("canteen_" + str(canteen, "id") + ".png", picture(str(canteen, "name"))));
            canteens.add(canteen);
        }
        for (JsonObject dish : seeded("canteenDishes")) {
            dish.addProperty("pic", server.store("dish_" + str(dish, "id") + ".png", picture(str(dish, "name"))));
            dishes.add(dish);
        }
        applications.addAll(seeded("canteenApplications"));
        for (JsonObject elder : seeded("canteenElders")) {
            elder.addProperty("userpic", server.store("elder_" + str(elder, "id") + ".png", picture(str(elder, "name"))));
            elders.add(elder);
        }
        for (JsonObject meal : seeded("canteenMeals")) {
            List<String> pics = new ArrayList<>();
            if (meal.has("comment_pics")) {
                for (JsonElement name : meal.remove("comment_pics").getAsJsonArray()) {
                    pics.add(server.store(name.getAsString(), picture(name.getAsString())));
                }
            }
            if (!meal.has("comment_pic")) {
                meal.addProperty("comment_pic", String.join(",", pics));
            }
            meals.add(meal);
        }
        for (JsonObject order : seeded("canteenOrders")) {
            // the seed names the dishes; the order keeps them as they were ordered
            JsonObject canteen = canteen(str(order, "canteen_id"));
            JsonArray items = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("items")) {
                items.add(item(dish(str(e.getAsJsonObject(), "id")), e.getAsJsonObject().get("num").getAsInt()));
            }
            order.add("items", items);
            order.addProperty("cost", total(items).add(money(str(canteen, "distribution_money"))).doubleValue());
            order.addProperty("code", code(order));
            fillDelivery(order);
            orders.add(order);
        }
        JsonElement seededTiles = server.seed.get("canteenTiles");
        tiles = seededTiles == null ? new JsonObject() : seededTiles.getAsJsonObject().deepCopy();
        for (String role : new String[] {"advnced", "canteen"}) {
            if (tiles.has(role)) {
                for (JsonElement e : tiles.getAsJsonArray(role)) {
                    JsonObject tile = e.getAsJsonObject();
                    tile.addProperty("pic", server.store("tile_" + str(tile, "key") + ".png", picture(str(tile, "name"))));
                }
            }
        }
        indexPic = server.store("canteen_index.png", picture("长者饭堂"));
    }

    /** The canteen state of a running server. */
    public static CanteenEndpoints of(StandInServer server) {
        return BY_SERVER.get(server);
    }

    static void register(final StandInServer server) {
        final CanteenEndpoints c = new CanteenEndpoints(server);
        BY_SERVER.put(server, c);
        // The app rates a takeaway order through the home-care rating endpoint
        CareEndpoints.of(server).alsoRate((account, id) -> {
            JsonObject order = c.order(parseInt(id, -1));
            return order != null && str(order, "account").equals(str(account, "account")) ? order : null;
        });

        server.on(AppConfig.mzIndexPath, c::index);
        server.on(AppConfig.mzUserConditionPath, c::condition);
        server.on(AppConfig.getStreetPath, c::streets);
        server.on(AppConfig.mzAppKyPath, c::apply);
        server.on(AppConfig.mzUserProgressPath, c::progress);
        server.on(AppConfig.mzUserPath, c::elderProfile);
        server.on(AppConfig.mzUserAddressPath, request -> c.editElder(request, "address", "请输入家庭住址"));
        server.on(AppConfig.mzUserExplainPath, request -> c.editElder(request, "explain", null));
        server.on(AppConfig.mzUserRecordPath, c::myMeals);
        server.on(AppConfig.mzUserRecordCommentPath, c::commentMeal);
        server.on(AppConfig.mzUserRecordDetailPath, c::mealComment);
        server.on(AppConfig.mzUserCanteenPath, c::nearby);
        server.on(AppConfig.mzUserCanteen2Path, c::canteenList);
        server.on(AppConfig.mzUserCanteenProductPath, c::menu);
        server.on(AppConfig.mzUserCanteenOrderPrePath, c::orderPreview);
        server.on(AppConfig.mzUserCanteenOrderPath, c::placeOrder);
        server.on(AppConfig.mzUserCanteenOrderListPath, c::myOrders);
        server.on(AppConfig.mzUserCanteenOrderDetailPath, c::myOrder);
        // the canteen staff
        c.registerMealsAndDelivery();
        // the canteen staff
        c.registerStaffRecords();

        server.onUnsigned(REVIEW_PATH, request -> {
            String result = request.get("result");
            if (!result.equals("pass") && !result.equals("reject")) {
                return Reply.fail("result 应为 pass 或 reject");
            }
            return c.review(request.get("identity"), result.equals("pass"), request.get("reason"))
                    ? Reply.ok("已审核", null) : Reply.fail("没有待审核的申请 " + request.get("identity"));
        });
        server.onUnsigned(ACCEPT_PATH, request -> c.accept(parseInt(request.get("id"), -1))
                ? Reply.ok("已接单", null) : Reply.fail("没有未接单的订单 " + request.get("id")));
    }

    // ---- the store, for this area's endpoints and the staff's side ----

    public JsonObject canteen(String id) {
        return byId(canteens, id);
    }

    /** The canteen a staff account works for (its user.canteen_id), or null. */
    public JsonObject canteenOf(JsonObject account) {
        JsonObject user = account == null ? null : account.getAsJsonObject("user");
        String id = str(user, "canteen_id");
        return id.isEmpty() ? null : canteen(id);
    }

    public JsonObject dish(String id) {
        return byId(dishes, id);
    }

    public JsonObject elder(int id) {
        return byId(elders, String.valueOf(id));
    }

    /** The elder whose app account this is, or null. */
    public JsonObject elderOf(JsonObject account) {
        for (JsonObject elder : elders) {
            if (!str(elder, "account").isEmpty() && str(elder, "account").equals(str(account, "account"))) {
                return elder;
            }
        }
        return null;
    }

    public JsonObject elderByIdentity(String identity) {
        for (JsonObject elder : elders) {
            if (str(elder, "identity").equalsIgnoreCase(identity.trim())) {
                return elder;
            }
        }
        return null;
    }

    /** The latest application for an ID number, or null. */
    public JsonObject application(String identity) {
        for (int i = applications.size() - 1; i >= 0; i--) {
            if (str(applications.get(i), "identity").equalsIgnoreCase(identity.trim())) {
                return applications.get(i);
            }
        }
        return null;
    }

    public JsonObject meal(int id) {
        return byId(meals, String.valueOf(id));
    }

    public JsonObject order(int id) {
        synchronized (server.state) {
            return byId(orders, String.valueOf(id));
        }
    }

    /** Meal records, newest first. */
    public List<JsonObject> meals() {
        List<JsonObject> list = new ArrayList<>(meals);
        list.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        return list;
    }

    /** Takeaway orders, newest first. */
    public List<JsonObject> orders() {
        List<JsonObject> list = new ArrayList<>(orders);
        list.sort((a, b) -> str(b, "createtime").equals(str(a, "createtime"))
                ? b.get("id").getAsInt() - a.get("id").getAsInt() : str(b, "createtime").compareTo(str(a, "createtime")));
        return list;
    }

    /** The subsidy per meal of an elder ("0" for none). */
    public String subsidy(JsonObject elder) {
        JsonElement amounts = server.seed.get("canteenSubsidy");
        if (elder == null || amounts == null || !amounts.getAsJsonObject().has(str(elder, "type"))) {
            return "0";
        }
        return str(amounts.getAsJsonObject(), str(elder, "type"));
    }

    /**
     * The street office reviews the pending application for an ID number; passing it makes the
     * applicant an elder of the applying account. False when nothing waits for review.
     */
    public boolean review(String identity, boolean pass, String reason) {
        synchronized (server.state) {
            JsonObject application = application(identity);
            if (application == null || application.get("status").getAsInt() != PENDING) {
                return false;
            }
            application.addProperty("status", pass ? APPROVED : REJECTED);
            application.addProperty("reason", reason == null ? "" : reason);
            application.addProperty("reviewtime", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            if (pass) {
                JsonObject elder = new JsonObject();
                elder.addProperty("id", nextId(elders, 1));
                elder.addProperty("account", str(application, "account"));
                for (String key : new String[] {"identity", "name", "sex", "userphone", "contactsphone", "address",
                        "userpic"}) {
                    elder.addProperty(key, str(application, key));
                }
                elder.addProperty("worksname", str(application, "workstation"));
                // low-income, special-care or special-family papers make a first-class elder
                boolean first = !str(application, "lowpic").isEmpty() || !str(application, "goodpic").isEmpty()
                        || !str(application, "planpic").isEmpty();
                elder.addProperty("type", first ? 0 : 1);
                elder.addProperty("explain", "");
                JsonObject community = community(str(application, "workstation"));
                elder.addProperty("longitude", str(community, "longitude"));
                elder.addProperty("latitude", str(community, "latitude"));
                elders.add(elder);
            }
            return true;
        }
    }

    /** The canteen accepts a new order. */
    public boolean accept(int id) {
        return move(id, NEW, ACCEPTED);
    }

    /** The canteen sends an accepted order out. */
    public boolean startDelivery(int id) {
        return move(id, ACCEPTED, DELIVERING);
    }

    /**
     * A delivering order is handed over: it is done, and its elder (the order's, or the one
     * identified at the door; 0 for none) gets a delivered meal record, at the place the staff sent.
     * Returns that record, or null when the order is not being delivered.
     */
    public JsonObject complete(int id, int elder, String pic, String longitude, String latitude) {
        synchronized (server.state) {
            JsonObject order = order(id);
            if (!move(id, DELIVERING, DONE)) {
                return null;
            }
            int who = elder != 0 ? elder : order.get("elder").getAsInt();
            return who == 0 ? new JsonObject() : addMeal(who, str(order, "canteen_id"), 1, elder != 0 ? 0 : 1, pic,
                    longitude, latitude, id);
        }
    }

    /** Records a meal an elder had at (canteenType 0) or from (1) a canteen, now. */
    public JsonObject addMeal(int elder, String canteenId, int canteenType, int status, String pic, String longitude,
                              String latitude, int orderId) {
        synchronized (server.state) {
            JsonObject meal = new JsonObject();
            meal.addProperty("id", nextId(meals, 30001));
            meal.addProperty("elder", elder);
            meal.addProperty("canteen_id", canteenId);
            meal.addProperty("time", format(new Date(), "yyyy-MM-dd HH:mm"));
            meal.addProperty("canteen_type", canteenType);
            meal.addProperty("status", status);
            meal.addProperty("pic", pic == null ? "" : pic);
            meal.addProperty("longitude", longitude);
            meal.addProperty("latitude", latitude);
            meal.addProperty("orderid", orderId);
            meal.addProperty("comment_status", 0);
            meal.addProperty("comment_pic", "");
            meals.add(meal);
            return meal;
        }
    }

    /** A canteen's rating: the average of its meal comments and rated orders, one decimal. */
    public String rating(JsonObject canteen) {
        int count = 0;
        int sum = 0;
        for (JsonObject meal : meals) {
            if (str(meal, "canteen_id").equals(str(canteen, "id")) && parseInt(str(meal, "comment_status"), 0) == 1) {
                sum += parseInt(str(meal, "comment_level"), 0);
                count++;
            }
        }
        for (JsonObject order : orders) {
            if (str(order, "canteen_id").equals(str(canteen, "id")) && "1".equals(str(order, "comment_status"))) {
                sum += parseInt(str(order, "comment_level"), 0);
                count++;
            }
        }
        return count == 0 ? "0.0" : BigDecimal.valueOf(sum).divide(BigDecimal.valueOf(count), 1, RoundingMode.HALF_UP)
                .toPlainString();
    }

    /** A dish's sales: those before the stand-in's records, plus what was ordered since. */
    public int sales(JsonObject dish) {
        int sales = parseInt(str(dish, "sales"), 0);
        for (JsonObject order : orders) {
            if (order.get("status").getAsInt() == CANCELLED) {
                continue;
            }
            for (JsonElement e : order.getAsJsonArray("items")) {
                if (str(e.getAsJsonObject(), "id").equals(str(dish, "id"))) {
                    sales += e.getAsJsonObject().get("num").getAsInt();
                }
            }
        }
        return sales;
    }

    /** A canteen's sales: those of its dishes. */
    public int sales(String canteenId) {
        int sales = 0;
        for (JsonObject dish : dishes) {
            if (str(dish, "canteen_id").equals(canteenId)) {
                sales += sales(dish);
            }
        }
        return sales;
    }


    /** The home: the elder's tiles, or a staff account's canteen tiles. */
    private Reply index(Request request) {
        JsonObject account = server.state.account(request);
        if (account == null && !request.get("token").isEmpty()) {
            return State.tokenLost();
        }
        boolean staff = canteenOf(account) != null;
        JsonObject data = new JsonObject();
        data.addProperty("imageRootPath", server.imageRootPath());
        data.addProperty("index_pic", indexPic);
        data.add("advnced", staff ? new JsonArray() : tiles("advnced"));
        data.add("canteen", staff ? tiles("canteen") : new JsonArray());
        return Reply.ok(data);
    }

    private JsonArray tiles(String role) {
        return tiles.has(role) ? tiles.getAsJsonArray(role).deepCopy() : new JsonArray();
    }

    private Reply condition(Request request) {
        if (server.state.account(request) == null && !request.get("token").isEmpty()) {
            return State.tokenLost();
        }
        JsonObject data = new JsonObject();
        data.addProperty("mz_condition", str(server.seed, "canteenCondition"));
        return Reply.ok(data);
    }


    /** The communities of a street (the app asks for its own street's code). */
    private Reply streets(Request request) {
        JsonArray list = new JsonArray();
        JsonElement streets = server.seed.get("canteenStreets");
        JsonElement communities = streets == null ? null : streets.getAsJsonObject().get(request.get("code"));
        if (communities != null) {
            for (JsonElement e : communities.getAsJsonArray()) {
                JsonObject item = new JsonObject();
                for (String key : new String[] {"code", "head", "value"}) {
                    item.addProperty(key, str(e.getAsJsonObject(), key));
                }
                list.add(item);
            }
        }
        return Reply.ok(list);
    }

    private JsonObject community(String value) {
        JsonElement streets = server.seed.get("canteenStreets");
        if (streets != null) {
            for (Map.Entry<String, JsonElement> street : streets.getAsJsonObject().entrySet()) {
                for (JsonElement e : street.getValue().getAsJsonArray()) {
                    if (str(e.getAsJsonObject(), "value").equals(value)) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** A subsidy application, waiting for the street office's review. */
    private Reply apply(Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        String identity = request.get("identity").trim().toUpperCase(Locale.ROOT);
        if (request.get("name").trim().isEmpty()) {
            return Reply.fail("请输入姓名");
        }
        if (!SignUtils.isValidIdCard(identity)) {
            return Reply.fail("请输入正确的身份证");
        }
        if (age(identity) < 60) {
            return Reply.fail("申请人须年满60周岁");
        }
        if (!SignUtils.isValidPhone(request.get("userphone"))) {
            return Reply.fail("请输入正确的老人手机号");
        }
        if (community(request.get("workstation")) == null) {
            return Reply.fail("请选择所属社区");
        }
        String[][] photos = {{"userpic", "请上传轮廓清晰人脸照片"}, {"idverso", "请上传身份证人像面照片"},
                {"idfront", "请上传身份证国徽面照片"}, {"deeppic", "请上传户口簿照片"}};
        for (String[] photo : photos) {
            if (request.get(photo[0]).isEmpty()) {
                return Reply.fail(photo[1]);
            }
        }
        if (elderByIdentity(identity) != null) {
            return Reply.fail("该长者已是助餐补贴对象，无需重复申请");
        }
        JsonObject before = application(identity);
        if (before != null && before.get("status").getAsInt() == PENDING) {
            return Reply.fail("该身份证的申请正在审核中，请勿重复提交");
        }
        JsonObject application = new JsonObject();
        application.addProperty("id", nextId(applications, 1));
        application.addProperty("account", str(account, "account"));
        for (String key : new String[] {"name", "sex", "address", "workstation", "userphone", "relationname",
                "relationship", "contactsphone", "telephone", "userpic", "lowpic", "goodpic", "planpic", "idfront",
                "idverso", "deeppic"}) {
            application.addProperty(key, request.get(key).trim());
        }
        application.addProperty("identity", identity);
        application.addProperty("status", PENDING);
        application.addProperty("createtime", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        applications.add(application);
        return Reply.ok("申请已提交，请等待街道审核", null);
    }

    /** The state of the application (or the subsidy) for an ID number. */
    private Reply progress(Request request) {
        if (server.state.account(request) == null && !request.get("token").isEmpty()) {
            return State.tokenLost();
        }
        String identity = request.get("identity");
        JsonObject application = application(identity);
        JsonObject elder = elderByIdentity(identity);
        if (application == null && elder == null) {
            return Reply.fail("未查询到该身份证的申请记录");
        }
        if (application == null || application.get("status").getAsInt() == APPROVED) {
            return Reply.ok("审核已通过，" + str(elder, "name") + "为" + (parseInt(str(elder, "type"), 1) == 0 ? "一类" : "二类")
                    + "助餐补贴对象，每餐补贴" + subsidy(elder) + "元", null);
        }
        if (application.get("status").getAsInt() == PENDING) {
            return Reply.ok("申请已于" + str(application, "createtime").substring(0, 10) + "提交，正在审核中", null);
        }
        String reason = str(application, "reason");
        return Reply.ok("审核未通过" + (reason.isEmpty() ? "" : "：" + reason) + "，可修改资料后重新申请", null);
    }


    private Reply elderProfile(Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        JsonObject elder = elderOf(account);
        if (elder == null) {
            return Reply.fail("您还不是助餐补贴对象");
        }
        JsonObject data = new JsonObject();
        data.addProperty("userpic", server.imageRootPath() + str(elder, "userpic"));
        for (String key : new String[] {"name", "worksname", "contactsphone", "explain", "address"}) {
            data.addProperty(key, str(elder, key));
        }
        data.addProperty("type", parseInt(str(elder, "type"), 1));
        return Reply.ok(data);
    }

    /** The elder changes a field of their profile; required names the message for an empty value. */
    private Reply editElder(Request request, String key, String required) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        JsonObject elder = elderOf(account);
        if (elder == null) {
            return Reply.fail("您还不是助餐补贴对象");
        }
        String value = request.get(key).trim();
        if (required != null && value.isEmpty()) {
            return Reply.fail(required);
        }
        elder.addProperty(key, value);
        return Reply.ok("保存成功", null);
    }


    /** The meal records of the account's elder, newest first, a page at a time. */
    private Reply myMeals(Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        JsonObject elder = elderOf(account);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject meal : meals()) {
            if (elder != null && meal.get("elder").getAsInt() == elder.get("id").getAsInt()) {
                mine.add(meal);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject meal : page(mine, request)) {
            list.add(mealView(meal));
        }
        return Reply.ok(list);
    }

    /** A meal record as the lists read it (MealRecord). */
    public JsonObject mealView(JsonObject meal) {
        JsonObject view = new JsonObject();
        view.addProperty("id", str(meal, "id"));
        view.addProperty("time", str(meal, "time"));
        view.addProperty("canteen_name", str(canteen(str(meal, "canteen_id")), "name"));
        view.addProperty("advanceduser_name", str(elder(meal.get("elder").getAsInt()), "name"));
        view.addProperty("comment_status", parseInt(str(meal, "comment_status"), 0));
        view.addProperty("canteen_type", parseInt(str(meal, "canteen_type"), 0));
        return view;
    }

    private JsonObject myMeal(JsonObject account, String id) {
        JsonObject meal = meal(parseInt(id, -1));
        JsonObject elder = elderOf(account);
        return meal != null && elder != null && meal.get("elder").getAsInt() == elder.get("id").getAsInt() ? meal : null;
    }

    /** The elder comments on a meal, once. */
    private Reply commentMeal(Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        JsonObject meal = myMeal(account, request.get("id"));
        if (meal == null) {
            return Reply.fail("就餐记录不存在");
        }
        if (parseInt(str(meal, "comment_status"), 0) == 1) {
            return Reply.fail("已评价，请勿重复评价");
        }
        String text = request.get("comment_msg").trim();
        int level = parseInt(request.get("comment_level"), 0);
        if (text.isEmpty()) {
            return Reply.fail("请输入评价内容");
        }
        if (level < 1 || level > 5) {
            return Reply.fail("请对饭菜评分");
        }
        meal.addProperty("comment_status", 1);
        meal.addProperty("comment_msg", text);
        meal.addProperty("comment_level", level);
        meal.addProperty("comment_pic", request.get("comment_pic"));
        meal.addProperty("comment_time", format(new Date(), "yyyy-MM-dd HH:mm"));
        return Reply.ok("评价成功", null);
    }

    /** One meal record with its comment. */
    private Reply mealComment(Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        JsonObject meal = myMeal(account, request.get("id"));
        if (meal == null) {
            return Reply.fail("就餐记录不存在");
        }
        JsonObject data = mealView(meal);
        data.addProperty("comment_msg", str(meal, "comment_msg"));
        data.addProperty("comment_level", parseInt(str(meal, "comment_level"), 0));
        data.addProperty("comment_pic", str(meal, "comment_pic"));
        return Reply.ok(data);
    }


    /** The canteens within {@value #NEAR} m, nearest first (all of them when the place is unknown). */
    private Reply nearby(Request request) {
        double[] from = location(request);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject canteen : canteens) {
            if (from == null || distance(from, canteen) <= NEAR) {
                list.add(canteen);
            }
        }
        if (from != null) {
            list.sort((a, b) -> Integer.compare(distance(from, a), distance(from, b)));
        }
        JsonArray array = new JsonArray();
        for (JsonObject canteen : list) {
            JsonObject item = new JsonObject();
            for (String key : new String[] {"id", "name", "address", "first_phone", "explain"}) {
                item.addProperty(key, str(canteen, key));
            }
            array.add(item);
        }
        return Reply.ok(array);
    }

    /** The canteens taking takeaway orders, whose name holds the search, nearest first. */
    private Reply canteenList(Request request) {
        double[] from = location(request);
        String search = request.get("name").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject canteen : canteens) {
            if (str(canteen, "name").contains(search)) {
                list.add(canteen);
            }
        }
        if (from != null) {
            list.sort((a, b) -> Integer.compare(distance(from, a), distance(from, b)));
        }
        JsonArray array = new JsonArray();
        for (JsonObject canteen : list) {
            JsonObject item = canteenView(canteen);
            item.addProperty("juli", from == null ? "" : String.valueOf(distance(from, canteen)));
            array.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("imageRootPath", server.imageRootPath());
        data.add("list", array);
        return Reply.ok(data);
    }

    /** A canteen's fields, its rating and sales (pic is a fileurl). */
    public JsonObject canteenView(JsonObject canteen) {
        JsonObject item = new JsonObject();
        for (String key : new String[] {"id", "name", "pic", "address", "first", "first_phone", "service_phone",
                "explain", "distribution_money", "longitude", "latitude"}) {
            item.addProperty(key, str(canteen, key));
        }
        item.addProperty("comment_level", rating(canteen));
        item.addProperty("num", String.valueOf(sales(str(canteen, "id"))));
        return item;
    }

    /** A canteen's menu by category, with the subsidy the user's elder gets per order. */
    private Reply menu(Request request) {
        JsonObject account = server.state.account(request);
        if (account == null && !request.get("token").isEmpty()) {
            return State.tokenLost();
        }
        JsonObject canteen = canteen(request.get("canteen_id"));
        if (canteen == null) {
            return Reply.fail("食堂不存在");
        }
        JsonObject view = canteenView(canteen);
        // this picture is read as it is, not under imageRootPath
        view.addProperty("pic", server.imageRootPath() + str(canteen, "pic"));
        JsonArray categories = new JsonArray();
        for (JsonElement e : canteen.getAsJsonArray("categories")) {
            JsonObject category = new JsonObject();
            category.addProperty("name", str(e.getAsJsonObject(), "name"));
            JsonArray list = new JsonArray();
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("dishes")) {
                list.add(food(dish(id.getAsString()), null));
            }
            category.add("list", list);
            categories.add(category);
        }
        JsonObject data = new JsonObject();
        data.addProperty("imageRootPath", server.imageRootPath());
        data.addProperty("subsidy", subsidy(elderOf(account)));
        data.add("canteen", view);
        data.add("canteen_product", categories);
        return Reply.ok(data);
    }

    private JsonObject food(JsonObject dish, Integer num) {
        JsonObject food = new JsonObject();
        for (String key : new String[] {"id", "name", "pic", "explain"}) {
            food.addProperty(key, str(dish, key));
        }
        food.addProperty("sales", String.valueOf(sales(dish)));
        food.addProperty("price", money(str(dish, "price")).doubleValue());
        food.addProperty("num", num == null ? "" : String.valueOf(num));
        return food;
    }

    /** The dishes an order names ("id@id…" and "n@n…"), as order items; a message when they are wrong. */
    private Object items(JsonObject canteen, Request request) {
        String[] ids = request.get("product_id").split("@");
        String[] nums = request.get("num").split("@");
        if (request.get("product_id").isEmpty() || ids.length != nums.length) {
            return "请选择菜品";
        }
        JsonArray items = new JsonArray();
        for (int i = 0; i < ids.length; i++) {
            JsonObject dish = dish(ids[i]);
            int num = parseInt(nums[i], 0);
            if (dish == null || !str(dish, "canteen_id").equals(str(canteen, "id"))) {
                return "菜品不存在";
            }
            if (num < 1) {
                return "菜品数量有误";
            }
            items.add(item(dish, num));
        }
        return items;
    }

    /** The order to confirm, with the delivery addresses the user has given before. */
    private Reply orderPreview(Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        JsonObject canteen = canteen(request.get("canteen_id"));
        if (canteen == null) {
            return Reply.fail("食堂不存在");
        }
        Object items = items(canteen, request);
        if (items instanceof String) {
            return Reply.fail((String) items);
        }
        JsonArray foods = new JsonArray();
        for (JsonElement e : (JsonArray) items) {
            foods.add(food(dish(str(e.getAsJsonObject(), "id")), e.getAsJsonObject().get("num").getAsInt()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("imageRootPath", server.imageRootPath());
        data.addProperty("subsidy", subsidy(elderOf(account)));
        data.add("canteen", canteenView(canteen));
        data.add("canteen_product", foods);
        data.add("mobileandaddress", addresses(account));
        return Reply.ok(data);
    }

    /** The addresses of the account's earlier orders (newest first), its elder's and its own; each once. */
    private JsonArray addresses(JsonObject account) {
        Set<List<String>> seen = new LinkedHashSet<>();
        for (JsonObject order : orders()) {
            if (str(order, "account").equals(str(account, "account"))) {
                seen.add(Arrays.asList(str(order, "ordername"), str(order, "mobile"), str(order, "address")));
            }
        }
        JsonObject elder = elderOf(account);
        if (elder != null) {
            seen.add(Arrays.asList(str(elder, "name"), str(elder, "userphone"), str(elder, "address")));
        }
        JsonObject user = account.getAsJsonObject("user");
        String name = str(user, "relname").isEmpty() ? str(user, "nickname") : str(user, "relname");
        seen.add(Arrays.asList(name, str(user, "phone"), str(user, "address")));
        JsonArray list = new JsonArray();
        for (List<String> entry : seen) {
            if (!entry.get(0).isEmpty() && !entry.get(1).isEmpty() && !entry.get(2).isEmpty()) {
                JsonObject item = new JsonObject();
                item.addProperty("ordername", entry.get(0));
                item.addProperty("mobile", entry.get(1));
                item.addProperty("address", entry.get(2));
                list.add(item);
            }
        }
        return list;
    }

    /** A takeaway order, waiting for the canteen to accept it. */
    private Reply placeOrder(Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        JsonObject canteen = canteen(request.get("canteent_id"));
        if (canteen == null) {
            return Reply.fail("食堂不存在");
        }
        Object items = items(canteen, request);
        if (items instanceof String) {
            return Reply.fail((String) items);
        }
        String name = request.get("ordername").trim();
        String mobile = request.get("mobile").trim();
        String address = request.get("address").trim();
        if (name.isEmpty() || address.isEmpty()) {
            return Reply.fail("请填写收货人和收货地址");
        }
        if (!SignUtils.isValidMobile(mobile)) {
            return Reply.fail("请填写正确的收货手机号");
        }
        JsonObject elder = elderOf(account);
        BigDecimal dishesTotal = total((JsonArray) items);
        JsonObject order = new JsonObject();
        order.addProperty("id", nextId(orders, 20001));
        order.addProperty("account", str(account, "account"));
        order.addProperty("elder", elder == null ? 0 : elder.get("id").getAsInt());
        order.addProperty("canteen_id", str(canteen, "id"));
        order.addProperty("ordername", name);
        order.addProperty("mobile", mobile);
        order.addProperty("address", address);
        order.add("items", (JsonArray) items);
        order.addProperty("cost", dishesTotal.add(money(str(canteen, "distribution_money"))).doubleValue());
        order.addProperty("money", dishesTotal.min(money(subsidy(elder))).doubleValue());
        order.addProperty("status", NEW);
        order.addProperty("comment_status", "0");
        order.addProperty("createtime", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        order.addProperty("code", code(order));
        fillDelivery(order);
        orders.add(order);
        return Reply.ok("下单成功，请等待饭堂接单", null);
    }


    private Reply myOrders(Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : orders()) {
            if (str(order, "account").equals(str(account, "account"))) {
                mine.add(order);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject order : page(mine, request)) {
            list.add(orderListItem(order));
        }
        JsonObject data = new JsonObject();
        data.addProperty("imageRootPath", server.imageRootPath());
        data.add("list", list);
        return Reply.ok(data);
    }

    private Reply myOrder(Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        JsonObject order = order(parseInt(request.get("id"), -1));
        if (order == null || !str(order, "account").equals(str(account, "account"))) {
            return Reply.fail("订单不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("msg", summary(order));
        data.addProperty("imageRootPath", server.imageRootPath());
        data.add("bean", orderView(order));
        return Reply.ok(data);
    }

    /** An order as the lists and details of both sides read it (cost and money as numbers). */
    public JsonObject orderView(JsonObject order) {
        JsonObject view = new JsonObject();
        for (String key : new String[] {"id", "code", "status", "comment_status", "ordername", "mobile", "address",
                "longitude", "latitude", "cost", "money", "createtime"}) {
            view.add(key, order.get(key));
        }
        view.addProperty("time", str(order, "createtime"));
        JsonObject canteen = canteen(str(order, "canteen_id"));
        view.addProperty("canteent_id", parseInt(str(canteen, "id"), 0));
        view.addProperty("canteen_name", str(canteen, "name"));
        view.addProperty("canteen_pic", str(canteen, "pic"));
        view.addProperty("canteen_address", str(canteen, "address"));
        view.addProperty("first_phone", str(canteen, "first_phone"));
        view.addProperty("canteen_longitude", str(canteen, "longitude"));
        view.addProperty("canteen_latitude", str(canteen, "latitude"));
        view.addProperty("juli", "");
        JsonObject elder = elder(order.get("elder").getAsInt());
        view.addProperty("advanceduser", elder == null ? 0 : elder.get("id").getAsInt());
        view.addProperty("userpic", elder == null ? "" : str(elder, "userpic"));
        List<String> names = new ArrayList<>();
        int units = 0;
        JsonArray detail = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            names.add(str(item, "name"));
            units += item.get("num").getAsInt();
            JsonObject line = new JsonObject();
            line.addProperty("pic", str(item, "pic"));
            line.addProperty("name", str(item, "name"));
            line.addProperty("price", formatMoney(item.get("price").getAsDouble()));
            line.addProperty("num", item.get("num").getAsInt());
            detail.add(line);
        }
        view.addProperty("product_name", String.join("、", names));
        view.addProperty("product_num", units);
        view.add("detail", detail);
        return view;
    }

    /** An order as the order lists of both sides read it: its dishes named, its cost as text. */
    public JsonObject orderListItem(JsonObject order) {
        JsonObject item = orderView(order);
        item.remove("detail");
        item.addProperty("detail", str(item, "product_name"));
        item.addProperty("cost", formatMoney(order.get("cost").getAsDouble()));
        return item;
    }

    /** The order's summary line, to which the app adds what is paid. */
    public String summary(JsonObject order) {
        JsonArray items = order.getAsJsonArray("items");
        int units = 0;
        for (JsonElement e : items) {
            units += e.getAsJsonObject().get("num").getAsInt();
        }
        BigDecimal dishesTotal = total(items);
        BigDecimal fee = BigDecimal.valueOf(order.get("cost").getAsDouble()).subtract(dishesTotal);
        return "订单号" + str(order, "code") + "，共" + units + "份，菜品¥" + formatMoney(dishesTotal.doubleValue())
                + "，配送费¥" + formatMoney(fee.doubleValue()) + "，补贴¥" + formatMoney(order.get("money").getAsDouble());
    }

    // ---- the canteen staff record the meals they serve and deliver the orders ----

    /** How far a photo may be from an elder's picture, in every part of it (0..255 colour values), to show that elder. */
    static final int LIKENESS = 12;

    private void registerMealsAndDelivery() {
        server.on(AppConfig.mzCanteenApplyPath, this::identify);
        server.on(AppConfig.mzCanteenSearchPath, this::searchElder);
        server.on(AppConfig.mzCanteenRepastPath, this::repast);
        server.on(AppConfig.mzCanteenOrderListPath, this::canteenOrders);
        server.on(AppConfig.mzCanteenOrderDetailPath, this::canteenOrder);
        server.on(AppConfig.mzCanteenOrderStartPath, this::startOrder);
        server.on(AppConfig.mzCanteenOrderEndPath, this::endOrder);
    }

    /** The canteen of the staff account asking, or the reply refusing someone else. */
    private Object staffCanteen(Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        JsonObject canteen = canteenOf(account);
        return canteen == null ? Reply.fail("您不是饭堂工作人员") : canteen;
    }

    /** An elder as the identification screens read it (ZhangZheInfo; userpic a full address). */
    private JsonObject elderInfo(JsonObject elder) {
        JsonObject info = new JsonObject();
        info.addProperty("id", str(elder, "id"));
        info.addProperty("userpic", server.imageRootPath() + str(elder, "userpic"));
        for (String key : new String[] {"name", "worksname", "contactsphone", "explain", "latitude", "longitude"}) {
            info.addProperty(key, str(elder, key));
        }
        info.addProperty("type", parseInt(str(elder, "type"), 1));
        return info;
    }

    /**
     * The elder an uploaded photo (userpic, a fileurl) shows: the one whose face picture (seeded,
     * or sent with the application) looks most like it, if any looks like it closely enough.
     */
    private Reply identify(Request request) {
        Object canteen = staffCanteen(request);
        if (canteen instanceof Reply) {
            return (Reply) canteen;
        }
        byte[] photo = server.stored(request.get("userpic"));
        if (photo == null) {
            return Reply.fail("照片不存在，请重新拍照");
        }
        int[] seen = likeness(photo);
        if (seen == null) {
            return Reply.fail("照片无法识别，请重新拍照");
        }
        JsonObject found = null;
        int nearest = LIKENESS;
        for (JsonObject elder : elders) {
            int[] face = likeness(server.stored(str(elder, "userpic")));
            int difference = face == null ? Integer.MAX_VALUE : difference(seen, face);
            if (difference < nearest) {
                nearest = difference;
                found = elder;
            }
        }
        if (found == null) {
            return Reply.fail("未识别到助餐长者，请手动搜索");
        }
        return Reply.ok("识别成功", elderInfo(found));
    }

    /** The elder with this name and ID number. */
    private Reply searchElder(Request request) {
        Object canteen = staffCanteen(request);
        if (canteen instanceof Reply) {
            return (Reply) canteen;
        }
        JsonObject elder = elderByIdentity(request.get("idCard"));
        if (elder == null || !str(elder, "name").equals(request.get("name").trim())) {
            return Reply.fail("未找到该助餐长者，请核对姓名和身份证号");
        }
        return Reply.ok("查询成功", elderInfo(elder));
    }

    /**
     * A meal the elder had at the staff's canteen (canteen_type 0) or had delivered (1), identified
     * by face (status 0) or by hand with a photo (1). With an orderid it is that subsidised order,
     * handed over to its elder.
     */
    private Reply repast(Request request) {
        Object canteen = staffCanteen(request);
        if (canteen instanceof Reply) {
            return (Reply) canteen;
        }
        JsonObject elder = elder(parseInt(request.get("advanceduser"), -1));
        if (elder == null) {
            return Reply.fail("长者不存在");
        }
        int type = parseInt(request.get("canteen_type"), -1);
        int status = parseInt(request.get("status"), -1);
        if (type < 0 || type > 1 || status < 0 || status > 1) {
            return Reply.fail("就餐方式有误");
        }
        if (status == 1 && request.get("pic").isEmpty()) {
            return Reply.fail("请拍照上传已确认就餐");
        }
        if (!request.get("orderid").isEmpty()) {
            JsonObject order = ownOrder((JsonObject) canteen, request.get("orderid"));
            if (order == null) {
                return Reply.fail("订单不存在");
            }
            if (order.get("elder").getAsInt() != elder.get("id").getAsInt()) {
                return Reply.fail("识别的长者不是下单长者");
            }
            return complete(order.get("id").getAsInt(), elder.get("id").getAsInt(), request.get("pic"),
                    request.get("longitude"), request.get("latitude")) == null
                    ? Reply.fail("订单不在配送中") : Reply.ok("已确认送达", null);
        }
        addMeal(elder.get("id").getAsInt(), str((JsonObject) canteen, "id"), type, status, request.get("pic"),
                request.get("longitude"), request.get("latitude"), 0);
        return Reply.ok(type == 0 ? "就餐登记成功" : "送餐登记成功", null);
    }

    /** The order of this canteen with this id, or null. */
    private JsonObject ownOrder(JsonObject canteen, String id) {
        JsonObject order = order(parseInt(id, -1));
        return order != null && str(order, "canteen_id").equals(str(canteen, "id")) ? order : null;
    }

    /** The canteen's takeaway orders, newest first, a page at a time. */
    private Reply canteenOrders(Request request) {
        Object canteen = staffCanteen(request);
        if (canteen instanceof Reply) {
            return (Reply) canteen;
        }
        List<JsonObject> theirs = new ArrayList<>();
        for (JsonObject order : orders()) {
            if (str(order, "canteen_id").equals(str((JsonObject) canteen, "id"))) {
                theirs.add(order);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject order : page(theirs, request)) {
            list.add(orderListItem(order));
        }
        JsonObject data = new JsonObject();
        data.addProperty("imageRootPath", server.imageRootPath());
        data.add("list", list);
        return Reply.ok(data);
    }

    /** One of the canteen's orders. */
    private Reply canteenOrder(Request request) {
        Object canteen = staffCanteen(request);
        if (canteen instanceof Reply) {
            return (Reply) canteen;
        }
        JsonObject order = ownOrder((JsonObject) canteen, request.get("id"));
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("msg", summary(order));
        data.addProperty("imageRootPath", server.imageRootPath());
        data.add("bean", orderView(order));
        return Reply.ok(data);
    }

    /** An accepted order goes out. */
    private Reply startOrder(Request request) {
        Object canteen = staffCanteen(request);
        if (canteen instanceof Reply) {
            return (Reply) canteen;
        }
        JsonObject order = ownOrder((JsonObject) canteen, request.get("id"));
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        return startDelivery(order.get("id").getAsInt()) ? Reply.ok("开始送餐", null) : Reply.fail("订单不是已接单状态");
    }

    /** A delivering order without subsidy is handed over (a subsidised one needs its elder identified). */
    private Reply endOrder(Request request) {
        Object canteen = staffCanteen(request);
        if (canteen instanceof Reply) {
            return (Reply) canteen;
        }
        JsonObject order = ownOrder((JsonObject) canteen, request.get("id"));
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        if (order.get("money").getAsDouble() > 0) {
            return Reply.fail("补贴订单请识别长者后确认送达");
        }
        return complete(order.get("id").getAsInt(), 0, "", request.get("longitude"), request.get("latitude")) == null
                ? Reply.fail("订单不在配送中")
                : Reply.ok("已确认送达", null);
    }

    /**
     * What a picture looks like: the mean colours of an 8x8 grid over its centred square (the
     * camera crops photos square), or null when it is no picture.
     */
    static int[] likeness(byte[] picture) {
        BufferedImage image;
        try {
            image = picture == null ? null : ImageIO.read(new java.io.ByteArrayInputStream(picture));
        } catch (IOException e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        int side = Math.min(image.getWidth(), image.getHeight());
        int left = (image.getWidth() - side) / 2;
        int top = (image.getHeight() - side) / 2;
        int[] grid = new int[8 * 8 * 3];
        for (int cell = 0; cell < 64; cell++) {
            int x0 = left + (cell % 8) * side / 8;
            int x1 = Math.max(x0 + 1, left + (cell % 8 + 1) * side / 8);
            int y0 = top + (cell / 8) * side / 8;
            int y1 = Math.max(y0 + 1, top + (cell / 8 + 1) * side / 8);
            long r = 0;
            long g = 0;
            long b = 0;
            for (int y = y0; y < y1; y++) {
                for (int x = x0; x < x1; x++) {
                    int p = image.getRGB(x, y);
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
            }
            long n = (long) (x1 - x0) * (y1 - y0);
            grid[cell * 3] = (int) (r / n);
            grid[cell * 3 + 1] = (int) (g / n);
            grid[cell * 3 + 2] = (int) (b / n);
        }
        return grid;
    }

    /** How unlike two pictures are: the largest difference of a grid cell's colours (mean of its three). */
    private static int difference(int[] a, int[] b) {
        int largest = 0;
        for (int i = 0; i < a.length; i += 3) {
            largest = Math.max(largest,
                    (Math.abs(a[i] - b[i]) + Math.abs(a[i + 1] - b[i + 1]) + Math.abs(a[i + 2] - b[i + 2])) / 3);
        }
        return largest;
    }

    // ---- the canteen staff's records, ratings, statistics, information and delivery staff (S3-S7) ----
    // Delivery staff: seed section "canteenSenders", records {id (int), canteen_id, name, phone}.

    final List<JsonObject> senders = new ArrayList<>();

    private void registerStaffRecords() {
        senders.addAll(seeded("canteenSenders"));
        server.on(AppConfig.mzCanteenRecordPath, this::canteenMeals);
        server.on(AppConfig.mzCanteenRecordDetailPath, this::canteenMeal);
        server.on(AppConfig.mzCanteenRecordDelPath, this::deleteCanteenMeal);
        server.on(AppConfig.mzCanteenCommentPath, this::canteenComments);
        server.on(AppConfig.mzCanteenStatisticsPath, this::statisticPeriods);
        server.on(AppConfig.mzCanteenStatisticsListPath, this::statistics);
        server.on(AppConfig.mzCanteenMsgPath, this::canteenInfo);
        server.on(AppConfig.mzCanteenExplainPath, this::editCanteenExplain);
        server.on(AppConfig.mzCanteenSendListPath, this::senderList);
        server.on(AppConfig.mzCanteenSendAddPath, this::addSender);
        server.on(AppConfig.mzCanteenSendDelPath, this::deleteSender);
    }

    /** The canteen's meal records, newest first. */
    private List<JsonObject> mealsAt(JsonObject canteen) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject meal : meals()) {
            if (str(meal, "canteen_id").equals(str(canteen, "id"))) {
                list.add(meal);
            }
        }
        return list;
    }

    /** A meal record of the canteen, or null. */
    private JsonObject mealAt(JsonObject canteen, String id) {
        JsonObject meal = meal(parseInt(id, -1));
        return meal != null && str(meal, "canteen_id").equals(str(canteen, "id")) ? meal : null;
    }

    /** The canteen's meal records whose elder's name holds the search, a page at a time. */
    private Reply canteenMeals(Request request) {
        Object staff = staffCanteen(request);
        if (staff instanceof Reply) {
            return (Reply) staff;
        }
        JsonObject canteen = (JsonObject) staff;
        String name = request.get("advanceduser_name").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject meal : mealsAt(canteen)) {
            if (str(elder(meal.get("elder").getAsInt()), "name").contains(name)) {
                found.add(meal);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject meal : page(found, request)) {
            list.add(mealView(meal));
        }
        return Reply.ok(list);
    }

    /** One meal record with its elder. */
    private Reply canteenMeal(Request request) {
        Object staff = staffCanteen(request);
        if (staff instanceof Reply) {
            return (Reply) staff;
        }
        JsonObject canteen = (JsonObject) staff;
        JsonObject meal = mealAt(canteen, request.get("id"));
        if (meal == null) {
            return Reply.fail("就餐记录不存在");
        }
        JsonObject elder = elder(meal.get("elder").getAsInt());
        JsonObject data = mealView(meal);
        data.addProperty("id", meal.get("id").getAsInt());
        data.addProperty("userpic", server.imageRootPath() + str(elder, "userpic"));
        data.addProperty("worksname", str(elder, "worksname"));
        data.addProperty("type", parseInt(str(elder, "type"), 1));
        return Reply.ok(data);
    }

    /** The canteen deletes one of its meal records (gone from the elder's records too). */
    private Reply deleteCanteenMeal(Request request) {
        Object staff = staffCanteen(request);
        if (staff instanceof Reply) {
            return (Reply) staff;
        }
        JsonObject canteen = (JsonObject) staff;
        JsonObject meal = mealAt(canteen, request.get("id"));
        if (meal == null) {
            return Reply.fail("就餐记录不存在");
        }
        meals.remove(meal);
        return Reply.ok("删除成功", null);
    }

    /** The elders' comments on the canteen's meals, newest first, and their average level (whole stars). */
    private Reply canteenComments(Request request) {
        Object staff = staffCanteen(request);
        if (staff instanceof Reply) {
            return (Reply) staff;
        }
        JsonObject canteen = (JsonObject) staff;
        List<JsonObject> commented = new ArrayList<>();
        int sum = 0;
        for (JsonObject meal : mealsAt(canteen)) {
            if (parseInt(str(meal, "comment_status"), 0) == 1) {
                commented.add(meal);
                sum += parseInt(str(meal, "comment_level"), 0);
            }
        }
        commented.sort((a, b) -> str(b, "comment_time").compareTo(str(a, "comment_time")));
        JsonArray list = new JsonArray();
        for (JsonObject meal : page(commented, request)) {
            JsonObject item = mealView(meal);
            item.addProperty("time", str(meal, "comment_time"));
            item.addProperty("comment_msg", str(meal, "comment_msg"));
            item.addProperty("comment_level", parseInt(str(meal, "comment_level"), 0));
            item.addProperty("comment_pic", str(meal, "comment_pic"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("comment_level", commented.isEmpty() ? 0 : Math.round((float) sum / commented.size()));
        data.add("commentList", list);
        return Reply.ok(data);
    }

    /** The preset periods, up to today: today, this week (from Monday), this month, last month. */
    private Reply statisticPeriods(Request request) {
        Object staff = staffCanteen(request);
        if (staff instanceof Reply) {
            return (Reply) staff;
        }
        Calendar day = Calendar.getInstance();
        String today = format(day.getTime(), "yyyy-MM-dd");
        JsonArray list = new JsonArray();
        list.add(period("今日", today, today));
        Calendar monday = (Calendar) day.clone();
        monday.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        list.add(period("本周", format(monday.getTime(), "yyyy-MM-dd"), today));
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        list.add(period("本月", format(first.getTime(), "yyyy-MM-dd"), today));
        first.add(Calendar.DAY_OF_MONTH, -1);
        String lastEnd = format(first.getTime(), "yyyy-MM-dd");
        first.set(Calendar.DAY_OF_MONTH, 1);
        list.add(period("上月", format(first.getTime(), "yyyy-MM-dd"), lastEnd));
        return Reply.ok(list);
    }

    private static JsonObject period(String name, String start, String end) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("start", start);
        item.addProperty("end", end);
        return item;
    }

    /**
     * The canteen's meals from start to end (whole days): by subsidy class (typeList) and by
     * elder (userList), each with the meals (num), the delivered ones (num2) and the subsidy (money).
     */
    private Reply statistics(Request request) {
        Object staff = staffCanteen(request);
        if (staff instanceof Reply) {
            return (Reply) staff;
        }
        JsonObject canteen = (JsonObject) staff;
        String start = request.get("start").trim();
        String end = request.get("end").trim();
        if (!start.matches("\\d{4}-\\d{2}-\\d{2}") || !end.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return Reply.fail("请选择起止时间");
        }
        if (start.compareTo(end) > 0) {
            return Reply.fail("起始时间不能大于截止时间");
        }
        Map<String, JsonObject> types = new java.util.TreeMap<>();
        Map<Integer, JsonObject> users = new java.util.LinkedHashMap<>();
        for (JsonObject meal : mealsAt(canteen)) {
            String date = str(meal, "time").substring(0, 10);
            if (date.compareTo(start) < 0 || date.compareTo(end) > 0) {
                continue;
            }
            JsonObject elder = elder(meal.get("elder").getAsInt());
            int type = parseInt(str(elder, "type"), 1);
            JsonObject byType = types.computeIfAbsent(String.valueOf(type), k -> tally(type, null));
            JsonObject byUser = users.computeIfAbsent(meal.get("elder").getAsInt(), k -> tally(type, str(elder, "name")));
            for (JsonObject count : new JsonObject[] {byType, byUser}) {
                count.addProperty("num", count.get("num").getAsInt() + 1);
                count.addProperty("num2", count.get("num2").getAsInt() + parseInt(str(meal, "canteen_type"), 0));
                count.addProperty("money", money(str(count, "money")).add(money(subsidy(elder))).doubleValue());
            }
        }
        JsonArray typeList = new JsonArray();
        types.values().forEach(typeList::add);
        JsonArray userList = new JsonArray();
        users.values().forEach(userList::add);
        JsonObject data = new JsonObject();
        data.add("typeList", typeList);
        data.add("userList", userList);
        return Reply.ok(data);
    }

    private static JsonObject tally(int type, String name) {
        JsonObject count = new JsonObject();
        count.addProperty("type", type);
        if (name != null) {
            count.addProperty("advanceduser_name", name);
        }
        count.addProperty("num", 0);
        count.addProperty("num2", 0);
        count.addProperty("money", 0.0);
        return count;
    }

    /** The canteen's name, address and description. */
    private Reply canteenInfo(Request request) {
        Object staff = staffCanteen(request);
        if (staff instanceof Reply) {
            return (Reply) staff;
        }
        JsonObject canteen = (JsonObject) staff;
        JsonObject data = new JsonObject();
        for (String key : new String[] {"name", "address", "explain"}) {
            data.addProperty(key, str(canteen, key));
        }
        return Reply.ok(data);
    }

    /** The canteen changes its description (shown to the elders with the canteen). */
    private Reply editCanteenExplain(Request request) {
        Object staff = staffCanteen(request);
        if (staff instanceof Reply) {
            return (Reply) staff;
        }
        JsonObject canteen = (JsonObject) staff;
        canteen.addProperty("explain", request.get("explain").trim());
        return Reply.ok("保存成功", null);
    }

    /** The canteen's delivery staff, in the order added. */
    private Reply senderList(Request request) {
        Object staff = staffCanteen(request);
        if (staff instanceof Reply) {
            return (Reply) staff;
        }
        JsonObject canteen = (JsonObject) staff;
        JsonArray list = new JsonArray();
        for (JsonObject sender : senders) {
            if (str(sender, "canteen_id").equals(str(canteen, "id"))) {
                JsonObject item = new JsonObject();
                for (String key : new String[] {"id", "name", "phone"}) {
                    item.addProperty(key, str(sender, key));
                }
                list.add(item);
            }
        }
        return Reply.ok(list);
    }

    /** A delivery person joins the canteen, once per phone number. */
    private Reply addSender(Request request) {
        Object staff = staffCanteen(request);
        if (staff instanceof Reply) {
            return (Reply) staff;
        }
        JsonObject canteen = (JsonObject) staff;
        String name = request.get("name").trim();
        String phone = request.get("phone").trim();
        if (name.isEmpty()) {
            return Reply.fail("请输入姓名");
        }
        if (!SignUtils.isValidMobile(phone)) {
            return Reply.fail("请输入正确的手机号");
        }
        for (JsonObject sender : senders) {
            if (str(sender, "canteen_id").equals(str(canteen, "id")) && str(sender, "phone").equals(phone)) {
                return Reply.fail("该送餐人已添加");
            }
        }
        JsonObject sender = new JsonObject();
        sender.addProperty("id", nextId(senders, 1));
        sender.addProperty("canteen_id", str(canteen, "id"));
        sender.addProperty("name", name);
        sender.addProperty("phone", phone);
        senders.add(sender);
        return Reply.ok("添加成功", null);
    }

    /** A delivery person leaves the canteen. */
    private Reply deleteSender(Request request) {
        Object staff = staffCanteen(request);
        if (staff instanceof Reply) {
            return (Reply) staff;
        }
        JsonObject canteen = (JsonObject) staff;
        JsonObject sender = byId(senders, request.get("id"));
        if (sender == null || !str(sender, "canteen_id").equals(str(canteen, "id"))) {
            return Reply.fail("送餐人不存在");
        }
        senders.remove(sender);
        return Reply.ok("删除成功", null);
    }

    // ---- end of the canteen staff's block ----

    // ---- helpers ----

    private boolean move(int id, int from, int to) {
        synchronized (server.state) {
            JsonObject order = order(id);
            if (order == null || order.get("status").getAsInt() != from) {
                return false;
            }
            order.addProperty("status", to);
            return true;
        }
    }

    /** Delivered to the elder's home: the order gets its place (else none is known). */
    private void fillDelivery(JsonObject order) {
        JsonObject elder = elder(order.get("elder").getAsInt());
        boolean home = elder != null && str(elder, "address").equals(str(order, "address"));
        order.addProperty("longitude", home ? str(elder, "longitude") : "");
        order.addProperty("latitude", home ? str(elder, "latitude") : "");
    }

    private JsonObject item(JsonObject dish, int num) {
        JsonObject item = new JsonObject();
        item.addProperty("id", str(dish, "id"));
        item.addProperty("name", str(dish, "name"));
        item.addProperty("pic", str(dish, "pic"));
        item.addProperty("price", money(str(dish, "price")).doubleValue());
        item.addProperty("num", num);
        return item;
    }

    private static BigDecimal total(JsonArray items) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            total = total.add(BigDecimal.valueOf(item.get("price").getAsDouble())
                    .multiply(BigDecimal.valueOf(item.get("num").getAsInt())));
        }
        return total;
    }

    private static String code(JsonObject order) {
        return "WM" + str(order, "createtime").replaceAll("[^0-9]", "") + str(order, "id");
    }

    private List<JsonObject> seeded(String section) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement seeded = server.seed.get(section);
        if (seeded != null) {
            for (JsonElement e : seeded.getAsJsonArray()) {
                list.add(e.getAsJsonObject().deepCopy());
            }
        }
        return list;
    }

    /** One page (the request's "page", from 1) of a list. */
    private static List<JsonObject> page(List<JsonObject> all, Request request) {
        int page = Math.max(1, parseInt(request.get("page"), 1));
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private static int nextId(List<JsonObject> records, int first) {
        int id = first - 1;
        for (JsonObject record : records) {
            id = Math.max(id, record.get("id").getAsInt());
        }
        return id + 1;
    }

    /** Whole years of age today, from the birth date in an ID number. */
    private static int age(String identity) {
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - Integer.parseInt(identity.substring(6, 10));
        int birthday = Integer.parseInt(identity.substring(10, 14));
        return (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < birthday ? years - 1 : years;
    }

    private static BigDecimal money(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static String formatMoney(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static JsonObject byId(List<JsonObject> items, String id) {
        for (JsonObject item : items) {
            if (str(item, "id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static int parseInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** The caller's "longitude"/"latitude", or null when unknown (the app sends "0.0"). */
    private static double[] location(Request request) {
        try {
            double lng = Double.parseDouble(request.get("longitude"));
            double lat = Double.parseDouble(request.get("latitude"));
            return lng == 0 || lat == 0 ? null : new double[] {lng, lat};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in whole metres. */
    static int distance(double[] from, JsonObject place) {
        double lng = Double.parseDouble(str(place, "longitude"));
        double lat = Double.parseDouble(str(place, "latitude"));
        double p1 = Math.toRadians(from[1]);
        double p2 = Math.toRadians(lat);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng - from[0]);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** A plain 160x120 PNG in a colour of its own. */
    private static byte[] picture(String name) {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int colour = 0x606060 | (name.hashCode() & 0x9f9f9f);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
