package com.nordania.xinan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordania.xinan.app.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Updates and background services: the latest release and its package (seed "version" and
 * "updatePackage", a file beside the seed), and the usage statistics the heartbeat posts.
 */
public class UpdatesEndpoints {

    /** Where the update package is served; the app's download is a POST (DownloadNotifier). */
    static final String DOWNLOAD_PATH = "/download/";

    /** The statistics each server has kept, in the order they arrived. */
    private static final Map<StandInServer, JsonArray> STATISTICS = new WeakHashMap<>();

    static void register(final StandInServer server) {
        String name = server.seed.get("updatePackage").getAsString();
        final byte[] apk = read(new File(System.getProperty("xinan.seed", "stubs/server/seed"), name));
        synchronized (STATISTICS) {
            STATISTICS.put(server, new JsonArray());
        }

        // VersionBean: the latest release the app compares its versionCode with, and where to get it
        server.on(AppConfig.versionUpdatePath, request -> {
            JsonObject version = server.seed.getAsJsonObject("version").deepCopy();
            version.addProperty("versionsUrl", server.baseUrl() + DOWNLOAD_PATH + name);
            version.addProperty("md5File", md5(apk));
            return StandInServer.Reply.ok(version);
        });
        server.onUnsigned(DOWNLOAD_PATH + name,
                request -> StandInServer.Reply.raw(apk, "application/vnd.android.package-archive"));

        // UserHeartBeatService: list = JSON array of bean.Statistics; kept as they came
        server.on(AppConfig.sysCountPath, request -> {
            JsonArray list = JsonParser.parseString(request.get("list")).getAsJsonArray();
            statistics(server).addAll(list);
            return StandInServer.Reply.ok(list.size());
        });
    }

    /** The statistics the server has kept (synchronize on the server's state to read them). */
    public static JsonArray statistics(StandInServer server) {
        synchronized (STATISTICS) {
            return STATISTICS.get(server);
        }
    }

    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String md5(byte[] data) throws NoSuchAlgorithmException {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }
}
