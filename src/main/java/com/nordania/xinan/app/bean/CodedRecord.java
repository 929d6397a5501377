/*
 * Holds a numeric code with a title and a note; the constructor sets all three, setters can
 * replace each later, and nothing checks or derives the values.
 */
package com.nordania.xinan.app.bean;

public class CodedRecord {

	int code;
	String title;
	String note;

	public CodedRecord(int code, String title, String note) {
		super();
		this.code = code;
		this.title = title;
		this.note = note;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getCode() {
		return code;
	}

	public String getTitle() {
		return title;
	}

}
