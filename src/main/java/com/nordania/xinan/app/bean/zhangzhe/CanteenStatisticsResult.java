/*
 * Holds two lists of statistic rows, userList and typeList, both made of the inner Result type and
 * exposed through getters only. Result is a non-static inner class, so each row needs an enclosing
 * CanteenStatisticsResult, and serializing a row also writes that enclosing object with both
 * lists.
 */
package com.nordania.xinan.app.bean.zhangzhe;

import java.io.Serializable;
import java.util.ArrayList;

public class CanteenStatisticsResult implements Serializable { //类型统计和对应食堂中的人数统计
	/**
	 * Both lists stay null until something assigns these package-private fields, so check for null
	 * before iterating.
	 */
	ArrayList<Result> userList;
	ArrayList<Result> typeList;

	public ArrayList<Result> getUserList() {
		return userList;
	}

	public ArrayList<Result> getTypeList() {
		return typeList;
	}

	public class Result implements Serializable {
		private int type;//类型 11-早餐，12-加餐，13-中餐，14-晚餐
		private int num;//数量
		private double money;//所买金额
		private int num2;//补助金额
		private String advanceduser_name;//项目名称

		public void setType(int v) {
			this.type = v;
		}

		public int getType() {
			return this.type;
		}

		public void setNum(int v) {
			this.num = v;
		}

		public int getNum() {
			return this.num;
		}

		/**
		 * The int argument is widened into the double field, so only whole amounts can be set
		 * through this method.
		 */
		public void setMoney(int v) {
			this.money = v;
		}

		public double getMoney() {
			return this.money;
		}

		public void setNum2(int v) {
			this.num2 = v;
		}

		public int getNum2() {
			return this.num2;
		}

		public void setAdvanceduser_name(String v) {
			this.advanceduser_name = v;
		}

		public String getAdvanceduser_name() {
			return this.advanceduser_name;
		}
	}
}
