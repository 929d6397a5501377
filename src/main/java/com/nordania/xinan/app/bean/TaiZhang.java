/*
 * Holds one read-only record of ids, a title, a style, a time, content, file and picture strings,
 * a url and two int fields; no setters exist, so values come from package code or reflective field
 * access.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class TaiZhang implements Serializable{
	String standid;
	String standuserid;
	String standtitle;
	String standstyle;
	String insertTime;
	/**
	 * isreply and status both read 0 when never assigned.
	 */
	int isreply;
	public int getIsreply() {
		return isreply;
	}
	public String getStandid() {
		return standid;
	}
	public String getStanduserid() {
		return standuserid;
	}
	public String getStandtitle() {
		return standtitle;
	}
	public String getStandstyle() {
		return standstyle;
	}
	public String getInsertTime() {
		return insertTime;
	}
	public String getContent() {
		return content;
	}
	public String getFileurl() {
		return fileurl;
	}
	public String getPicurl() {
		return picurl;
	}
	public int getStatus() {
		return status;
	}
	public String getUrl() {
		return url;
	}
	String content;
	String fileurl;
	String picurl;
	int status;
	String url;

	
}
