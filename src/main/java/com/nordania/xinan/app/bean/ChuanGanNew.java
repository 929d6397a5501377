/*
 * Read-only record of ID, CODE, ADDR, NAME and STATUS strings and a detaiList of strings, plus an
 * isOpen int that is the one field callers can change, through setIsOpen.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ChuanGanNew implements Serializable {

    String ID;
    String CODE;
    String ADDR;
    String NAME;
    String STATUS;
    /**
     * Starts at 0; setIsOpen accepts any int, with no check on its range.
     */
    int isOpen = 0;
    ArrayList<String> detaiList;

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getID() {
        return ID;
    }

    public String getCODE() {
        return CODE;
    }

    public String getADDR() {
        return ADDR;
    }

    public String getNAME() {
        return NAME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public ArrayList<String> getDetaiList() {
        return detaiList;
    }
}
