/*
 * Declares the enterprise registration, phone-check and push-setting calls that EnterpriseRequests
 * sends as signed POSTs, reporting through ResultCallback with tags 3, 1, 6 and 7.
 */
package com.nordania.xinan.app.service;

import java.util.LinkedHashMap;

public interface EnterpriseService {
    void register(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void checkPhoneRegistered(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void getPushSettings(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void submitPushSettings(LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
