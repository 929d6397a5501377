/*
 * A broadcast receiver that ignores intents and holds a static netAvailable flag starting true.
 */
package com.raltafen.cetcpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetStateBroadcastReceiver extends BroadcastReceiver {

    public static boolean netAvailable = true;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
