/*
 * Carries one form: an id, an image root path, fields named qx_code and item_code as in QingXing,
 * and a list of FormContent fields, each of which may hold a list of FieldDatasource options with
 * a checked flag. Both nested classes are inner, so they are built through an enclosing instance,
 * and serializing one also writes that enclosing ShiXiangTwo.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShiXiangTwo implements Serializable{

	ArrayList<FormContent> from_content;
	String from_id;
	String imageRootPath;
	String qx_code;
	String item_code;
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
	/**
	 * Returns the list itself, not a copy; it is null until setFrom_content or other code assigns
	 * the field.
	 */
	public ArrayList<FormContent> getFrom_content() {
		return from_content;
	}
	public void setFrom_content(ArrayList<FormContent> from_content) {
		this.from_content = from_content;
	}
	public String getFrom_id() {
		return from_id;
	}
	public void setFrom_id(String from_id) {
		this.from_id = from_id;
	}
	public String getImageRootPath() {
		return imageRootPath;
	}
	public void setImageRootPath(String imageRootPath) {
		this.imageRootPath = imageRootPath;
	}

	public class FormContent implements Serializable{
		
		String FIELD_TYPE;
		ArrayList<FieldDatasource> FIELD_DATASOURCE;
		/**
		 * Length and required flag are kept as Strings, so any size check or boolean test needs
		 * the caller to parse them and to handle a null or non-numeric value there.
		 */
		String FIELD_LENGTH;
		String FIELD_ID;
		String FIELD_REQUIRED;
		String FIELD_NAME;
		String FIELD_VALUE;
		public String getFIELD_LENGTH() {
			return FIELD_LENGTH;
		}
		public void setFIELD_LENGTH(String fIELD_LENGTH) {
			FIELD_LENGTH = fIELD_LENGTH;
		}
		public String getFIELD_TYPE() {
			return FIELD_TYPE;
		}
		public void setFIELD_TYPE(String fIELD_TYPE) {
			FIELD_TYPE = fIELD_TYPE;
		}
		public ArrayList<FieldDatasource> getFIELD_DATASOURCE() {
			return FIELD_DATASOURCE;
		}
		public void setFIELD_DATASOURCE(ArrayList<FieldDatasource> fIELD_DATASOURCE) {
			FIELD_DATASOURCE = fIELD_DATASOURCE;
		}
		public String getFIELD_NAME() {
			return FIELD_NAME;
		}
		public void setFIELD_NAME(String fIELD_NAME) {
			FIELD_NAME = fIELD_NAME;
		}
		public String getFIELD_REQUIRED() {
			return FIELD_REQUIRED;
		}
		public void setFIELD_REQUIRED(String fIELD_REQUIRED) {
			FIELD_REQUIRED = fIELD_REQUIRED;
		}
		public String getFIELD_ID() {
			return FIELD_ID;
		}
		public void setFIELD_ID(String fIELD_ID) {
			FIELD_ID = fIELD_ID;
		}
		public String getFIELD_VALUE() {
			return FIELD_VALUE;
		}
		public void setFIELD_VALUE(String fIELD_VALUE) {
			FIELD_VALUE = fIELD_VALUE;
		}
		
	}
	
	public class FieldDatasource implements Serializable{
		/**
		 * Starts false for each option; setCheck is the only accessor that changes it.
		 */
		boolean isCheck=false;
		public boolean isCheck() {
			return isCheck;
		}
		public void setCheck(boolean isCheck) {
			this.isCheck = isCheck;
		}
		String NAME;
		String CODE;
		public String getNAME() {
			return NAME;
		}
		public void setNAME(String nAME) {
			NAME = nAME;
		}
		public String getCODE() {
			return CODE;
		}
		public void setCODE(String cODE) {
			CODE = cODE;
		}
		
	}
}
