package com.nordania.xinan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.server.StandInServer.Reply;
import com.nordania.xinan.server.StandInServer.Request;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

/**
 * Home care (jujiayanglao) and day-care centres (zhaoliao): the providers and centres, their service
 * types and services, and the bookings of both kinds (seed sections "homeCare", "careCenters",
 * "careBookings").
 * <p>
 * A booking is one record: id (int), type ({@link #CENTRE} or {@link #HOME_CARE}), status
 * ({@link #WAITING}, {@link #BOOKED}, {@link #CANCELLED}, {@link #DONE}), comment_status ("1" once
 * rated), account (who booked), canteent_id (the centre's or provider's id), product_id, ordername,
 * mobile, address (home care), service_time and createtime ("yyyy-MM-dd HH:mm:ss"), payremarks,
 * code; signtime once checked in; ealuate, comment_level, comment_pic once rated. Other areas reach
 * the records through {@link #of(StandInServer)} (the provider's order list reads the home-care ones).
 * A booking waits until its centre or provider confirms it ({@link #confirm(int)}, also the back-office
 * link {@value #CONFIRM_PATH}?id=); a confirmed centre booking is completed by checking in there.
 */
public class CareEndpoints {

    public static final int CENTRE = 1;
    public static final int HOME_CARE = 2;

    public static final int WAITING = 1;
    public static final int BOOKED = 2;
    public static final int CANCELLED = 3;
    public static final int DONE = 5;

    /** The centre's or provider's back office confirming a booking (not called by the app). */
    public static final String CONFIRM_PATH = "/backoffice/careBookingConfirm";

    /** Another area's orders that are rated through homeCareProductOrderEvaluatePath too. */
    public interface RatedOrders {
        /** The account's order with this id (a record with status and comment_status), or null. */
        JsonObject find(JsonObject account, String id);
    }

    private static final Map<StandInServer, CareEndpoints> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final StandInServer server;
    private final JsonArray providers;
    private final JsonArray providerTypes;
    private final JsonArray providerProducts;
    private final JsonArray centres;
    private final JsonArray centreTypes;
    private final JsonArray centreProducts;
    /** Bookings of both kinds, in the order they were made. */
    private final List<JsonObject> bookings = new ArrayList<>();
    private final List<RatedOrders> otherRated = new ArrayList<>();
    private int lastId;

    private CareEndpoints(StandInServer server) {
        this.server = server;
        JsonObject homeCare = section("homeCare");
        JsonObject careCenters = section("careCenters");
        providers = withPictures(homeCare.getAsJsonArray("providers"), "provider");
        providerTypes = homeCare.getAsJsonArray("types");
        providerProducts = withPictures(homeCare.getAsJsonArray("products"), "homecare");
        centres = withPictures(careCenters.getAsJsonArray("centres"), "centre");
        centreTypes = careCenters.getAsJsonArray("types");
        centreProducts = withPictures(careCenters.getAsJsonArray("products"), "daycare");
        JsonElement seeded = server.seed.get("careBookings");
        if (seeded != null) {
            for (JsonElement e : seeded.getAsJsonArray()) {
                JsonObject booking = e.getAsJsonObject().deepCopy();
                bookings.add(booking);
                lastId = Math.max(lastId, booking.get("id").getAsInt());
            }
        }
    }

    /** The home-care and day-care state of a running server. */
    public static CareEndpoints of(StandInServer server) {
        return BY_SERVER.get(server);
    }

    /** A booking by id, or null. Read and change it inside synchronized (server.state). */
    public JsonObject booking(int id) {
        synchronized (server.state) {
            for (JsonObject booking : bookings) {
                if (booking.get("id").getAsInt() == id) {
                    return booking;
                }
            }
            return null;
        }
    }

    /** The bookings of one kind, newest first. */
    public List<JsonObject> bookings(int type) {
        synchronized (server.state) {
            List<JsonObject> list = new ArrayList<>();
            for (int i = bookings.size() - 1; i >= 0; i--) {
                if (bookings.get(i).get("type").getAsInt() == type) {
                    list.add(bookings.get(i));
                }
            }
            return list;
        }
    }

    /** The home-care provider a provider account runs, or null. */
    public JsonObject providerOf(JsonObject account) {
        for (JsonElement e : providers) {
            if (e.getAsJsonObject().get("account").getAsString().equals(account.get("account").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The home-care provider or day-care centre a booking was made with. */
    public JsonObject placeOf(JsonObject booking) {
        return byId(booking.get("type").getAsInt() == CENTRE ? centres : providers, str(booking, "canteent_id"));
    }

    /** The service a booking was made for. */
    public JsonObject productOf(JsonObject booking) {
        return byId(booking.get("type").getAsInt() == CENTRE ? centreProducts : providerProducts, str(booking, "product_id"));
    }

    /** The centre or provider confirms a waiting booking; false when it is not waiting. */
    public boolean confirm(int id) {
        synchronized (server.state) {
            JsonObject booking = booking(id);
            if (booking == null || booking.get("status").getAsInt() != WAITING) {
                return false;
            }
            booking.addProperty("status", BOOKED);
            return true;
        }
    }

    /** Lets homeCareProductOrderEvaluatePath rate another area's orders too (the canteen's takeaway). */
    public void alsoRate(RatedOrders orders) {
        synchronized (server.state) {
            otherRated.add(orders);
        }
    }

    static void register(final StandInServer server) {
        final CareEndpoints care = new CareEndpoints(server);
        BY_SERVER.put(server, care);

        server.on(AppConfig.homeCareListPath, request -> Reply.ok(care.placeList(care.providers, request, false)));
        server.on(AppConfig.homeCareProductTypePath, request -> care.types(care.providers, care.providerTypes, request));
        server.on(AppConfig.homeCareProductListPath,
                request -> care.products(care.providers, care.providerProducts, request, true));
        server.on(AppConfig.homeCareProductDetailPath,
                request -> care.productDetail(care.providers, care.providerProducts, request, true));
        server.on(AppConfig.homeCareOrderPath, request -> care.book(HOME_CARE, request));

        server.on(AppConfig.careCenterListPath, request -> Reply.ok(care.placeList(care.centres, request, true)));
        server.on(AppConfig.careCenterProductTypePath, request -> care.types(care.centres, care.centreTypes, request));
        server.on(AppConfig.careCenterProductListPath,
                request -> care.products(care.centres, care.centreProducts, request, false));
        server.on(AppConfig.careCenterProductDetailPath,
                request -> care.productDetail(care.centres, care.centreProducts, request, false));
        server.on(AppConfig.careCenterOrderPath, request -> care.book(CENTRE, request));
        server.on(AppConfig.careCenterOrderListPath, care::myBookings);
        server.on(AppConfig.careCenterOrderDetailPath, care::bookingDetail);
        server.on(AppConfig.careCenterOrderSignPath, care::checkIn);
        server.on(AppConfig.careCenterOrderEvaluatePath, request -> care.rate(CENTRE, request));
        server.on(AppConfig.homeCareProductOrderEvaluatePath, request -> care.rate(HOME_CARE, request));

        server.onUnsigned(CONFIRM_PATH, request -> {
            int id = parseInt(request.get("id"), -1);
            return care.confirm(id) ? Reply.ok("已确认", null) : Reply.fail("没有待确认的预约 " + request.get("id"));
        });
    }

    // ---- browsing ----

    /** Providers or centres nearest first; juli (metres) when the caller's location is known. */
    private JsonObject placeList(JsonArray places, Request request, boolean juliAsInt) {
        double[] from = location(request);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : places) {
            JsonObject place = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            // the centres' list reads id and juli as numbers, the providers' as text
            if (juliAsInt) {
                item.addProperty("id", parseInt(str(place, "id"), 0));
            } else {
                item.addProperty("id", str(place, "id"));
            }
            for (String key : new String[] {"name", "pic", "first", "first_phone", "service_phone", "address", "explain"}) {
                item.addProperty(key, str(place, key));
            }
            if (from != null) {
                int metres = distance(from, place);
                if (juliAsInt) {
                    item.addProperty("juli", metres);
                } else {
                    item.addProperty("juli", String.valueOf(metres));
                }
            }
            list.add(item);
        }
        if (from != null) {
            list.sort((a, b) -> Integer.compare(a.get("juli").getAsInt(), b.get("juli").getAsInt()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("imageRootPath", server.imageRootPath());
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        data.add("list", array);
        return data;
    }

    private Reply types(JsonArray places, JsonArray types, Request request) {
        JsonObject place = byId(places, request.get("canteen_id"));
        if (place == null) {
            return Reply.fail("服务机构不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : types) {
            JsonObject type = e.getAsJsonObject();
            if (str(type, "canteen_id").equals(str(place, "id"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", str(type, "id"));
                item.addProperty("name", str(type, "name"));
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("imageRootPath", server.imageRootPath());
        data.add("list", list);
        return Reply.ok(data);
    }

    /** A place's services of the types asked for (typeids: comma separated, empty for all). */
    private Reply products(JsonArray places, JsonArray products, Request request, boolean priced) {
        JsonObject place = byId(places, request.get("canteen_id"));
        if (place == null) {
            return Reply.fail("服务机构不存在");
        }
        List<String> typeIds = request.get("typeids").isEmpty()
                ? Collections.emptyList() : Arrays.asList(request.get("typeids").split(","));
        JsonArray list = new JsonArray();
        for (JsonElement e : products) {
            JsonObject product = e.getAsJsonObject();
            if (!str(product, "canteen_id").equals(str(place, "id"))
                    || (!typeIds.isEmpty() && !typeIds.contains(str(product, "typeid")))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", str(product, "id"));
            item.addProperty("name", str(product, "name"));
            item.addProperty("pic", str(product, "pic"));
            item.addProperty("content", str(product, "content"));
            if (priced) {
                item.addProperty("price", Double.parseDouble(str(product, "price")));
            }
            list.add(item);
        }
        JsonObject canteen = new JsonObject();
        for (String key : new String[] {"id", "name", "address", "first", "first_phone", "service_phone", "explain",
                "longitude", "latitude"}) {
            canteen.addProperty(key, str(place, key));
        }
        // this picture is read as it is, not under imageRootPath
        canteen.addProperty("pic", server.imageRootPath() + str(place, "pic"));
        JsonObject data = new JsonObject();
        data.addProperty("imageRootPath", server.imageRootPath());
        data.add("canteen", canteen);
        data.add("list", list);
        return Reply.ok(data);
    }

    private Reply productDetail(JsonArray places, JsonArray products, Request request, boolean priced) {
        JsonObject place = byId(places, request.get("canteen_id"));
        JsonObject product = byId(products, request.get("product_id"));
        if (place == null || product == null || !str(product, "canteen_id").equals(str(place, "id"))) {
            return Reply.fail("服务不存在");
        }
        JsonObject canteenProduct = new JsonObject();
        for (String key : new String[] {"id", "name", "pic", "content", "explain", "notice"}) {
            canteenProduct.addProperty(key, str(product, key));
        }
        if (priced) {
            canteenProduct.addProperty("price", str(product, "price"));
        }
        JsonObject careCenter = new JsonObject();
        for (String key : new String[] {"id", "name", "first", "first_phone", "address"}) {
            careCenter.addProperty(key, str(place, key));
        }
        JsonObject data = new JsonObject();
        data.addProperty("imageRootPath", server.imageRootPath());
        data.add("canteen_product", canteenProduct);
        data.add("careCenter", careCenter);
        return Reply.ok(data);
    }

    // ---- bookings ----

    /** A new booking, waiting for its centre or provider to confirm it. */
    private Reply book(int type, Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        JsonObject user = account.getAsJsonObject("user");
        if (user == null || !user.has("isverify") || user.get("isverify").getAsInt() != 0) {
            return Reply.fail("需要先进行实名认证");
        }
        JsonArray places = type == CENTRE ? centres : providers;
        JsonArray products = type == CENTRE ? centreProducts : providerProducts;
        JsonObject place = byId(places, request.get("canteent_id"));
        JsonObject product = byId(products, request.get("product_id"));
        if (place == null || product == null || !str(product, "canteen_id").equals(str(place, "id"))) {
            return Reply.fail("服务不存在");
        }
        String name = request.get("ordername").trim();
        String mobile = request.get("mobile").trim();
        String address = request.get("address").trim();
        if (name.isEmpty()) {
            return Reply.fail("请输入预约人");
        }
        if (!mobile.matches("^1[3-9]\\d{9}$")) {
            return Reply.fail("输入的手机号格式有误");
        }
        if (type == HOME_CARE && address.isEmpty()) {
            return Reply.fail("请输入服务地址");
        }
        Date serviceTime = parseTime(request.get("service_time"));
        if (serviceTime == null) {
            return Reply.fail("请选择服务时间");
        }
        if (serviceTime.getTime() < System.currentTimeMillis() - 60_000) {
            return Reply.fail("服务时间不能早于当前时间");
        }
        Date now = new Date();
        JsonObject booking = new JsonObject();
        booking.addProperty("id", ++lastId);
        booking.addProperty("type", type);
        booking.addProperty("status", WAITING);
        booking.addProperty("comment_status", "0");
        booking.addProperty("account", str(account, "account"));
        booking.addProperty("canteent_id", str(place, "id"));
        booking.addProperty("product_id", str(product, "id"));
        booking.addProperty("ordername", name);
        booking.addProperty("mobile", mobile);
        booking.addProperty("address", type == HOME_CARE ? address : "");
        booking.addProperty("service_time", format(serviceTime));
        booking.addProperty("payremarks", request.get("payremarks"));
        booking.addProperty("createtime", format(now));
        booking.addProperty("code", (type == CENTRE ? "RJ" : "JJ")
                + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(now) + lastId);
        bookings.add(booking);
        return Reply.ok(type == CENTRE ? "预约成功，请等待照料中心确认" : "预约成功，请等待服务商确认", null);
    }

    /** The account's bookings of both kinds, newest first, a page of AppConfig.pageSize. */
    private Reply myBookings(Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        double[] from = location(request);
        List<JsonObject> mine = new ArrayList<>();
        for (int i = bookings.size() - 1; i >= 0; i--) {
            if (str(bookings.get(i), "account").equals(str(account, "account"))) {
                mine.add(bookings.get(i));
            }
        }
        int page = Math.max(1, parseInt(request.get("page"), 1));
        int size = AppConfig.pageSize;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JsonObject booking = mine.get(i);
            JsonObject item = bookingView(booking);
            JsonObject place = placeOf(booking);
            item.addProperty("juli", from == null ? "" : String.valueOf(distance(from, place)));
            JsonArray detail = new JsonArray();
            detail.add(productView(booking, false));
            item.add("detail", detail);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("imageRootPath", server.imageRootPath());
        data.add("list", list);
        return Reply.ok(data);
    }

    /** One of the account's bookings, with its service and its centre or provider. */
    private Reply bookingDetail(Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        JsonObject booking = mine(account, request.get("id"));
        if (booking == null) {
            return Reply.fail("预约不存在");
        }
        JsonObject bean = bookingView(booking);
        JsonArray detail = new JsonArray();
        detail.add(productView(booking, true));
        bean.add("detail", detail);
        JsonObject place = placeOf(booking);
        JsonObject careCenter = new JsonObject();
        for (String key : new String[] {"id", "name", "address", "first", "first_phone", "service_phone", "longitude",
                "latitude", "pic"}) {
            careCenter.addProperty(key, str(place, key));
        }
        JsonObject data = new JsonObject();
        data.addProperty("imageRootPath", server.imageRootPath());
        data.add("bean", bean);
        data.add("careCenter", careCenter);
        return Reply.ok(data);
    }

    /** Checking in at the centre for a confirmed booking completes it. */
    private Reply checkIn(Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        JsonObject booking = mine(account, request.get("id"));
        if (booking == null || booking.get("type").getAsInt() != CENTRE) {
            return Reply.fail("预约不存在");
        }
        switch (booking.get("status").getAsInt()) {
            case BOOKED:
                booking.addProperty("status", DONE);
                booking.addProperty("signtime", format(new Date()));
                return Reply.ok("签到成功", null);
            case WAITING:
                return Reply.fail("预约尚未确认，暂不能签到");
            case CANCELLED:
                return Reply.fail("预约已取消");
            default:
                return Reply.fail("已签到，请勿重复签到");
        }
    }

    /**
     * Rating a finished booking (careCenterOrderEvaluatePath: a centre booking;
     * homeCareProductOrderEvaluatePath: a home-care booking, or another area's order).
     */
    private Reply rate(int type, Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        JsonObject order = mine(account, request.get("id"));
        if (order != null && order.get("type").getAsInt() != type) {
            order = null;
        }
        if (order == null && type == HOME_CARE) {
            for (RatedOrders other : otherRated) {
                order = other.find(account, request.get("id"));
                if (order != null) {
                    break;
                }
            }
        }
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        if (order.get("status").getAsInt() != DONE) {
            return Reply.fail("服务完成后才能评价");
        }
        if ("1".equals(str(order, "comment_status"))) {
            return Reply.fail("已评价，请勿重复评价");
        }
        String text = request.get("ealuate").trim();
        int level = parseInt(request.get("comment_level"), 0);
        if (text.isEmpty()) {
            return Reply.fail("请输入服务评价");
        }
        if (level < 1 || level > 5) {
            return Reply.fail("请对服务评分");
        }
        order.addProperty("comment_status", "1");
        order.addProperty("ealuate", text);
        order.addProperty("comment_level", level);
        order.addProperty("comment_pic", request.get("comment_pic"));
        order.addProperty("comment_time", format(new Date()));
        return Reply.ok("评价成功", null);
    }

    /** The booking fields the list and the detail share, with its place's name, address and phone. */
    private JsonObject bookingView(JsonObject booking) {
        JsonObject view = new JsonObject();
        for (String key : new String[] {"id", "type", "status", "comment_status", "code", "ordername", "mobile",
                "address", "service_time", "payremarks", "createtime"}) {
            view.add(key, booking.get(key));
        }
        view.addProperty("canteent_id", parseInt(str(booking, "canteent_id"), 0));
        JsonObject place = placeOf(booking);
        view.addProperty("canteen_name", str(place, "name"));
        view.addProperty("canteen_address", str(place, "address"));
        view.addProperty("first_phone", str(place, "first_phone"));
        view.addProperty("canteen_longitude", str(place, "longitude"));
        view.addProperty("canteen_latitude", str(place, "latitude"));
        view.addProperty("canteen_pic", str(place, "pic"));
        return view;
    }

    private JsonObject productView(JsonObject booking, boolean withTexts) {
        JsonObject product = productOf(booking);
        JsonObject item = new JsonObject();
        item.addProperty("name", str(product, "name"));
        item.addProperty("pic", str(product, "pic"));
        item.addProperty("num", 1);
        item.addProperty("price", product.has("price") ? Double.parseDouble(str(product, "price")) : 0);
        if (withTexts) {
            item.addProperty("explain", str(product, "explain"));
            item.addProperty("content", str(product, "content"));
            item.addProperty("notice", str(product, "notice"));
        }
        return item;
    }

    private JsonObject mine(JsonObject account, String id) {
        JsonObject booking = booking(parseInt(id, -1));
        return booking != null && str(booking, "account").equals(str(account, "account")) ? booking : null;
    }

    // ---- helpers ----

    private JsonObject section(String name) {
        JsonElement section = server.seed.get(name);
        return section == null ? new JsonObject() : section.getAsJsonObject();
    }

    /** Copies the seeded items, giving each a picture served under imageRootPath. */
    private JsonArray withPictures(JsonArray items, String prefix) {
        JsonArray copy = new JsonArray();
        if (items == null) {
            return copy;
        }
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            String name = prefix + "_" + str(item, "id") + ".png";
            item.addProperty("pic", server.store(name, picture(name.hashCode())));
            copy.add(item);
        }
        return copy;
    }

    /** A plain 160x120 PNG in a colour of its own. */
    private static byte[] picture(int seed) {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int colour = 0x808080 | (seed & 0x7f7f7f);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) {
                image.setRGB(x, y, y < 90 ? colour : 0xf0f0f0);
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

    private static JsonObject byId(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int parseInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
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
    private static int distance(double[] from, JsonObject place) {
        double lng = Double.parseDouble(str(place, "longitude"));
        double lat = Double.parseDouble(str(place, "latitude"));
        double p1 = Math.toRadians(from[1]);
        double p2 = Math.toRadians(lat);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng - from[0]);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** The app sends "yyyy-MM-dd HH:mm" plus ":" and the unpadded current second. */
    private static Date parseTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
