/*
 * Exposes four read-only strings, sign, order_no, userId and nonceStr, each of which stays null
 * unless code outside these accessors assigns it.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class TencentSign implements Serializable{
	String sign;
	String order_no;
	String userId;
	String nonceStr;
	public String getOrder_no() {
		return order_no;
	}
	public String getSign() {
		return sign;
	}
	public String getUserId() {
		return userId;
	}
	public String getNonceStr() {
		return nonceStr;
	}
}
