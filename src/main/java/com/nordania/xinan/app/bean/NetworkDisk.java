/*
 * Describes one stored file with eight String attributes, each with a getter and a setter, plus an
 * isCheck selection flag. Setters store values unchanged, and nothing here validates the fields or
 * relates them to each other.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class NetworkDisk implements Serializable {

    String UUID;
    String DOCID;
    String FILE_URL;
    String FILE_FROM;
    String CODE;
    String FILE_NAME;
    String FILE_TYPE;
    String INSERT_TIME;

    /**
     * Starts false on every new instance. It is not transient, so Java serialization keeps it with
     * the file data and a deserialized object retains its checked state.
     */
    boolean isCheck = false;

    /**
     * The boolean accessor pair isCheck/setCheck drops the field's "is" prefix in the setter name.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getINSERT_TIME() {
        return INSERT_TIME;
    }

    public void setINSERT_TIME(String INSERT_TIME) {
        this.INSERT_TIME = INSERT_TIME;
    }

    public String getFILE_TYPE() {
        return FILE_TYPE;
    }

    public void setFILE_TYPE(String FILE_TYPE) {
        this.FILE_TYPE = FILE_TYPE;
    }

    public String getFILE_NAME() {
        return FILE_NAME;
    }

    public void setFILE_NAME(String FILE_NAME) {
        this.FILE_NAME = FILE_NAME;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getFILE_FROM() {
        return FILE_FROM;
    }

    public void setFILE_FROM(String FILE_FROM) {
        this.FILE_FROM = FILE_FROM;
    }

    public String getFILE_URL() {
        return FILE_URL;
    }

    public void setFILE_URL(String FILE_URL) {
        this.FILE_URL = FILE_URL;
    }

    public String getDOCID() {
        return DOCID;
    }

    public void setDOCID(String DOCID) {
        this.DOCID = DOCID;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }
}
