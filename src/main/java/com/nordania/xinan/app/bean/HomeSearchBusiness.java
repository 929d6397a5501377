/*
 * Describes one business item from a home search: title, code, department, guide and hotline
 * fields, several URLs, a window list and mini-program fields. The constructor sets only title,
 * code and bumen, and the rest stay null or 0 unless same-package code or reflection fills them.
 * Only app_key, bizid and isOpen have setters.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeSearchBusiness implements Serializable {

    String id;
    String title;
    String functions;
    String guideid;
    String hotline;
    String code;
    String belong;
    String bumen;





    String ischeck;
    String shenbaoUrl;
    String yuyueUrl;
    String zhinanUrl;
    String infourl;

    String app_key;
    String bizid;
    String mp_url;
    /**
     * Reads 0 when it was never set.
     */
    int is_mp;

    public int getIs_mp() {
        return is_mp;
    }

    public String getMp_url() {
        return mp_url;
    }

    ArrayList<Window> window;

    public String getInfourl() {
        return infourl;
    }

    public ArrayList<Window> getWindow() {
        return window;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    /**
     * An instance built here has its id, URLs, window list and mini-program fields left null, and
     * is_mp left at 0.
     */
    public HomeSearchBusiness(String title,String code,String bumen){
        this.title = title;
        this.code = code;
        this.bumen = bumen;
    }

    /**
     * Local state that starts false on every new object and changes only through setOpen. Because
     * it is not transient, Java serialization writes it with the rest of the data.
     */
    boolean isOpen = false;

    public String getBizid() {
        return bizid;
    }

    public void setBizid(String bizid) {
        this.bizid = bizid;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }


    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFunctions() {
        return functions;
    }

    public String getGuideid() {
        return guideid;
    }

    public String getHotline() {
        return hotline;
    }

    public String getCode() {
        return code;
    }

    public String getBelong() {
        return belong;
    }

    public String getBumen() {
        return bumen;
    }

    public String getIscheck() {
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

}
