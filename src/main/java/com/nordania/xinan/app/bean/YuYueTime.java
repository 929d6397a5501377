/*
 * Holds one day's yuyue schedule: a date and week, am_s/am_e and pm_s/pm_e strings, a succ and msg
 * pair, and a timeconfig list of slots. Each TimeConfig slot carries a bizid, count, status,
 * yuyue_status, yystime, yyetime and yymax. All values are strings stored unchanged through
 * getters and setters, so no check ensures a start comes before its end or a count stays under its
 * maximum.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class YuYueTime implements Serializable{
    /**
     * am_s/am_e and pm_s/pm_e bound the morning and afternoon as text; nothing parses them or
     * checks that start precedes end.
     */
    String am_e;
    String am_s;
    String date;
    String msg;
    String pm_e;
    String pm_s;
    /**
     * succ is a string, not a boolean, so a caller must compare its text to decide success, with
     * msg holding the matching message.
     */
    String succ;
    /**
     * Null until setTimeconfig is called or the field is written directly; callers must check
     * before iterating.
     */
    ArrayList<TimeConfig> timeconfig;
    String week;

    public String getAm_e() {
        return am_e;
    }

    public void setAm_e(String am_e) {
        this.am_e = am_e;
    }

    public String getAm_s() {
        return am_s;
    }

    public void setAm_s(String am_s) {
        this.am_s = am_s;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPm_e() {
        return pm_e;
    }

    public void setPm_e(String pm_e) {
        this.pm_e = pm_e;
    }

    public String getPm_s() {
        return pm_s;
    }

    public void setPm_s(String pm_s) {
        this.pm_s = pm_s;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getSucc() {
        return succ;
    }

    public void setSucc(String succ) {
        this.succ = succ;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<TimeConfig> getTimeconfig() {
        return timeconfig;
    }

    /**
     * Stores the given list reference rather than a copy, so later changes to that list show
     * through getTimeconfig.
     */
    public void setTimeconfig(ArrayList<TimeConfig> timeconfig) {
        this.timeconfig = timeconfig;
    }

    /**
     * Non-static inner class: each slot keeps a reference to its enclosing YuYueTime, and
     * serializing a slot also writes that day object.
     */
    public class TimeConfig implements Serializable{
        String bizid;
        /**
         * count and yymax are strings, so telling whether a slot is full means parsing both; a
         * null or non-numeric value breaks that comparison in the caller.
         */
        String count;
        /**
         * status and yuyue_status are separate strings; nothing here derives one from the other or
         * keeps them consistent.
         */
        String status;
        String yuyue_status;

        public String getYuyue_status() {
            return yuyue_status;
        }

        public void setYuyue_status(String yuyue_status) {
            this.yuyue_status = yuyue_status;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getYyetime() {
            return yyetime;
        }

        public void setYyetime(String yyetime) {
            this.yyetime = yyetime;
        }

        public String getYymax() {
            return yymax;
        }

        public void setYymax(String yymax) {
            this.yymax = yymax;
        }

        public String getYystime() {
            return yystime;
        }

        public void setYystime(String yystime) {
            this.yystime = yystime;
        }

        public String getBizid() {
            return bizid;
        }

        public void setBizid(String bizid) {
            this.bizid = bizid;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        /**
         * yystime and yyetime are slot bounds stored as text, with no check that they lie inside
         * the day's am or pm range.
         */
        String yyetime;
        String  yymax;
        String yystime;
    }
}
