/*
 * Mutable record holding CL_CODE and CL_NAME with FILE_URL, FILE_NAME, STATUS, IS_NULL and
 * IS_CREATE strings, each reached through a plain getter and setter that store values unchanged.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class DZCaiLiao implements Serializable{

    /**
     * CL_CODE and CL_NAME have no initializer, so they read null until set.
     */
    String CL_CODE;
    String CL_NAME;
    /**
     * The other five fields start as empty strings, so their getters return non-null values unless
     * a setter is given null.
     */
    String FILE_URL="";
    String FILE_NAME = "";
    String STATUS = "";
    String IS_NULL = "";
    String IS_CREATE = "";

    public String getIS_CREATE() {
        return IS_CREATE;
    }

    public void setIS_CREATE(String IS_CREATE) {
        this.IS_CREATE = IS_CREATE;
    }

    public String getIS_NULL() {
        return IS_NULL;
    }

    public void setIS_NULL(String IS_NULL) {
        this.IS_NULL = IS_NULL;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getFILE_NAME() {
        return FILE_NAME;
    }

    public void setFILE_NAME(String FILE_NAME) {
        this.FILE_NAME = FILE_NAME;
    }

    public String getFILE_URL() {
        return FILE_URL;
    }

    public void setFILE_URL(String FILE_URL) {
        this.FILE_URL = FILE_URL;
    }

    public String getCL_CODE() {
        return CL_CODE;
    }

    public void setCL_CODE(String CL_CODE) {
        this.CL_CODE = CL_CODE;
    }

    public String getCL_NAME() {
        return CL_NAME;
    }

    public void setCL_NAME(String CL_NAME) {
        this.CL_NAME = CL_NAME;
    }


}
