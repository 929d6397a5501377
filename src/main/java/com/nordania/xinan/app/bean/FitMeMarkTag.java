/*
 * Wraps a response with code, msg and data, where data is a list of rows and each row is itself a
 * list of FitMeMarkTagItem.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FitMeMarkTag implements Serializable{

    String code;

    String msg;

    ArrayList<ArrayList<FitMeMarkTagItem>> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ArrayList<FitMeMarkTagItem>> getData() {
        return data;
    }
}
