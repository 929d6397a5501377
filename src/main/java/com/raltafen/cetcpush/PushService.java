/*
 * Runs a background push client. Each start takes three identifiers from the intent or, failing
 * that, from a private file, and only the first start of a service instance launches registration.
 * Registration posts the encrypted identifiers over HTTP on its own thread and hands the reply to
 * messageHandler, which takes the attributeSn, broadcasts it and opens a socket listener. The
 * listener repeatedly connects, sends the attributeSn and passes lines starting with MSGS: to
 * pushHandler for broadcast. The identifiers, attributeSn and broadcastIntent are static and
 * shared by these threads and handlers.
 */
package com.raltafen.cetcpush;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {

    private static final String TAG = "ExampleService";
    private static final String ACTION_PUSH = "android.intent.action.PUSH";
    private static final String ACTION_SEND = "android.intent.action.SEND";

    /**
     * 广播管理
     */
    private static PushReceiver pushReceiver;
    /**
     * 广播
     */
    static Intent broadcastIntent = new Intent();
    static String attributeSn = "";
    static String applicationSn = "";
    static String individualUser = "";
    static String deviceToken = "";
    /**
     * 1: http 注册中, 2: socket 连接中
     */
    static Integer connectState = 0;
    /**
     * RSA 1024 Public Key
     */
    private String encodedKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCJf2SQV5AE3dxqRSK97l7AmjF43PO4HKvvVI/8pFyl0xmMM2xZ+RmNXRswtknjPuTL1soOFgsnEdkJv5rxv7s3re2+0bAvN/qSapoqdALCCmyUuCzULJ0OwqJ6IBVjZtXKCrLRFMkWMHhk3is6ZdT7ProI57y4+f8JD4+zZ9efQwIDAQAB";

    /**
     * 服务已创建标志
     */
    volatile Boolean running;

    /**
     * 注册已开始标志: later starts of this service register and listen no more
     */
    private boolean registering;

    /**
     * messageHandler http注册返回处理
     */
    private Handler messageHandler = new Handler() {

        // Runs on the looper of the thread that created the service, since the Handler was built
        // without one; only what 0 is handled, so an empty reply sent as -1 is dropped.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String handlerMsg = (String) msg.obj;
                    if ("" != handlerMsg && handlerMsg != null) {
                        List<Map<String, String>> messages = new ArrayList<Map<String, String>>();
                        messages = parseMessages(handlerMsg);
                        // Exactly one object is accepted; zero objects, several objects or a
                        // failed parse leave attributeSn unchanged.
                        if (messages != null && messages.size() > 0 && messages.size() == 1) {
                            for (Map<String, String> item : messages) {
                                attributeSn = item.get("data");
                            }
                        }
                    }
                    if (attributeSn != null && "" != attributeSn) {
                        startSocketListener(attributeSn);
                        // The SEND broadcast carries the attributeSn to PushReceiver; the shared
                        // broadcastIntent keeps earlier extras, so a later PUSH broadcast carries
                        // it too.
                        broadcastIntent.setAction(ACTION_SEND);
                        broadcastIntent.setPackage(getPackageName());
                        broadcastIntent.putExtra("attributeSn", attributeSn);
                        sendBroadcast(broadcastIntent);
                    }else {
                        // With no attributeSn, registration starts again at once, without the
                        // delay used after a failed request.
                        register(applicationSn, individualUser, deviceToken);
                    }
                    System.out.println("attributeSn-------"+attributeSn);
            }
        }
    };

    /**
     * http注册
     *
     */
    public void register(final String applicationSn, final String individualUser, final String deviceToken) {
        // Each call starts a fresh thread and returns at once; a retry after failure is another
        // call, and the failing thread ends after its finally block.
        new Thread(new Runnable() {
            public void run() {
                connectState = 1;
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = null;
                try {
                    // If building the request throws, httpPost stays null, the setEntity call
                    // below throws, and the catch turns that into a retry.
                    httpPost = new HttpPost(StringCipher.decrypt("P8r3/il4Bqq1ONOK0bDwr/Omo5xSkfCx0TzOEqf+H9If3ohpDJkwcPEzEqbcCRFQ"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    final UrlEncodedFormEntity reqEntity = new UrlEncodedFormEntity(params);

                    params.add(new BasicNameValuePair("applicationSn", StringCipher.encrypt(applicationSn)));
                    params.add(new BasicNameValuePair("individualUser", StringCipher.encrypt(individualUser)));
                    params.add(new BasicNameValuePair("deviceToken", StringCipher.encrypt(deviceToken)));

                    httpPost.setEntity(new UrlEncodedFormEntity(params));
                    // Connecting may take up to 30 seconds, and waiting for response data up to 60
                    // seconds.
                    httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
                    httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
                    HttpResponse resp = httpClient.execute(httpPost);
                    // Any status other than 200 becomes an IOException, so it follows the same
                    // retry path as a network error.
                    if (resp.getStatusLine().getStatusCode() == 200) {

                        HttpEntity entity = resp.getEntity();

                        String str = EntityUtils.toString(entity, "utf-8");
                        Message msg = new Message();
                        if(str != null && "" != str){
                            msg.what = 0;
                        }else{
                            msg.what = -1;
                        }
                        msg.obj = str.toString();
                        messageHandler.sendMessage(msg);
                    } else {
                        throw new IOException("HTTP " + resp.getStatusLine().getStatusCode());
                    }

                } catch (Exception e) {
                    try {
                        // Retries after 1 second while PushReceiver last saw a connection and
                        // after 10 seconds while it saw none, with no limit on the number of
                        // attempts.
                        if(PushReceiver.networkConnected){
                            Thread.sleep(1000);
                        }else{
                            Thread.sleep(10000);
                        }

                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    register(applicationSn, individualUser, deviceToken);
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }).start(); // 开启线程
    }

    /**
     * 建立TCP连接
     *
     * @param msg
     */
    public void startSocketListener(final String msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                connectState = 2;
                Socket socket = new Socket();
                BufferedReader bufferedReader = null;
                PrintWriter writer = null;
                // running is checked before each connection, so once onDestroy clears it the loop
                // ends after the current pass.
                try {
                    // 循环监听
                    while (running) {
                        socket = new Socket(System.getProperty("cetcpush.host", "127.0.0.1"), Integer.getInteger("cetcpush.port", 18000));
                        writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                        bufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                        // The attributeSn is written without a line terminator and the reply is
                        // read as one line; a peer that closes without sending yields null.
                        writer.write(msg);
                        writer.flush();
                        String xml = bufferedReader.readLine();
                        if (xml != null && !"".equals(xml)) {
                            // MSG_ACK is only logged, a line starting with MSGS: is passed whole
                            // with its prefix to pushHandler, and any other line is dropped.
                            if ("MSG_ACK".equals(xml)) {
                                System.out.println(xml);
                            } else if (xml.startsWith("MSGS:")) {
                                System.out.println(xml);
                                Message pushMessage = new Message();
                                pushMessage.what = 0;
                                pushMessage.obj = xml.toString();
                                pushHandler.sendMessage(pushMessage);
                            }
                        }
                        // Each pass opens a new connection, closes it here and then waits one
                        // second, so the server is polled at most once per second.
                        bufferedReader.close();
                        writer.close();
                        socket.close();
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a refused connection or a read error, waits 2 seconds
                    // and, while running, restarts the listener on a new thread; this thread then
                    // closes what it opened and ends.
                    try {
                        Thread.sleep(2000);
                        System.out.println("断网间隔2秒重连");
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    if (running) {
                        startSocketListener(msg);
                    }
                } finally {
                    try {
                        if (bufferedReader != null)
                            bufferedReader.close();
                        if (writer != null)
                            writer.close();
                        if (socket != null)
                            socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }
        }).start(); // 开启线程

    }

    /**
     * PUSH MESSAGE HANDLER
     */
    private Handler pushHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String handlerMsg = (String) msg.obj;
                    System.out.print("handlerMsg" + handlerMsg);
                    broadcastIntent.setAction(ACTION_PUSH);
                    broadcastIntent.setPackage(getPackageName());
                    // The content extra is the full line including the MSGS: prefix, and the
                    // broadcast is limited to this app's package.
                    broadcastIntent.putExtra("content", handlerMsg);
                    sendBroadcast(broadcastIntent);
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        running = true;
        Log.i(TAG, "ExampleService-onCreate");
        super.onCreate();
        registerPushReceiver();
    }

    /**
     * 注册广播接收器
     */
    public void registerPushReceiver() {
        // One static receiver is reused across service instances; adding TIME_TICK lets
        // PushReceiver refresh the network flag every minute.
        if (pushReceiver==null){
            pushReceiver = new PushReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.TIME_TICK");
        intentFilter.addAction(ACTION_PUSH);
        intentFilter.addAction(ACTION_SEND);
        registerReceiver(pushReceiver, intentFilter);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.i(TAG, "ExampleService-onStart");
        super.onStart(intent, startId);
    }

    /**
     * 获取同步信息
     */
    public void loadSavedInfo() {
        File outFile = new File("data/data/com.raltafen.cetcpush/info.txt");
        FileInputStream inputStream = null;
        try {
            // Reads only the first line of the private file androidit.txt, in the form that
            // saveInfo writes.
            inputStream = this.openFileInput("androidit.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = reader.readLine();
            // The line needs three parts split by ##. With fewer parts, the index error is caught
            // after the earlier fields are assigned, so for a##b the deviceToken keeps its old
            // value. A missing file is caught as well and leaves all three unchanged.
            String[] strAryay = line.split("##");
            this.applicationSn = strAryay[0];
            this.individualUser = strAryay[1];
            this.deviceToken = strAryay[2];
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 同步信息
     */
    public void saveInfo(String applicationSn, String individualUser, String deviceToken) {
        File outFile = new File("data/data/com.raltafen.cetcpush/info.txt");
        FileOutputStream outputStream;
        try {
            // MODE_PRIVATE replaces any earlier contents, so each save leaves just the latest
            // line.
            outputStream = this.openFileOutput("androidit.txt", Context.MODE_PRIVATE);
            // A null argument is written as the text null, giving for example app##null##tok.
            String line = applicationSn + "##" + individualUser + "##" + deviceToken;
            outputStream.write(line.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "ExampleService-onStartCommand-");
        // A null intent leaves the static identifiers as they were, and an intent without these
        // extras sets them to null.
        if (intent != null) {
            Log.i(TAG, "ExampleService-onStartCommand-intent");
            applicationSn = intent.getStringExtra("applicationSn");
            individualUser = intent.getStringExtra("individualUser");
            deviceToken = intent.getStringExtra("deviceToken");
        }
        // A usable applicationSn is saved for later starts; a null, empty or literal "null" value
        // makes the service fall back to the saved line.
        if (applicationSn != null && !"".equals(applicationSn) && !"null".equals(applicationSn)) {
            saveInfo(applicationSn, individualUser, deviceToken);
        } else {
            Log.i(TAG, "ExampleService-onStartCommand-null");
            loadSavedInfo();
        }
        // Later starts of the same instance only update and save the identifiers.
        if (registering) {
            return START_STICKY_COMPATIBILITY;
        }
        registering = true;
        // The pool job only starts register's own thread and returns, so it holds a pool thread
        // briefly.
        JobExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                Log.i(TAG, "ExampleService-onStartCommand-+");
                register(applicationSn, individualUser, deviceToken);
            }
        });
        // START_STICKY_COMPATIBILITY asks the system to recreate the service after its process is
        // killed, with no guarantee that onStartCommand runs again.
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        Log.i(TAG, "ExampleService-onBind");
        return null;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "ExampleService-onDestroy");
        // Clearing running ends the socket listener loops and their reconnects; the receiver must
        // have been registered in onCreate, or unregisterReceiver throws.
        running = false;
        unregisterReceiver(pushReceiver);
    }

    public List<Map<String, String>> parseMessages(String message) {
        List<Map<String, String>> result = null;
        try {
            // Wrapping the text in brackets lets one object, or a comma-separated run of objects,
            // parse as an array; for {"data":"x"} the result is one map with data mapped to x.
            JSONArray jsonArray = new JSONArray("[" + message + "]");
            result = new ArrayList<Map<String, String>>();

            for (int i = 0; i < jsonArray.length(); i++) {
                result.add(parseJsonObject(jsonArray.getJSONObject(i).toString()));
            }
        } catch (Exception e) {
            // A parse failure before the list is made returns null, while a failure on a later
            // element returns the maps gathered so far.
            e.printStackTrace();
        }
        return result;
    }

    public static Map<String, String> parseJsonObject(String json) {
        try {
            JSONObject jo = new JSONObject(json);

            Iterator iterator = jo.keys();
            String key = null;
            Map<String, String> jsonMap = new HashMap<String, String>();

            while (iterator.hasNext()) {
                key = (String) iterator.next();
                // Every value is stored as its toString text, so a nested object becomes JSON text
                // and the number 5 becomes "5".
                jsonMap.put(key, jo.get(key).toString());
            }
            return jsonMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
