/*
 * Read-only message record with content, creation time and a URL. URL is declared after its
 * getter, which Java allows for fields.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class MyMsg implements Serializable{

    String CONTENT;
    String CREATETIME;

    public String getCONTENT() {
        return CONTENT;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }


    public String getURL() {
        return URL;
    }

    String URL;
}
