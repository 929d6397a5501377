package com.nordania.xinan.app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The device id sent with logins and requests. Besides the preference (AppConfig.devicesIdKey,
 * handled by the tab screen), it is kept in a file on external storage, in the app's "xinan"
 * folder, so it outlives a reinstall; the tab screen asks for the storage permission before
 * using it. Without external storage the file goes to the app's files dir.
 */
public class DeviceIdUtils {
    private static final String FILE_NAME = ".deviceId";

    private DeviceIdUtils() {
    }

    /** @return the stored id, or "" when there is none */
    public static String readDeviceId(Context context) {
        File file = idFile(context);
        if (!file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(buffer, 0, read, "UTF-8").trim();
        } catch (IOException e) {
            LogUtil.logInfo("readDeviceId", e);
            return "";
        } finally {
            close(in);
        }
    }

    public static void saveDeviceId(String deviceId, Context context) {
        File file = idFile(context);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(deviceId.getBytes("UTF-8"));
        } catch (IOException e) {
            LogUtil.logInfo("saveDeviceId", e);
        } finally {
            close(out);
        }
    }

    /** Makes a new random id (32 hex digits), stores it and returns it. */
    public static String createDeviceId(Context context) {
        String deviceId = UUID.randomUUID().toString().replace("-", "");
        saveDeviceId(deviceId, context);
        return deviceId;
    }

    private static File idFile(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return new File(Environment.getExternalStorageDirectory().getPath() + "/xinan/" + FILE_NAME);
        }
        return new File(context.getFilesDir(), FILE_NAME);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
