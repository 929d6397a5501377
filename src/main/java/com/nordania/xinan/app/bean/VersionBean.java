/*
 * Describes one app version: an int versionCode, the version name in versions, a versionsUrl, a
 * description and an md5File string. Each has a plain getter and setter, and the class does no
 * download, hashing or comparison itself.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class VersionBean implements Serializable {

	/**
	 * versions : 版本号
	 * versionsUrl : url地址
	 * versionsDescribe : 版本介绍
	 */
	int versionCode;
	/**
	 * md5File is only stored and returned; no digest is computed or checked here.
	 */
	String md5File;
	String versions;
	String versionsUrl;
	String versionsDescribe;

	/**
	 * versionCode reads 0 when never set; it and the text in versions are separate fields that
	 * nothing here keeps in step.
	 */
	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getMd5File() {
		return md5File;
	}

	public void setMd5File(String md5File) {
		this.md5File = md5File;
	}

	public void setVersions(String versions) {
		this.versions = versions;
	}

	public void setVersionsUrl(String versionsUrl) {
		this.versionsUrl = versionsUrl;
	}

	public void setVersionsDescribe(String versionsDescribe) {
		this.versionsDescribe = versionsDescribe;
	}

	public String getVersions() {
		return versions;
	}

	public String getVersionsUrl() {
		return versionsUrl;
	}

	public String getVersionsDescribe() {
		return versionsDescribe;
	}
}
