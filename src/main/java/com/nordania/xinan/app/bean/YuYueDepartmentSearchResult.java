/*
 * Pairs a bizname with a bizid as strings that can be read and replaced without checks; bizid is
 * the same field name TimeConfig uses in YuYueTime.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class YuYueDepartmentSearchResult implements Serializable{
    String bizname;
    String bizid;

    public String getBizname() {
        return bizname;
    }

    public void setBizname(String bizname) {
        this.bizname = bizname;
    }

    public String getBizid() {
        return bizid;
    }

    public void setBizid(String bizid) {
        this.bizid = bizid;
    }
}
