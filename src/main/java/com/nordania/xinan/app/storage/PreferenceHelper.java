/*
 * Static shortcuts over the application-wide EncryptedPreferences returned by
 * BaseApplication.getInstance().getPrefs(). Each put or remove opens a new editor and commits it
 * at once. Each getter falls back to a fixed empty value when no preferences object is available.
 */
package com.nordania.xinan.app.storage;

import com.nordania.xinan.app.BaseApplication;

/**
*
 公用存取类，数据公用
 用法：
 // 存 putValue("main_activity_exit", true)
 // 取 getBoolean2("main_activity_exit")
 */
public class PreferenceHelper {
    /**
     * 存数据
     */
    public static void putValue(String key, Object value) {
        // Picks the setter by runtime type: String, Boolean and Long have their own, and anything
        // else is cast to Integer. A Float, a Double or a null value makes that cast throw. The
        // catch below turns this, like a null preferences object, into a printed stack trace with
        // nothing stored.
        try {
            EncryptedPreferences.EncryptedEditor custshareds = BaseApplication.getInstance().getPrefs().newEditor();
            if (value instanceof String) {
                custshareds.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                custshareds.putBoolean(key, (boolean) value);
            } else if (value instanceof Long) {
                custshareds.putLong(key, (long) value);
            } else
                custshareds.putInt(key, (int) value);
            custshareds.commit();
        } catch ( Exception e ) {
            e.printStackTrace();
        }

    }

    /**
     * 清除数据
     */
    public static void removeValue(String key) {
        // Unlike putValue, this checks for missing preferences up front and then does nothing.
        if (BaseApplication.getInstance().getPrefs() != null) {
            EncryptedPreferences.EncryptedEditor custshareds = BaseApplication.getInstance().getPrefs().newEditor();
            custshareds.remove(key).commit();
            custshareds.commit();
        }
    }

    public static String getString2(String key) {
        // An absent key reads as the empty string.
        return getString3(key, "");//key和默认值
    }

    public static String getString3(String key, String defaultValue) {
        // When getPrefs() is null, the fixed empty string is returned rather than defaultValue;
        // the boolean, int and long getters below do the same with false and 0.
        if (BaseApplication.getInstance().getPrefs() != null)
            return BaseApplication.getInstance().getPrefs().getString(key, defaultValue);
        else
            return "";
    }

    public static Boolean getBoolean2(String key) {
        return getBoolean3(key, false);
    }

    public static Boolean getBoolean3(String key, boolean defaultValue) {
        if (BaseApplication.getInstance().getPrefs() != null)
            return BaseApplication.getInstance().getPrefs().getBoolean(key, defaultValue);
        else
            return false;
    }

    public static int getInt2(String key) {
        return getInt3(key, 0);
    }

    public static int getInt3(String key, int defaultValue) {
        if (BaseApplication.getInstance().getPrefs() != null)
            return BaseApplication.getInstance().getPrefs().getInt(key, defaultValue);
        else
            return 0;
    }

    public static long getLong2(String key) {
        return getLong3(key, 0);
    }

    public static long getLong3(String key, long defaultValue) {
        if (BaseApplication.getInstance().getPrefs() != null)
            return BaseApplication.getInstance().getPrefs().getLong(key, defaultValue);
        else
            return 0;
    }

}
