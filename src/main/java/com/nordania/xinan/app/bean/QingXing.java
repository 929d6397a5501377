/*
 * Holds one record with codes, a name, a type and three lists of nested records, plus flags the
 * caller toggles; all state lives in mutable fields read and written through plain accessors.
 * ZhiNan, WenTi and CaiLiao are inner, not static, classes, so each instance is created through an
 * existing QingXing, as in outer.new WenTi(), and keeps a hidden reference to it. Serializing a
 * nested record with Java serialization therefore also writes its enclosing QingXing, which works
 * because QingXing is Serializable too.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QingXing implements Serializable{
	String qx_code;//清醒编码
	String item_code;//事项编码
	String qx_name;//清醒名称
	ArrayList<ZhiNan> zhinan;//清醒指南
	String type;//清醒类型
	ArrayList<WenTi> wentin;
	ArrayList<CaiLiao> cailiao;
	String app_key;
	String bizid;
    /**
     * No setter exists for is_mp or mp_url, so only code in this package or reflective field
     * access gives them values; an unset is_mp reads 0.
     */
    int is_mp;//是否支持跳转码云
    String mp_url;
    
    
    public int getIs_mp() {
		return is_mp;
	}
	public String getMp_url() {
		return mp_url;
	}
	public String getApp_key() {
		return app_key;
	}
	public void setApp_key(String app_key) {
		this.app_key = app_key;
	}
	public String getBizid() {
		return bizid;
	}
	public void setBizid(String bizid) {
		this.bizid = bizid;
	}
	public String getSuit_online() {
		return suit_online;
	}
	public void setSuit_online(String suit_online) {
		this.suit_online = suit_online;
	}
	String suit_online;

	/**
	 * Starts false on each new instance, and the field is not transient, so its current value
	 * travels with a serialized copy.
	 */
	boolean isChoice=false;//是否点评选中

	public String getQx_code() {
		return qx_code;
	}
	public void setQx_code(String qx_code) {
		this.qx_code = qx_code;
	}
	public String getItem_code() {
		return item_code;
	}
	public void setItem_code(String item_code) {
		this.item_code = item_code;
	}
	public String getQx_name() {
		return qx_name;
	}
	public void setQx_name(String qx_name) {
		this.qx_name = qx_name;
	}
	/**
	 * Returns the stored list itself, not a copy, and it may be null if nothing assigned it;
	 * changes the caller makes to the list change this record.
	 */
	public ArrayList<ZhiNan> getZhinan() {
		return zhinan;
	}
	public void setZhinan(ArrayList<ZhiNan> zhinan) {
		this.zhinan = zhinan;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public ArrayList<WenTi> getWentin() {
		return wentin;
	}
	public void setWentin(ArrayList<WenTi> wentin) {
		this.wentin = wentin;
	}
	public ArrayList<CaiLiao> getCailiao() {
		return cailiao;
	}
	public void setCailiao(ArrayList<CaiLiao> cailiao) {
		this.cailiao = cailiao;
	}
	public boolean isChoice() {
		return isChoice;
	}
	public void setChoice(boolean isChoice) {
		this.isChoice = isChoice;
	}
	/**
	 * isOpen starts false for each new entry and changes only through setOpen.
	 */
	public class ZhiNan implements Serializable{
		boolean isOpen=false;
		String name;
		String value;
		String pic;
		public String getPic() {
			return pic;
		}
		public void setPic(String pic) {
			this.pic = pic;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
		public boolean isOpen() {
			return isOpen;
		}
		public void setOpen(boolean isOpen) {
			this.isOpen = isOpen;
		}
	}
	
	public class WenTi implements Serializable{
		boolean isOpen=false;
		String QUESTION;
		String ANSWER;
		public boolean isOpen() {
			return isOpen;
		}
		public void setOpen(boolean isOpen) {
			this.isOpen = isOpen;
		}
		public String getQUESTION() {
			return QUESTION;
		}
		/**
		 * The parameter differs from QUESTION only by case, so the bare assignment reaches the
		 * field; if the parameter were given the field's exact name, the line would assign it to
		 * itself unless written with this.
		 */
		public void setQUESTION(String qUESTION) {
			QUESTION = qUESTION;
		}
		public String getANSWER() {
			return ANSWER;
		}
		public void setANSWER(String aNSWER) {
			ANSWER = aNSWER;
		}
	}

	/**
	 * Every field is a String and null until set, and each setter relies on the same case-only
	 * difference between parameter and field.
	 */
	public class CaiLiao implements Serializable{
		String FILE_NAME;
		String REQUIREMENTS;
		String FILE_URL;
		String NAME;
		String CODE;
		String SAMPLE_FILE;
		String SAMPLE_FILE_NAME;
		public String getFILE_NAME() {
			return FILE_NAME;
		}
		public void setFILE_NAME(String fILE_NAME) {
			FILE_NAME = fILE_NAME;
		}
		public String getSAMPLE_FILE() {
			return SAMPLE_FILE;
		}
		public void setSAMPLE_FILE(String sAMPLE_FILE) {
			SAMPLE_FILE = sAMPLE_FILE;
		}
		public String getSAMPLE_FILE_NAME() {
			return SAMPLE_FILE_NAME;
		}
		public void setSAMPLE_FILE_NAME(String sAMPLE_FILE_NAME) {
			SAMPLE_FILE_NAME = sAMPLE_FILE_NAME;
		}
		public String getCODE() {
			return CODE;
		}
		public void setCODE(String cODE) {
			CODE = cODE;
		}
		public String getNAME() {
			return NAME;
		}
		public void setNAME(String nAME) {
			NAME = nAME;
		}
		public String getFILE_URL() {
			return FILE_URL;
		}
		public void setFILE_URL(String fILE_URL) {
			FILE_URL = fILE_URL;
		}
		public String getREQUIREMENTS() {
			return REQUIREMENTS;
		}
		public void setREQUIREMENTS(String rEQUIREMENTS) {
			REQUIREMENTS = rEQUIREMENTS;
		}
	}
}
