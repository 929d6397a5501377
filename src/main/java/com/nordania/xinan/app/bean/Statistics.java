/*
 * Bundles five string values given to the constructor; the setters can replace each one later, but
 * nothing in the class reads them back.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class Statistics implements Serializable{
	
	String token;
	String machineid;
	String counttype;
	String countid;
	String phonetype;
	
	public void setToken(String token) {
		this.token = token;
	}

	public void setMachineid(String machineid) {
		this.machineid = machineid;
	}

	public void setCounttype(String counttype) {
		this.counttype = counttype;
	}

	public void setCountid(String countid) {
		this.countid = countid;
	}

	public void setPhonetype(String phonetype) {
		this.phonetype = phonetype;
	}
	/**
	 * The only constructor takes all five values in this order, so no instance can be built
	 * without supplying them.
	 */
	public Statistics(String token,String machineid,String counttype,String countid,String phonetype){
		this.token=token;
		this.machineid=machineid;
		this.counttype=counttype;
		this.countid=countid;
		this.phonetype=phonetype;
	}

}
