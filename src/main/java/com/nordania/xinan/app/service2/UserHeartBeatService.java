/*
 * Uploads collected usage statistics on a fixed heartbeat. The first start command launches a loop
 * on JobExecutor: while running is true, the loop uploads if the network is available and then
 * sleeps for AppConfig.heartbeatSeconds. Each upload serializes BaseApplication's statistics to
 * JSON under "list", signs the map with SignUtils and sends it through AccountApi, then clears the
 * list. onDestroy sets running to false, so the loop ends after its current sleep.
 */
package com.nordania.xinan.app.service2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.bean.Statistics;
import com.nordania.xinan.app.config.AppConfig;
import com.raltafen.cetcpush.JobExecutor;
import com.nordania.xinan.app.service.MixedCallback;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.AccountApi;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class UserHeartBeatService extends Service implements ResultCallback {
    /**
     * volatile so the worker thread sees the false written by onDestroy; the field starts as null,
     * which the start check treats as not running.
     */
    volatile Boolean running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start command while the loop runs returns without launching a second loop.
        if (Boolean.TRUE.equals(running))
            return super.onStartCommand(intent, flags, startId);
        running = true;
        JobExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    if (BaseApplication.getInstance().isNetworkAvailable()) {
                        uploadStatistics();
                    }
                    // With heartbeatSeconds set to 30, for example, each pause is 30000 ms; the
                    // first upload happens immediately when the loop starts.
                    SystemClock.sleep(AppConfig.heartbeatSeconds * 1000);
                }
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    /**
     * 数据统计提交
     */
    private void uploadStatistics() {
        ArrayList<Statistics> statistics = BaseApplication.getInstance().getStatistics();
        LogUtil.logInfo("信息统计接口", "start= " + statistics.size());
        if (statistics == null || statistics.size() == 0)
            return;
        //upload
        MixedCallback mixedCallback2 = new AccountApi();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        Gson gson = new Gson();
        // The TypeToken keeps the list's element type, so Gson writes each Statistics entry as a
        // JSON object inside one array string.
        String result = gson.toJson(statistics, new TypeToken<ArrayList<Statistics>>() {
        }.getType());
        map.put("list", result);
        LogUtil.logInfo("信息统计接口", result);
        mixedCallback2.uploadStatistics(SignUtils.signParams(map, this));
        // The collected list is cleared right after the upload call returns, whatever the server
        // later answers.
        BaseApplication.getInstance().clearStatistics();
        LogUtil.logInfo("信息统计接口", "end= " + result);

    }

    @Override
    public void onResult2(Object... objects) {
        // objects[0] is read as a success flag, and the map at index 2 is read only when that flag
        // is true.
        Boolean params = (Boolean) objects[0];
        if (params) {
            // 返回结果暂未使用
            Map<String, String> preSetDates = (Map<String, String>) objects[2];
            int size = preSetDates != null ? preSetDates.size() : 0;
        }
    }
}
