/*
 * Declares the volunteer-points, city-service, business-type, news, banner, config and home-index
 * calls. Each returns void and reports only through resultCallback, with its request fields held
 * as strings in a LinkedHashMap that keeps them in insertion order.
 */
package com.nordania.xinan.app.service;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 * loadVolunteerPoints is the only method here that takes an Activity. The rest work from the parameter map
 * alone, so they can be called without a screen.
 */
public interface CombinedService {
    void loadVolunteerPoints(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadCityServices(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadBusinessTypes(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadLatestNewsCatalog(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadNewsCatalog(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadNewsList(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadNewsByType(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadBannersByType(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadConfigValues(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * loadHomeIndex, loadElderHomeIndex and loadNewIndex are three distinct calls; the shared
     * signature gives no hint which one applies, so the choice rests with the caller.
     */
    void loadHomeIndex(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadElderHomeIndex(LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadNewIndex(LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
