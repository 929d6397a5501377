/*
 * Describes one business item: ids and codes, title, functions, guideid and hotline, four
 * businesstypeid levels, zhuti, bumen, leixing and diqu strings, several URL strings, a window
 * list, and mp_url with an is_mp int. Apart from app_key, bizid and isOpen, every field is
 * read-only through its getter, so those fields get values only from same-package code or
 * reflection.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FBusinessItem implements Serializable {

    /**
     * Starts false; the accessor pair isOpen and setOpen is what JavaBeans introspection reads as
     * a boolean property named open.
     */
    boolean isOpen = false;

    String app_key;
    String bizid;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * Reads the id field declared below; a method may use a field declared later in the class.
     */
    public String getId() {
        return id;
    }

    String id;
    String title;

    public String getTitle() {
        return title;
    }

    String functions;
    String guideid;
    String hotline;
    String code;
    String belong;
    String businesstypeid0;
    String businesstypeid1;
    String businesstypeid2;
    String businesstypeid3;
    String zhuti;
    String bumen;
    String leixing;
    String diqu;
    /**
     * ischeck is a String here, while CompleteInfoResult and AddServiceBean keep ischeck as an
     * int, so copying between them needs parsing.
     */
    String ischeck;
    String shenbaoUrl;
    String yuyueUrl;
    String zhinanUrl;
    String type;
    String infourl;
    /**
     * getWindow returns this list itself, or null when none was assigned.
     */
    ArrayList<Window> window;
    String mp_url;
    /**
     * Defaults to 0, so an item where it was never set reads the same as one set to 0.
     */
    int is_mp;

    public int getIs_mp() {
        return is_mp;
    }

    public String getMp_url() {
        return mp_url;
    }


    public String getInfourl() {
        return infourl;
    }

    public String getType() {
        return type;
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



    public String getBizid() {
        return bizid;
    }

    public void setBizid(String bizid) {
        this.bizid = bizid;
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

    public String getBusinesstypeid0() {
        return businesstypeid0;
    }

    public String getBusinesstypeid1() {
        return businesstypeid1;
    }

    public String getBusinesstypeid2() {
        return businesstypeid2;
    }

    public String getBusinesstypeid3() {
        return businesstypeid3;
    }

    public String getZhuti() {
        return zhuti;
    }

    public String getBumen() {
        return bumen;
    }

    public String getLeixing() {
        return leixing;
    }

    public String getDiqu() {
        return diqu;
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
