/*
 * Wraps a list of TypeListItem entries and exposes it only through a getter, so the list is filled
 * by package code or reflective field access. Each item is a mutable set of strings plus two
 * booleans, reached through plain get and set pairs. TypeListItem is an inner class, so building
 * one needs a TypeList instance, and serializing an item also writes its enclosing TypeList.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TypeList implements Serializable {
	ArrayList<TypeListItem> ConvenientTypeList;
	public class TypeListItem implements Serializable {
		private String employid_base;
		private boolean limitFlag;
		/**
		 * The page and limit values are held as Strings, so any arithmetic on them needs parsing,
		 * and the caller must handle a null or non-numeric value.
		 */
		private String limitNum;
		private String limitSize;
		private String limitStart;
		private String page;
		private String sort;
		private String id;
		private String operate;
		private String updatesql;
		private String name;
		private String selectsql;
		private String pic;
		private String picmap;
		private String ids;
		private String searchAction;
		
		boolean isCheck;//为了区分是否是分类号码

		/**
		 * Defaults to false for each new item and changes only through setCheck.
		 */
		public boolean isCheck() {
			return isCheck;
		}
		public void setCheck(boolean isCheck) {
			this.isCheck = isCheck;
		}
		public void setId(String id){
			this.id=id;
		}
		public String getId(){
			return id;
		}

		public void setName(String name){
			this.name=name;
		}
		public String getName(){
			return name;
		}
		public void setPic(String pic){
			this.pic=pic;
		}
		public String getPic(){
			return pic;
		}
		public void setPicmap(String picmap){
			this.picmap=picmap;
		}
		public String getPicmap(){
			return picmap;
		}
		public void setSort(String sort){
			this.sort=sort;
		}
		public String getSort(){
			return sort;
		}
		public void setPage(String page){
			this.page=page;
		}
		public String getPage(){
			return page;
		}
		public void setLimitStart(String limitStart){
			this.limitStart=limitStart;
		}
		public String getLimitStart(){
			return limitStart;
		}
		public void setLimitSize(String limitSize){
			this.limitSize=limitSize;
		}
		public String getLimitSize(){
			return limitSize;
		}
		public void setLimitNum(String limitNum){
			this.limitNum=limitNum;
		}
		public String getLimitNum(){
			return limitNum;
		}
		public void setLimitFlag(boolean limitFlag){
			this.limitFlag=limitFlag;
		}
		public boolean getLimitFlag(){
			return limitFlag;
		}
		public void setEmployid_base(String employid_base){
			this.employid_base=employid_base;
		}
		public String getEmployid_base(){
			return employid_base;
		}
		public void setIds(String ids){
			this.ids=ids;
		}
		public String getIds(){
			return ids;
		}
		public void setSearchAction(String searchAction){
			this.searchAction=searchAction;
		}
		public String getSearchAction(){
			return searchAction;
		}
		
		/**
		 * These three fields are declared between accessors; their position in the class does not
		 * change how any accessor behaves.
		 */
		private String flag_base;
		public void setFlag_base(String flag_base){
			this.flag_base=flag_base;
		}
		public String getFlag_base(){
			return flag_base;
		}
		private String flag_int;
		public void setFlag_int(String flag_int){
			this.flag_int=flag_int;
		}
		public String getFlag_int(){
			return flag_int;
		}
		private String system_time;
		public void setSystem_time(String system_time){
			this.system_time=system_time;
		}
		public String getSystem_time(){
			return system_time;
		}
		public void setOperate(String operate){
			this.operate=operate;
		}
		public String getOperate(){
			return operate;
		}
		public void setSelectsql(String selectsql){
			this.selectsql=selectsql;
		}
		public String getSelectsql(){
			return selectsql;
		}
		public void setUpdatesql(String updatesql){
			this.updatesql=updatesql;
		}
		public String getUpdatesql(){
			return updatesql;
		}
	}
	/**
	 * Returns the stored list itself, so callers that add or remove items change this TypeList; it
	 * is null until the field is assigned, and no setter is declared.
	 */
	public ArrayList<TypeListItem> getConvenientTypeList(){
		return ConvenientTypeList;
	}
}
