package com.nordania.xinan.app.bean;

import java.io.Serializable;

/**
 * A recommended service tile of the home screens (newService, service_two). pic2 and pic3 are
 * pictures relative to imageRootPath; type, url, ischeck and isverify go to NavigationHelper.
 */
public class RecommendItem implements Serializable {
    private String id;
    private String name;
    private String url;
    private int type;
    private int ischeck;
    private int isverify;
    private String param_key;
    private String pic2;
    private String pic3;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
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

    public String getParam_key() {
        return param_key;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }
}
