/*
 * Describes one step of a processing flow: creator name, id, department and department id, a
 * remark, a ctime string, a zorder value, a state and logname and deptname strings. It also holds
 * an fj list of Fj entries, each with a file type, URL, time and image string. Everything is read
 * through getters only, and unset values come back as null.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BLProgress implements Serializable {

    String systemid;
    String eventid;
    String lyid;
    String creater_name;
    String creater_id;
    String creater_dept;
    String creater_deptid;
    String remark;
    String ctime;
    /**
     * zorder is a String, so ordering steps by it compares text rather than numbers unless callers
     * parse it first; for example "10" sorts before "2".
     */
    String zorder;
    String state;
    String logname;
    String deptname;
    ArrayList<Fj> fj;// 处理过程中图片
    /**
     * Returns the stored list itself, or null when no list was assigned.
     */
    public ArrayList<Fj> getFj() {
        return fj;
    }

    public String getEventid() {
        return eventid;
    }

    public String getSystemid() {
        return systemid;
    }

    public String getLogname() {
        return logname;
    }

    public String getCreater_deptid() {
        return creater_deptid;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreater_dept() {
        return creater_dept;
    }

    public String getCreater_id() {
        return creater_id;
    }

    public String getDeptname() {
        return deptname;
    }

    public String getCreater_name() {
        return creater_name;
    }

    public String getZorder() {
        return zorder;
    }

    public String getCtime() {
        return ctime;
    }

    public String getLyid() {
        return lyid;
    }

    public String getState() {
        return state;
    }

    /**
     * Non-static inner class, so each Fj holds a reference to its BLProgress and serializing an Fj
     * also writes that outer step.
     */
    public class Fj implements Serializable{
        String fileType;
        String fileUrl;
        String filetime;
        String fileimage;

        public String getFileUrl() {
            return fileUrl;
        }

        public String getFileType() {
            return fileType;
        }

        public String getFiletime() {
            return filetime;
        }

        public String getFileimage() {
            return fileimage;
        }
    }
}
