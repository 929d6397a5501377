/*
 * Tracks the first push message and the first attributeSn that PushService broadcasts. On every
 * intent it receives, it also recomputes a static network flag from the Wi-Fi and mobile
 * connection states. PushService reads that flag to choose its registration retry delay. Its
 * filter there includes the minute time tick, so the flag is refreshed even without push traffic.
 */
package com.raltafen.cetcpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PushReceiver extends BroadcastReceiver {

    private static final String ACTION_PUSH = "android.intent.action.PUSH";
    private static final String ACTION_SEND = "android.intent.action.SEND";
    private static final String EXTRA_CONTENT = "content";
    /**
     * 网络状态
     */
    public static boolean networkConnected = true;
    /**
     * 是否仍在等待首条推送消息
     */
    Boolean pushPending = true;
    /**
     * 是否仍在等待首个 attributeSn
     */
    Boolean sendPending = true;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (ACTION_PUSH.equals(action)) {
            String message = intent.getStringExtra(EXTRA_CONTENT);
            // Only the first non-empty message seen by this receiver instance is logged;
            // pushPending then stays false and later messages are ignored.
            if (!"".equals(message) && message!=null && pushPending) {
                System.out.println("PUSH0+++++"+message);
                pushPending=false;
            }
        } else if (ACTION_SEND.equals(action)) {

            System.out.println("SEND0");

            String attributeSn = intent.getStringExtra("attributeSn");
            if (!"".equals(attributeSn)&&attributeSn!=null&&sendPending) {
                sendPending=false;
            }
        }
        ConnectivityManager con=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 无对应网络类型的设备上 getNetworkInfo 返回 null
        NetworkInfo wifiInfo=con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo=con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean wifi=wifiInfo!=null&&wifiInfo.getState()== NetworkInfo.State.CONNECTED;
        boolean internet=mobileInfo!=null&&mobileInfo.getState()==NetworkInfo.State.CONNECTED;
        // A connection on either network counts as online; if both are missing or disconnected,
        // the flag becomes false.
        if(wifi || internet){
            networkConnected = true;
        }else{
            networkConnected = false;
        }
    }
}
