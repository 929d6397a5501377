/*
 * Holds a task record as a Serializable bean whose fields are private, each declared next to its
 * setter and getter, except EVENT_CODE, which is package-private and has a getter but no setter.
 * status is an int and defaults to 0 when never set, while every other field is a String and
 * starts as null. Nothing here validates, converts or links fields, so for example setting
 * dispose_time does not change status.
 */
package com.nordania.xinan.app.bean.zjrw;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure, and adding or
 * retyping a field makes older serialized TaskBean objects fail to deserialize.
 */
public class TaskBean implements Serializable {
    private String event_content;//事件内容

    public void setEvent_content(String event_content) {
        this.event_content = event_content;
    }

    public String getEvent_content() {
        return event_content;
    }

    private String time;

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    private String address;

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    /**
     * task_systemid and systemid are separate fields; nothing here keeps them equal or derives one
     * from the other.
     */
    private String task_systemid;

    public void setTask_systemid(String task_systemid) {
        this.task_systemid = task_systemid;
    }

    public String getTask_systemid() {
        return task_systemid;
    }

    private int status;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    private String reciveusername;

    public void setReciveusername(String reciveusername) {
        this.reciveusername = reciveusername;
    }

    public String getReciveusername() {
        return reciveusername;
    }

    private String dispose_msg;

    public void setDispose_msg(String dispose_msg) {
        this.dispose_msg = dispose_msg;
    }

    public String getDispose_msg() {
        return dispose_msg;
    }

    private String dispose_file;

    public void setDispose_file(String dispose_file) {
        this.dispose_file = dispose_file;
    }

    public String getDispose_file() {
        return dispose_file;
    }

    private String dispose_time;

    public void setDispose_time(String dispose_time) {
        this.dispose_time = dispose_time;
    }

    public String getDispose_time() {
        return dispose_time;
    }

    private String files;

    public void setFiles(String files) {
        this.files = files;
    }

    public String getFiles() {
        return files;
    }

    private String systemid;

    public void setSystemid(String systemid) {
        this.systemid = systemid;
    }

    public String getSystemid() {
        return systemid;
    }

    private String reciveuserid;

    public void setReciveuserid(String reciveuserid) {
        this.reciveuserid = reciveuserid;
    }

    public String getReciveuserid() {
        return reciveuserid;
    }

    /**
     * token is not marked transient, so it is written out with the rest of the object whenever a
     * TaskBean is serialized.
     */
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
    /**
     * EVENT_CODE can be assigned only by code in this package or through reflection; otherwise
     * getEVENT_CODE returns null.
     */
    String EVENT_CODE;

    public String getEVENT_CODE() {
        return EVENT_CODE;
    }
}
