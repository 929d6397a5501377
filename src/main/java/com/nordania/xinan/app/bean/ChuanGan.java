/*
 * Read-only record of five String fields, STATUS, ADDR, NAME, CREATEDATE and PIC; with no setters,
 * values arrive only through same-package code or reflection, and unset ones read as null.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class ChuanGan implements Serializable {
    String STATUS;
    String ADDR;
    String NAME;
    String CREATEDATE;
    String PIC;

    public String getSTATUS() {
        return STATUS;
    }

    public String getADDR() {
        return ADDR;
    }

    public String getNAME() {
        return NAME;
    }

    public String getCREATEDATE() {
        return CREATEDATE;
    }

    public String getPIC() {
        return PIC;
    }
}
