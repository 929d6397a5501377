/*
 * Untyped result hook; the request classes pass success, tag, then map or message.
 */
package com.nordania.xinan.app.service;

public interface ResultCallback {
    void onResult2(Object... params);
}
