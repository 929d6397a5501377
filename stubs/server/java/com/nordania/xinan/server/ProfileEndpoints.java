package com.nordania.xinan.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.server.StandInServer.Reply;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Profile and identity: uploads, the profile update, the real-name application, the Webank face
 * orders and their result, and the subsidy overview (seed section "subsidies", by account).
 * <p>
 * The user record keeps headimgurl as the full address (imageRootPath + fileurl), the form
 * userPath hands out; updateUserMsgPath answers it relative with imageRootPath beside it, which
 * UserApiImpl.updateProfile joins again.
 * <p>
 * Face orders: tencentSignPath issues an order (order_no, nonceStr, userId, sign) to the signed-in
 * account. discernNewPath asks for the result of the face check of that order, which the Webank
 * cloud would report. Its SDK stand-ins refuse the licence, so no check ever passes here; a test
 * starting behind that check records the cloud's answer with {@link #faceChecked}.
 */
public class ProfileEndpoints {

    private static final List<String> ID_TYPES = Arrays.asList("10", "11", "12", "13", "14", "15", "16", "17", "18",
            "20", "90");
    private static final Map<StandInServer, ProfileEndpoints> INSTANCES = new WeakHashMap<>();

    private final StandInServer server;
    /** order_no -> {account, nonceStr, userId, sign, used, passed, name, idNo} */
    private final Map<String, JsonObject> faceOrders = new HashMap<>();
    /** fileurls handed out by the upload endpoint */
    private final Set<String> uploads = new HashSet<>();
    private int orderCount;

    private ProfileEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        ProfileEndpoints endpoints = new ProfileEndpoints(server);
        synchronized (INSTANCES) {
            INSTANCES.put(server, endpoints);
        }
        server.on(AppConfig.uploadFilePath, endpoints::upload);
        server.on(AppConfig.updateUserMsgPath, endpoints::updateUser);
        server.on(AppConfig.userApprovePath, endpoints::approve);
        server.on(AppConfig.tencentSignPath, endpoints::tencentSign);
        server.on(AppConfig.discernNewPath, endpoints::discernNew);
        server.on(AppConfig.advancedUserPath, endpoints::advancedUser);
    }

    /**
     * What the Webank cloud reports for a face order: whether the face matched the identity
     * (name, idNo) checked. Only a test starting behind the SDK's licence check calls it.
     */
    public static void faceChecked(StandInServer server, String orderNo, boolean passed, String name, String idNo) {
        ProfileEndpoints endpoints;
        synchronized (INSTANCES) {
            endpoints = INSTANCES.get(server);
        }
        synchronized (server.state) {
            JsonObject order = endpoints.faceOrders.get(orderNo);
            if (order == null) {
                throw new IllegalArgumentException("no face order " + orderNo);
            }
            order.addProperty("passed", passed);
            order.addProperty("name", name);
            order.addProperty("idNo", idNo);
        }
    }

    /** Multipart part "fileStr"; data{fileurl, imageRootPath, time, image}. */
    private Reply upload(StandInServer.Request request) {
        if (server.state.account(request) == null) {
            return State.tokenLost();
        }
        byte[] file = request.files.get("fileStr");
        if (file == null || file.length == 0) {
            return Reply.fail("请选择要上传的文件");
        }
        if ("image".equals(request.get("filetype")) && !isImage(file)) {
            return Reply.fail("文件不是图片");
        }
        String name = request.get("filename");
        String fileurl = server.store(name.isEmpty() ? "file" : name, file);
        uploads.add(fileurl);
        JsonObject data = new JsonObject();
        data.addProperty("fileurl", fileurl);
        data.addProperty("imageRootPath", server.imageRootPath());
        data.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        data.addProperty("image", server.imageRootPath() + fileurl);
        return Reply.ok("上传成功", data);
    }

    /** token, nickname, headimgurl, creditno, selfdom, relname and sex (when sent); data{imageRootPath, user}. */
    private Reply updateUser(StandInServer.Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        String creditno = request.get("creditno");
        if (!creditno.isEmpty() && !SignUtils.isValidIdCard(creditno)) {
            return Reply.fail("身份证号码格式不正确");
        }
        String head = relative(request.get("headimgurl"));
        if (!head.isEmpty() && !head.startsWith("http") && !uploads.contains(head)) {
            return Reply.fail("头像文件不存在");
        }
        JsonObject user = account.getAsJsonObject("user");
        user.addProperty("nickname", request.get("nickname"));
        user.addProperty("headimgurl", head.isEmpty() || head.startsWith("http") ? head : server.imageRootPath() + head);
        user.addProperty("creditno", creditno);
        user.addProperty("selfdom", request.get("selfdom"));
        user.addProperty("relname", request.get("relname"));
        if (request.params.containsKey("sex")) {
            user.addProperty("sex", request.get("sex"));
        }
        JsonObject answered = user.deepCopy();
        answered.addProperty("headimgurl", relative(user.get("headimgurl").getAsString()));
        JsonObject data = new JsonObject();
        data.addProperty("imageRootPath", server.imageRootPath());
        data.add("user", answered);
        return Reply.ok("修改成功", data);
    }

    /**
     * The identity form: token, name, type (ID type code), no, address, creditno_pic1..3 (uploaded
     * fileurls). The user is then under review (isverify 2) with the details given.
     */
    private Reply approve(StandInServer.Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        JsonObject user = account.getAsJsonObject("user");
        int isverify = user.get("isverify").getAsInt();
        if (isverify == 0) {
            return Reply.fail("您已完成实名认证");
        }
        if (isverify == 2) {
            return Reply.fail("认证资料审核中，请勿重复提交");
        }
        String type = request.get("type");
        if (!ID_TYPES.contains(type)) {
            return Reply.fail("证件类型不正确");
        }
        if (request.get("name").trim().isEmpty() || request.get("no").trim().isEmpty()
                || request.get("address").trim().isEmpty()) {
            return Reply.fail("请填写完整的认证信息");
        }
        if ("10".equals(type) && !SignUtils.isValidIdCard(request.get("no"))) {
            return Reply.fail("身份证号码格式不正确");
        }
        JsonObject application = new JsonObject();
        application.addProperty("type", type);
        for (int i = 1; i <= 3; i++) {
            String pic = request.get("creditno_pic" + i);
            if (!uploads.contains(pic)) {
                return Reply.fail("请上传证件照片");
            }
            application.addProperty("creditno_pic" + i, pic);
        }
        user.addProperty("relname", request.get("name"));
        user.addProperty("creditno", request.get("no"));
        user.addProperty("address", request.get("address"));
        user.addProperty("isverify", 2);
        account.add("identityApplication", application);
        return Reply.ok("提交成功，请等待审核", null);
    }

    /** A new face order for the signed-in user: data{sign, order_no, userId, nonceStr}. */
    private Reply tencentSign(StandInServer.Request request) throws Exception {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        String orderNo = "XA" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                + String.format(Locale.ROOT, "%04d", ++orderCount);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String userId = account.get("account").getAsString();
        // as Webank signs: SHA-1 of the sorted values (the ticket is the server's own secret)
        String[] values = {orderNo, userId, nonce, "1.0.0", "stand-in-ticket"};
        Arrays.sort(values);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(String.join("", values).getBytes("UTF-8"))) {
            hex.append(String.format("%02X", b & 0xff));
        }
        JsonObject data = new JsonObject();
        data.addProperty("sign", hex.toString());
        data.addProperty("order_no", orderNo);
        data.addProperty("userId", userId);
        data.addProperty("nonceStr", nonce);
        JsonObject order = data.deepCopy();
        order.addProperty("account", userId);
        faceOrders.put(orderNo, order);
        return Reply.ok(data);
    }

    /**
     * token, order_no, nonceStr: the result of the order's face check. A passed check verifies the
     * user (isverify 0) with the name and ID number the check was made for.
     */
    private Reply discernNew(StandInServer.Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        JsonObject order = faceOrders.get(request.get("order_no"));
        if (order == null || !order.get("account").getAsString().equals(account.get("account").getAsString())
                || !order.get("nonceStr").getAsString().equals(request.get("nonceStr"))) {
            return Reply.fail("订单不存在");
        }
        if (order.has("used")) {
            return Reply.fail("该订单已核验");
        }
        JsonElement passed = order.get("passed");
        if (passed == null) {
            return Reply.fail("未查询到该订单的人脸核验结果");
        }
        order.addProperty("used", true);
        if (!passed.getAsBoolean()) {
            return Reply.fail("人脸核验未通过");
        }
        JsonObject user = account.getAsJsonObject("user");
        user.addProperty("relname", order.get("name").getAsString());
        user.addProperty("creditno", order.get("idNo").getAsString());
        user.addProperty("isverify", 0);
        return Reply.ok("认证成功", null);
    }

    /**
     * The subsidy overview as a flat string map: the age allowance and canteen subsidy from the
     * seed, the home-care card from the user record (its balance is the card's).
     */
    private Reply advancedUser(StandInServer.Request request) {
        JsonObject account = server.state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        JsonObject user = account.getAsJsonObject("user");
        JsonObject data = new JsonObject();
        for (String flag : new String[]{"is_age_allowance", "is_home_card", "is_canteen"}) {
            data.addProperty(flag, "0");
        }
        JsonElement subsidies = server.seed.get("subsidies");
        String name = account.get("account").getAsString();
        boolean verified = user.get("isverify").getAsInt() == 0;
        if (verified && subsidies != null && subsidies.getAsJsonObject().has(name)) {
            for (Map.Entry<String, JsonElement> entry : subsidies.getAsJsonObject().getAsJsonObject(name).entrySet()) {
                data.addProperty(entry.getKey(), entry.getValue().getAsString());
            }
        }
        if (verified && user.has("is_home_card") && user.get("is_home_card").getAsBoolean()) {
            data.addProperty("is_home_card", "1");
            data.addProperty("balance", user.has("balance") ? user.get("balance").getAsString() : "0.00");
        }
        return Reply.ok(data);
    }

    private String relative(String url) {
        return url.startsWith(server.imageRootPath()) ? url.substring(server.imageRootPath().length()) : url;
    }

    private static boolean isImage(byte[] b) {
        return b.length > 4 && ((b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G')
                || (b[0] == (byte) 0xFF && b[1] == (byte) 0xD8) || (b[0] == 'G' && b[1] == 'I' && b[2] == 'F')
                || (b[0] == 'B' && b[1] == 'M') || (b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F'));
    }
}
