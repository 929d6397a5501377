package com.nordania.xinan.app.bean;

import java.io.Serializable;

/**
 * A service of a CityServic group. pic2 is relative to imageRootPath; type, url, ischeck and
 * isverify go to NavigationHelper on a tap.
 */
public class CityServicChild implements Serializable {
    private String name;
    private String pic2;
    private int type;
    private int ischeck;
    private int isverify;
    private String url;

    public String getName() {
        return name;
    }

    public String getPic2() {
        return pic2;
    }

    public int getType() {
        return type;
    }

    public int getIscheck() {
        return ischeck;
    }

    public int getIsverify() {
        return isverify;
    }

    public String getUrl() {
        return url;
    }
}
