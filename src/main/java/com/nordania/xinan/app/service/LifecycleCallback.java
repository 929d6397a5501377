/*
 * Declares paired start and stop notifications for a listener.
 */
package com.nordania.xinan.app.service;

public interface LifecycleCallback {
    void onStart();

    void onStop();
}
