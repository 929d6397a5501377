/*
 * A broadcast receiver whose onReceive takes no action on any intent.
 */
package com.raltafen.cetcpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CetcReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
