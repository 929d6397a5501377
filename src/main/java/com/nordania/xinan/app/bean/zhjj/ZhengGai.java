/*
 * Holds seven values as a Serializable bean, with grade and safelevel as int and wentilist as
 * String[], unlike the String-typed fields of the same names in MyCheck and ZhengGaiInfo.
 */
package com.nordania.xinan.app.bean.zhjj;

import java.io.Serializable;

public class ZhengGai implements Serializable{
    String table_id;
    /**
     * grade and safelevel default to 0 when never set, so an unset value looks the same as a real
     * 0.
     */
    int grade;
    String time;
    int safelevel;
    /**
     * getWentilist returns and setWentilist stores the same array reference, so a caller changing
     * the array changes this object too; an unset value is null, not an empty array.
     */
    String[] wentilist;
    String item_name;
    String url;//整改url

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTable_id() {
        return table_id;
    }

    public void setTable_id(String table_id) {
        this.table_id = table_id;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSafelevel() {
        return safelevel;
    }

    public void setSafelevel(int safelevel) {
        this.safelevel = safelevel;
    }

    public String[] getWentilist() {
        return wentilist;
    }

    public void setWentilist(String[] wentilist) {
        this.wentilist = wentilist;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }
}
