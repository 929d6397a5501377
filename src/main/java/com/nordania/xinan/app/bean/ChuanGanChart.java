/*
 * Mutable record with the same five uppercase String fields as the read-only ChuanGan plus chart
 * values: typename, an int errcount, a color string, an int counttype, a type string and an int
 * colorRes. Every field has a plain getter and setter with no checks, so any value, including null
 * or a negative count, is stored as given.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class ChuanGanChart implements Serializable {

	String STATUS;
	String ADDR;
	String NAME;
	String CREATEDATE;
	String PIC;

	String typename;
	int errcount;
	String color;
    int counttype;
	String type;

	public int getColorRes() {
		return colorRes;
	}

	public void setColorRes(int colorRes) {
		this.colorRes = colorRes;
	}

	/**
	 * Kept apart from the color String; nothing here converts one into the other, and it stays 0
	 * until setColorRes is called.
	 */
	int colorRes;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getCounttype() {
		return counttype;
	}

	public void setCounttype(int counttype) {
		this.counttype = counttype;
	}

	public int getErrcount() {
		return errcount;
	}

	public void setErrcount(int errcount) {
		this.errcount = errcount;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public String getADDR() {
		return ADDR;
	}

	public void setADDR(String ADDR) {
		this.ADDR = ADDR;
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


}
