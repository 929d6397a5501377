package com.nordania.xinan.app.bean;

import java.io.Serializable;

/**
 * One banner slide (poslink). linkurl is the picture, relative to imageRootPath until a screen
 * prefixes it in place; type, url, ischeck and isverify are handed to NavigationHelper on a tap
 * (type 1 route, 2 web link; ischeck the login need, isverify the real-name need).
 */
public class Banner implements Serializable {
    private String linkurl;
    private int type;
    private String url;
    private int ischeck;
    private int isverify;

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getIscheck() {
        return ischeck;
    }

    public int getIsverify() {
        return isverify;
    }
}
