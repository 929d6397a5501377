/*
 * Holds a text, an image root path and a picture string as read-only fields; the class has no
 * setters, so values come from package code or reflective field access.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class SuiShouPai implements Serializable {

	String suishoupai_text;
	String imageRootPath;
	String suishoupai_pic;

	public String getSuishoupai_text() {
		return suishoupai_text;
	}

	public String getImageRootPath() {
		return imageRootPath;
	}

	public String getSuishoupai_pic() {
		return suishoupai_pic;
	}
	
}
