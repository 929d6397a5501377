/*
 * Mutable description of one service item: title, pic, describe, functions, business and label
 * ids, several URL strings, a num string and int fields such as type, ischeck, isAppUrl, isverify
 * and accomplish. Every field has a getter and a setter that store values unchanged, and
 * AddServiceBean keeps these objects in its business list.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class CompleteInfoResult implements Serializable {
    public int getIsAppUrl() {
        return isAppUrl;
    }

    public void setIsAppUrl(int isAppUrl) {
        this.isAppUrl = isAppUrl;
    }

    /**
     * int with no range check in setIsAppUrl; an object where it was never set reports 0.
     */
    int isAppUrl;

    String businessid;
    String describe;
    String functions;
    int ischeck;
    String labelid;
    /**
     * A String here while AddServiceBean keeps num as an int, so values moved between them need
     * parsing; an unset num reads null.
     */
    String num;
    String pic;
    String shenbaoUrl;
    String title;
    int type;
    String url;
    String yuyueUrl;
    String zhinanUrl;
    int s = 0;

    /**
     * Starts at -1 rather than 0, so an object whose isverify was never set differs from one
     * explicitly set to 0.
     */
    int isverify = -1;
    /**
     * Plain int with no bound check in setAccomplish; unset it reads 0.
     */
    int accomplish;//个人进度

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setIscheck(int ischeck) {
        this.ischeck = ischeck;
    }

    public void setShenbaoUrl(String shenbaoUrl) {
        this.shenbaoUrl = shenbaoUrl;
    }

    public void setYuyueUrl(String yuyueUrl) {
        this.yuyueUrl = yuyueUrl;
    }

    public void setZhinanUrl(String zhinanUrl) {
        this.zhinanUrl = zhinanUrl;
    }

    public void setFunctions(String functions) {
        this.functions = functions;
    }

    public void setBusinessid(String businessid) {
        this.businessid = businessid;
    }

    public void setLabelid(String labelid) {
        this.labelid = labelid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIsverify(int isverify) {
        this.isverify = isverify;
    }

    public void setAccomplish(int accomplish) {
        this.accomplish = accomplish;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getAccomplish() {
        return accomplish;
    }

    public int getIsverify() {
        return isverify;
    }

    public String getLabelid() {
        return labelid;
    }
    public void setNum(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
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
}
