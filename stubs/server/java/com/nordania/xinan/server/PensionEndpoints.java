package com.nordania.xinan.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.server.StandInServer.Reply;
import com.nordania.xinan.server.StandInServer.Request;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * Pension authentication: the yearly check that a home-care pensioner is alive and is who the
 * pension roll (seed section "pensioners": name, identity) says. No token: the pensioner need not
 * have an account.
 * <ul>
 * <li>uploadFile3Path: multipart "fileStr" with filetype image (a picture) or video (an MP4);
 * data = the file's address.</li>
 * <li>discernIdPath (idcardUrl): the OCR of an ID card photo uploaded here. The card's printed
 * text is what the stand-in reads from the picture: PNG text chunks (tEXt/iTXt) "name", "id" and
 * "address" ({@link #idCardPicture} draws such a card). A photo without them is no ID card.</li>
 * <li>discernCodePath (liveDetectIdcardName, liveDetectIdcardNumber, machineid): a pensioner on
 * the roll who has not yet been authenticated this year gets a 4-digit code to read aloud in a
 * video, valid {@link #CODE_MINUTES} minutes, for this device.</li>
 * <li>discernPath (the same, plus video = the uploaded video's address): the decision. A pass
 * spends the code, and so does the {@value #ATTEMPTS}th refusal. The video must be an MP4
 * uploaded here, recorded with the front camera after the code was issued and before it expired
 * (the recorder notes the time and camera in a "free" box). The stand-in's recordings have no
 * frames or sound, so the face and the spoken digits are not judged. Passed, the pensioner is
 * authenticated for the year.</li>
 * </ul>
 */
public class PensionEndpoints {

    static final int CODE_MINUTES = 10;
    /** Videos one code may be tried with (the result screen sends the user back to record again). */
    static final int ATTEMPTS = 3;
    private static final Map<StandInServer, PensionEndpoints> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Pattern RECORDED = Pattern.compile("recorded (\\d+) (front|back)");

    private final StandInServer server;
    /** file address -> {filetype, bytes} of the uploads here */
    private final Map<String, Object[]> files = new HashMap<>();
    /** machineid + "|" + identity -> code session {name, code, issued (ms)} */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /** identity -> the time of each passed authentication ("yyyy-MM-dd HH:mm:ss"), latest kept */
    private final Map<String, String> authenticated = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private PensionEndpoints(StandInServer server) {
        this.server = server;
    }

    public static PensionEndpoints of(StandInServer server) {
        return BY_SERVER.get(server);
    }

    static void register(StandInServer server) {
        PensionEndpoints p = new PensionEndpoints(server);
        BY_SERVER.put(server, p);
        server.on(AppConfig.uploadFile3Path, p::upload);
        server.on(AppConfig.discernIdPath, p::discernId);
        server.on(AppConfig.discernCodePath, p::discernCode);
        server.on(AppConfig.discernPath, p::discern);
    }

    /** When the pensioner with this ID number was last authenticated, or null. */
    public String authenticatedAt(String identity) {
        synchronized (server.state) {
            return authenticated.get(identity.toUpperCase(Locale.ROOT));
        }
    }

    private Reply upload(Request request) {
        byte[] file = request.files.get("fileStr");
        if (file == null || file.length == 0) {
            return Reply.fail("请选择要上传的文件");
        }
        String type = request.get("filetype");
        if ("image".equals(type) ? !isPicture(file) : "video".equals(type) ? !isMp4(file) : true) {
            return Reply.fail("文件格式不正确");
        }
        String name = request.get("filename");
        String address = server.imageRootPath() + server.store(name.isEmpty() ? "file" : name, file);
        files.put(address, new Object[] {type, file});
        return Reply.ok("上传成功", address);
    }

    private Reply discernId(Request request) throws IOException {
        Object[] file = files.get(request.get("idcardUrl"));
        if (file == null || !"image".equals(file[0])) {
            return Reply.fail("身份证照片不存在，请重新拍摄");
        }
        Map<String, String> text = pngText((byte[]) file[1]);
        String name = text.getOrDefault("name", "").trim();
        String id = text.getOrDefault("id", "").trim();
        if (name.isEmpty() || id.isEmpty()) {
            return Reply.fail("未识别到身份证信息，请拍摄身份证人像面");
        }
        if (!SignUtils.isValidIdCard(id)) {
            return Reply.fail("身份证号码识别有误，请重新拍摄");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", id.toUpperCase(Locale.ROOT));
        data.addProperty("address", text.getOrDefault("address", "").trim());
        data.addProperty("name", name);
        return Reply.ok("识别成功", data);
    }

    private Reply discernCode(Request request) {
        String name = request.get("liveDetectIdcardName").trim();
        String identity = request.get("liveDetectIdcardNumber").trim().toUpperCase(Locale.ROOT);
        Reply refused = checkPensioner(name, identity);
        if (refused != null) {
            return refused;
        }
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        JsonObject session = new JsonObject();
        session.addProperty("name", name);
        session.addProperty("code", code);
        session.addProperty("issued", System.currentTimeMillis());
        sessions.put(request.get("machineid") + "|" + identity, session);
        return Reply.ok("请录制视频并读出验证码", code);
    }

    private Reply discern(Request request) {
        String name = request.get("liveDetectIdcardName").trim();
        String identity = request.get("liveDetectIdcardNumber").trim().toUpperCase(Locale.ROOT);
        String key = request.get("machineid") + "|" + identity;
        JsonObject session = sessions.get(key);
        if (session == null || !str(session, "name").equals(name)) {
            return Reply.fail("验证码无效，请重新获取");
        }
        Reply refused = checkPensioner(name, identity);
        if (refused == null) {
            refused = judge(session, request.get("video"));
        }
        if (refused == null) {
            sessions.remove(key);
            authenticated.put(identity, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            return Reply.ok("认证成功，" + name + "本年度养老金资格认证已完成", null);
        }
        int attempts = session.has("attempts") ? session.get("attempts").getAsInt() + 1 : 1;
        session.addProperty("attempts", attempts);
        if (attempts >= ATTEMPTS) {
            sessions.remove(key);
        }
        return refused;
    }

    /** Null when the video passes for this code session, else the refusal. */
    private Reply judge(JsonObject session, String video) {
        long issued = session.get("issued").getAsLong();
        long expires = issued + CODE_MINUTES * 60_000L;
        if (System.currentTimeMillis() > expires) {
            return Reply.fail("验证码已过期，请重新认证");
        }
        Object[] file = files.get(video);
        if (file == null || !"video".equals(file[0])) {
            return Reply.fail("视频不存在，请重新录制");
        }
        Matcher recorded = RECORDED.matcher(new String((byte[]) file[1], StandardCharsets.ISO_8859_1));
        if (!recorded.find()) {
            return Reply.fail("视频中未检测到人脸，请重新录制");
        }
        if (!"front".equals(recorded.group(2))) {
            return Reply.fail("请使用前置摄像头录制本人视频");
        }
        long at = Long.parseLong(recorded.group(1));
        if (at < issued || at > expires) {
            return Reply.fail("视频不是在获取验证码后录制的，请重新录制");
        }
        return null;
    }

    /** Null when the name and ID number are a pensioner due for this year's authentication. */
    private Reply checkPensioner(String name, String identity) {
        if (name.isEmpty()) {
            return Reply.fail("请输入姓名");
        }
        if (!SignUtils.isValidIdCard(identity)) {
            return Reply.fail("身份证号码格式不正确");
        }
        JsonObject pensioner = null;
        JsonElement roll = server.seed.get("pensioners");
        for (JsonElement e : roll == null ? new com.google.gson.JsonArray() : roll.getAsJsonArray()) {
            if (str(e.getAsJsonObject(), "identity").equalsIgnoreCase(identity)) {
                pensioner = e.getAsJsonObject();
            }
        }
        if (pensioner == null) {
            return Reply.fail("未查询到该身份证号码的养老金领取资格");
        }
        if (!str(pensioner, "name").equals(name)) {
            return Reply.fail("姓名与身份证号码不一致");
        }
        String last = authenticated.get(identity);
        if (last != null && last.startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)))) {
            return Reply.fail("您本年度已完成认证（" + last + "），无需重复认证");
        }
        return null;
    }

    /** The text chunks of a PNG (tEXt, and iTXt uncompressed), keyword -> text; empty for other files. */
    static Map<String, String> pngText(byte[] png) throws IOException {
        Map<String, String> text = new HashMap<>();
        if (png.length < 8 || png[0] != (byte) 0x89 || png[1] != 'P' || png[2] != 'N' || png[3] != 'G') {
            return text;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(png, 8, png.length - 8));
        while (in.available() >= 12) {
            int length = in.readInt();
            byte[] type = new byte[4];
            in.readFully(type);
            if (length < 0 || length > in.available()) {
                break;
            }
            byte[] data = new byte[length];
            in.readFully(data);
            in.readInt();
            String chunk = new String(type, StandardCharsets.US_ASCII);
            int nul = indexOf(data, 0, 0);
            if (nul < 0) {
                continue;
            }
            String keyword = new String(data, 0, nul, StandardCharsets.ISO_8859_1);
            if ("tEXt".equals(chunk)) {
                text.put(keyword, new String(data, nul + 1, data.length - nul - 1, StandardCharsets.ISO_8859_1));
            } else if ("iTXt".equals(chunk) && nul + 2 < data.length && data[nul + 1] == 0) {
                // keyword, 0, compression flag 0, method, language tag, 0, translated keyword, 0, text
                int language = indexOf(data, nul + 3, 0);
                int translated = language < 0 ? -1 : indexOf(data, language + 1, 0);
                if (translated >= 0) {
                    text.put(keyword, new String(data, translated + 1, data.length - translated - 1, StandardCharsets.UTF_8));
                }
            }
            if ("IEND".equals(chunk)) {
                break;
            }
        }
        return text;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int indexOf(byte[] data, int from, int value) {
        for (int i = from; i < data.length; i++) {
            if (data[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A photo of an ID card's portrait side as the stand-in's OCR reads it: a plain card picture
     * whose printed name, ID number and address are iTXt chunks.
     */
    public static byte[] idCardPicture(String name, String id, String address) throws IOException {
        java.awt.image.BufferedImage card = new java.awt.image.BufferedImage(428, 270,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 270; y++) {
            for (int x = 0; x < 428; x++) {
                card.setRGB(x, y, x > 300 && y > 40 && y < 200 ? 0xb0b8c8 : 0xe8eef4);
            }
        }
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(card, "png", plain);
        byte[] bytes = plain.toByteArray();
        // the chunks go right after IHDR (8 signature + 25 IHDR)
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(bytes, 0, 33);
        for (String[] entry : new String[][] {{"name", name}, {"id", id}, {"address", address}}) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(entry[0].getBytes(StandardCharsets.ISO_8859_1));
            data.write(new byte[] {0, 0, 0, 0, 0});
            data.write(entry[1].getBytes(StandardCharsets.UTF_8));
            writeChunk(out, "iTXt", data.toByteArray());
        }
        out.write(bytes, 33, bytes.length - 33);
        return out.toByteArray();
    }

    private static void writeChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream chunk = new DataOutputStream(out);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        chunk.writeInt(data.length);
        chunk.write(typeBytes);
        chunk.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        chunk.writeInt((int) crc.getValue());
    }

    private static boolean isPicture(byte[] b) {
        return b.length > 4 && ((b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G')
                || (b[0] == (byte) 0xFF && b[1] == (byte) 0xD8));
    }

    private static boolean isMp4(byte[] b) {
        return b.length >= 12 && b[4] == 'f' && b[5] == 't' && b[6] == 'y' && b[7] == 'p';
    }
}
