/*
 * Mutable record for one error entry: the five uppercase fields shared with ChuanGan, plus type,
 * an int errcount, yilaodian_id, a detail string, a color string, a counttype string and an int
 * colorRes. Each getter and setter reads or writes one field directly, with no validation or
 * conversion, so null and any int value are accepted.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class ChuanGanError implements Serializable {
    String STATUS;
    String ADDR;
    String NAME;
    String CREATEDATE;
    String PIC;
    String type;
    int errcount;
    String yilaodian_id;
    String detail;
    String color;
	/**
	 * A String here, while ChuanGanChart keeps counttype as an int, so copying values between the
	 * two classes requires parsing or formatting.
	 */
	String counttype;

	public int getColorRes() {
		return colorRes;
	}

	public void setColorRes(int colorRes) {
		this.colorRes = colorRes;
	}

	/**
	 * Has no link to the color String; it stays 0 until setColorRes runs, and errcount likewise
	 * starts at 0.
	 */
	int colorRes;

	public String getCounttype() {
		return counttype;
	}

	public void setCounttype(String counttype) {
		this.counttype = counttype;
	}

	public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getYilaodian_id() {
        return yilaodian_id;
    }

    public void setYilaodian_id(String yilaodian_id) {
        this.yilaodian_id = yilaodian_id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getCREATEDATE() {
        return CREATEDATE;
    }

    public void setCREATEDATE(String CREATEDATE) {
        this.CREATEDATE = CREATEDATE;
    }

    public String getPIC() {
        return PIC;
    }

    public void setPIC(String PIC) {
        this.PIC = PIC;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getErrcount() {
        return errcount;
    }

    public void setErrcount(int errcount) {
        this.errcount = errcount;
    }

    public String getADDR() {
        return ADDR;
    }

    public void setADDR(String ADDR) {
        this.ADDR = ADDR;
    }


}
