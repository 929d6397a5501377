/*
 * Read-only news record made of id, title, image, time, source, detail and source URLs, type name
 * and label, all Strings with getters only.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class News implements Serializable{

    /**
     * No constructor or setter is declared, so an instance created with new has every field null.
     */
    String id;
    String title;
    String image;
    String newstime;
    String newsfrom;
    String detailUrl;
    String srcurl;
    String typeName;
    String label;


    public String getTypeName() {
        return typeName;
    }

    public String getLabel() {
        return label;
    }

    public String getSrcurl() {
        return srcurl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getNewstime() {
        return newstime;
    }

    public String getNewsfrom() {
        return newsfrom;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
