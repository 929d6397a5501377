/*
 * Read-only holder for one service entry: id, name, title and description strings, several URL and
 * id strings, int ischeck, num and type values, and a business list of CompleteInfoResult items.
 * It declares no setters or constructor, so fields get values only from same-package code or
 * reflection; unset strings read null and unset ints read 0.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AddServiceBean implements Serializable {

    String id;
    String name;
    String pic;
    String s;
    private String title;
    /**
     * ischeck, num and type are primitive ints, so a getter cannot tell a value that was never
     * filled from an explicit 0.
     */
    private int ischeck;
    private int num;
    /**
     * getBusiness returns this list itself, not a copy, so callers that modify it change this
     * bean; it is null unless assigned.
     */
    ArrayList<CompleteInfoResult> business;
    private String shenbaoUrl;
    private String yuyueUrl;
    private String zhinanUrl;
    private String functions;
    private String businessid;
    private String param_key;
    private String labelid;
    private String accomplish;
    private String describe;
    private String url;
    private int type;
    /**
     * isverify is a String here but an int in CompleteInfoResult, and num is an int here but a
     * String there, so moving values between the two needs conversion.
     */
    private String isverify;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public int getIscheck() {
        return ischeck;
    }

    public String getShenbaoUrl() {
        return shenbaoUrl;
    }

    public String getYuyueUrl() {
        return yuyueUrl;
    }

    public String getZhinanUrl() {
        return zhinanUrl;
    }

    public String getFunctions() {
        return functions;
    }

    public String getBusinessid() {
        return businessid;
    }

    public int getNum() {
        return num;
    }

    public String getLabelid() {
        return labelid;
    }

    public String getIsverify() {
        return isverify;
    }

    public String getAccomplish() {
        return accomplish;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getParam_key() {
        return param_key;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getS() {
        return s;
    }

    public ArrayList<CompleteInfoResult> getBusiness() {
        return business;
    }
}
