package com.nordania.xinan.app.utils;

import android.content.Context;

import com.nordania.xinan.app.config.AppConfig;

import java.io.File;
import java.util.Locale;

/**
 * The cache the settings screen shows and clears: the app's internal and external cache dirs
 * (clearCache) and the web pages' cache under the files dir, {@link AppConfig#webCachePath}
 * (clearFiles). The size is given in MB with two decimals, e.g. "1.25MB", the form the settings
 * screen shows ("0.00MB" after clearing).
 */
public class CacheUtils {
    private static CacheUtils instance;

    private CacheUtils() {
    }

    public static CacheUtils getInstance() {
        if (instance == null) {
            synchronized (CacheUtils.class) {
                if (instance == null) {
                    instance = new CacheUtils();
                }
            }
        }
        return instance;
    }

    public String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir())
                + sizeOf(context.getExternalCacheDir())
                + sizeOf(webCacheDir(context));
        return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024.0);
    }

    /** Empties the internal and external cache dirs (the dirs themselves stay). */
    public void clearCache(Context context) {
        clearContents(context.getCacheDir());
        clearContents(context.getExternalCacheDir());
    }

    /** Empties the web pages' cache under the files dir. */
    public void clearFiles(Context context) {
        clearContents(webCacheDir(context));
    }

    private static File webCacheDir(Context context) {
        return new File(context.getFilesDir().getAbsolutePath() + AppConfig.webCachePath);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void clearContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                CacheUtils2.deleteFile(child);
            }
        }
    }
}
