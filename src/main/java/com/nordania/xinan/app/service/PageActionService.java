package com.nordania.xinan.app.service;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 * Account and payment pages, all sharing one signature. Only the method name selects the page.
 */
public interface PageActionService {
    /**
     * Each method takes the Activity to open from, the parameter map and a callback for the
     * result.
     */
    void openLogin(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openRegister(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openForgot(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openProfileEdit(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * The bank, card, transfer, record, bill and statement pages take the same arguments as the
     * login pages.
     */
    void openBank(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openCard(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openTransfer(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openRecord(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openBill(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void openStatement(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
