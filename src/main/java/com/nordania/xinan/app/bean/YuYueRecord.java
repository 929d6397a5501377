/*
 * Holds one yuyue record: an id, yuyue_date and yuyue_time, a person name, a status, an item_name
 * and an item_dpt. Every field is a string with a getter and setter, and nothing validates or
 * converts values.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class YuYueRecord implements Serializable{

    String id;
    /**
     * Date and time are separate unparsed strings, so ordering or comparing records means parsing
     * and combining both in the caller.
     */
    String yuyue_date;
    String yuyue_time;
    String personname;
    /**
     * status is free text; no set of allowed values is enforced, so callers comparing it must
     * match the exact strings received.
     */
    String status;
    String item_name;
    String item_dpt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYuyue_date() {
        return yuyue_date;
    }

    public void setYuyue_date(String yuyue_date) {
        this.yuyue_date = yuyue_date;
    }

    public String getYuyue_time() {
        return yuyue_time;
    }

    public void setYuyue_time(String yuyue_time) {
        this.yuyue_time = yuyue_time;
    }

    public String getPersonname() {
        return personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_dpt() {
        return item_dpt;
    }

    public void setItem_dpt(String item_dpt) {
        this.item_dpt = item_dpt;
    }
}
