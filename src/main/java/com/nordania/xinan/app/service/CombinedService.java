package com.nordania.xinan.app.service;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 * openPage is the only method here that takes an Activity. The rest work from the parameter map
 * alone, so they can be called without a screen.
 */
public interface CombinedService {
    void openPage(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * All the data methods share one signature. The method name alone selects the operation, and
     * the compiler cannot catch a call to the wrong one.
     */
    void queryData(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void saveData(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void deleteData(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void updateData(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadList(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadDetail(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void searchData(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void exportData(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void importData(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void syncData(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void refreshData(LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
