/*
 * Declares the elder canteen calls: ordering and delivery, meal records and comments, elder
 * details and address, subsidy applications, delivery staff, canteen info and statistics. Every
 * method returns void, so a result arrives only through resultCallback.onResult2, whose untyped
 * varargs leave the layout of each answer to the implementing class. Request fields travel as
 * strings in the parameter map, and its LinkedHashMap type keeps them in the order the caller
 * inserted them. Nothing in the interface orders the calls or links one call's output to another's
 * input.
 */
package com.nordania.xinan.app.service;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 * The elder canteen requests, all with one identical signature. The method name is the only
 * thing that distinguishes one action from another, and the compiler cannot catch a call to the
 * wrong one.
 */
public interface ActionDispatcher {
    void loadTakeawayCanteens(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadCanteenProducts(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadCanteenOrderPreview(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * Every order field must be put into params as a string; the interface checks no key name or
     * format, so these must match what the implementation expects.
     */
    void placeCanteenOrder(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadCanteenOrders(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadCanteenDeliveryOrders(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadCanteenOrderDetail(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadCanteenDeliveryOrderDetail(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * startCanteenOrderDelivery and endCanteenOrderDelivery are separate calls, and nothing here
     * makes one come before the other.
     */
    void startCanteenOrderDelivery(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void endCanteenOrderDelivery(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * loadCanteenIndex, loadMealRecords and loadElderInfo sit among the other methods with the same
     * signature.
     */
    void loadCanteenIndex(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadMealRecords(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * Takes an Activity like the other methods, so callers need a live screen even to load the
     * elder's details.
     */
    void loadElderInfo(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void updateElderDietNote(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadSurroundingCanteens(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadStreets(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void submitSubsidyApplication(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * The map holds only strings, so any photo must reach the implementation already encoded as a
     * string value.
     */
    void identifyElderByPhoto(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void recordElderMeal(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void searchElderByIdCard(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadCanteenMealRecords(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadCanteenMealRecordDetail(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void deleteCanteenMealRecord(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadDeliveryStaff(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void addDeliveryStaff(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadCanteenInfo(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void updateCanteenDescription(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * loadStatisticsPresets and loadCanteenStatistics are independent; nothing here feeds a chosen
     * preset into the statistics call, so any such value must be put into params by the caller.
     */
    void loadStatisticsPresets(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadCanteenStatistics(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void deleteDeliveryStaff(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * submitMealRecordComment and loadMealRecordComment are separate calls with no shared state in
     * this interface.
     */
    void submitMealRecordComment(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadMealRecordComment(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadCanteenComments(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void updateElderAddress(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    void loadSubsidyCondition(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);

    /**
     * This is a separate method from loadMealRecords, and a call to one does not reach the other.
     */
    void loadApplicationProgress(Activity activity, LinkedHashMap<String, String> params, ResultCallback resultCallback);
}
