package com.nordania.xinan.app.utils;

import java.io.File;

/**
 * File clean-up after an upload: the screens empty {@code AppConfig.imageDir} and
 * {@code AppConfig.cameraDir} (photos taken or compressed for the upload) or delete one recorded
 * file.
 */
public class CacheUtils2 {

    private CacheUtils2() {
    }

    /** Deletes the file, or the directory with everything in it. A missing path is ignored. */
    public static void deleteFile(String path) {
        if (path != null) {
            deleteFile(new File(path));
        }
    }

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        if (!file.delete()) {
            LogUtil.logInfo("CacheUtils2", "could not delete " + file.getAbsolutePath());
        }
    }

    /** Deletes everything inside the directory and keeps the directory itself. */
    public static void clearDir(String dirPath) {
        if (dirPath == null) {
            return;
        }
        File[] children = new File(dirPath).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }

    /** Same as {@link #clearDir(String)}. */
    public static void clearDirectory(String dirPath) {
        clearDir(dirPath);
    }
}
