package com.nordania.xinan.app.service;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 * Navigation and account actions, all with one identical signature. The method name is the only
 * thing that distinguishes one action from another, and the compiler cannot catch a call to the
 * wrong one.
 */
public interface ActionDispatcher {
    /**
     * Every method takes the current Activity, the parameter map and a callback.
     */
    void openHome(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openSettings(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openProfile(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openOrders(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openMessages(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openWallet(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openAddress(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openHelp(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openAbout(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openFeedback(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * login, logout and refreshToken sit among the open methods with the same signature, although
     * they act on the account rather than opening a page.
     */
    void login(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void logout(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * Takes an Activity like the navigation methods, so callers need a live screen even to refresh
     * the token.
     */
    void refreshToken(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openCart(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openFavorites(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openCoupons(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openGifts(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openPoints(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openLevel(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openRanking(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openSearch(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openCategory(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openBrand(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openDetail(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openComments(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openShare(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openQrCode(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openScan(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openNotify(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openTheme(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openLanguage(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openPrivacy(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openTerms(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openVersion(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openCache(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * This is a separate method from logout, and a call to one does not reach the other.
     */
    void openLogout(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
