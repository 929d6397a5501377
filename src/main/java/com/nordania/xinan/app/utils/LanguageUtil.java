package com.nordania.xinan.app.utils;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;

import java.util.Locale;

/**
 * The app's language. MultiLanguageActivity offers four choices, stored by index under
 * {@link AppConfig#saveLanguageKey}: 0 简体中文, 1 繁體中文, 2 English, 3 French. With nothing
 * stored the system language is kept.
 */
public class LanguageUtil {
    private static LanguageUtil instance;

    private final Application application;

    private LanguageUtil(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        synchronized (LanguageUtil.class) {
            instance = new LanguageUtil(application);
        }
    }

    /** BaseApplication calls {@link #init(Application)} at start; before that its instance is used. */
    public static LanguageUtil getInstance() {
        if (instance == null) {
            init(BaseApplication.getInstance());
        }
        return instance;
    }

    /**
     * @return the stored language, or null when none was chosen
     */
    public Locale getSavedLocale() {
        int index = PreferenceHelper.getInt3(AppConfig.saveLanguageKey, -1);
        switch (index) {
            case 0:
                return Locale.SIMPLIFIED_CHINESE;
            case 1:
                return Locale.TRADITIONAL_CHINESE;
            case 2:
                return Locale.ENGLISH;
            case 3:
                return Locale.FRENCH;
            default:
                return null;
        }
    }

    /** Stores the choice (0–3, as above) and applies it at once. */
    public void saveLanguage(int index) {
        PreferenceHelper.putValue(AppConfig.saveLanguageKey, index);
        applyLocale();
    }

    /** Puts the stored language into the application's resources; nothing stored changes nothing. */
    @SuppressWarnings("deprecation")
    public void applyLocale() {
        Locale locale = getSavedLocale();
        if (locale == null) {
            return;
        }
        Locale.setDefault(locale);
        Resources resources = application.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        DisplayMetrics metrics = resources.getDisplayMetrics();
        resources.updateConfiguration(configuration, metrics);
    }
}
