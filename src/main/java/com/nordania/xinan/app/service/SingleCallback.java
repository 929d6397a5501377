/*
 * Declares one goods-list request that answers only through its ResultCallback.
 */
package com.nordania.xinan.app.service;

import java.util.LinkedHashMap;

public interface SingleCallback {
    void loadGoodsList(LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
