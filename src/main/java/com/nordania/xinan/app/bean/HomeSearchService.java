/*
 * Describes one service hit from a home search, with a name, a picture, ids, a URL and several int
 * flags. The constructor sets only name. type, ischeck and isAppUrl have setters, and the other
 * fields have only getters.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class HomeSearchService implements Serializable {


    String id;

    String name;

    String pic1;

    String serviceid;

    String url;

    /**
     * Starts at -1 rather than 0, so a value that was never filled stays distinct from an explicit
     * 0.
     */
    int isverify = -1;

    int accomplish;

    int ischeck;

    int type;

    String param_key;

    /**
     * Reads 0 until setIsAppUrl or reflection assigns it.
     */
    int isAppUrl;

    public int getIsAppUrl() {
        return isAppUrl;
    }

    public void setIsAppUrl(int isAppUrl) {
        this.isAppUrl = isAppUrl;
    }

    public String getParam_key() {
        return param_key;
    }

    public int getIsverify() {
        return isverify;
    }

    public int getAccomplish() {
        return accomplish;
    }

    public HomeSearchService(String name){
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIscheck() {
        return ischeck;
    }

    public void setIscheck(int ischeck) {
        this.ischeck = ischeck;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic1() {
        return pic1;
    }

    public String getServiceid() {
        return serviceid;
    }

    public String getUrl() {
        return url;
    }
}
