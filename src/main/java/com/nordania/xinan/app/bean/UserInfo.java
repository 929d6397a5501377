/*
 * Holds one user's profile and account data as strings, two boolean flags and one int, each
 * reached through plain getters and setters that store and return values unchanged. No method
 * checks format, length or consistency between fields, so whatever a caller or a deserializer
 * writes is what later readers get.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

/**
 * Java serialization writes every field declared here, since none is transient, so the token and
 * identity numbers go into the serialized form with the rest.
 */
public class UserInfo implements Serializable{
    private String nickname;
    private String sex;
    private String headimgurl;
    /**
     * 老年人姓名
     */
    private String relname;
    /**
     * 生日
     */
    private String birthTime;
    /**
     * 用户类型
     */
    private String type;
    /**
     * 身份证号
     */
    private String creditno;
    /**
     * creditnoA and creditnoB are independent strings beside creditno; nothing here derives them
     * from it or keeps them in step with it.
     */
    private String creditnoA;
    private String creditnoB;
    /**
     * 银行卡号
     */
    private String bankno;
    /**
     * 用户电话
     */
    private String phone;
    /**
     * 自理度
     */
    private String selfdom;
    /**
     * 是否通过认证
     */
    private int isverify;
    /**
     * 地址
     */
    private String address;
    /**
     * 签约餐厅
     */
    private String canteen_id;

    /**
     * Kept as an opaque string; no set of allowed values is enforced.
     */
    private String classify;

    /**
     * Stored and returned as given; nothing here creates, checks or clears it.
     */
    private String token;


    /**
     * Defaults to false until set; it is readable both as isIs_advnced and as getIs_advnced, which
     * return the same field.
     */
    private boolean is_advnced;
    /**
     * These three advnced_ strings are independent of is_advnced: setting them does not change the
     * flag, and setting the flag to false does not clear them.
     */
    private String advnced_name;
    private String advnced_address;
    private String advnced_userphone;
    /**
     * Defaults to false; isIs_home_card and getIs_home_card both read this one field.
     */
    private boolean is_home_card;
    /**
     * These three fields have package access rather than private, so other classes in this package
     * can read or write them without the accessors.
     */
    String balance;
    String is_fuwu;
    String guanYuWoMenPage;

    public boolean isIs_advnced() {
        return is_advnced;
    }

    public boolean isIs_home_card() {
        return is_home_card;
    }

    /**
     * balance is text, so any arithmetic needs the caller to parse it; null or a non-numeric
     * string is kept as it is.
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIs_fuwu() {
        return is_fuwu;
    }

    public void setIs_fuwu(String is_fuwu) {
        this.is_fuwu = is_fuwu;
    }

    public String getGuanYuWoMenPage() {
        return guanYuWoMenPage;
    }

    public void setGuanYuWoMenPage(String guanYuWoMenPage) {
        this.guanYuWoMenPage = guanYuWoMenPage;
    }

    public String getBalance() {
        return balance;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setRelname(String relname) {
        this.relname = relname;
    }

    public String getRelname() {
        return relname;
    }

    public void setBirthTime(String birthTime) {
        this.birthTime = birthTime;
    }

    public String getBirthTime() {
        return birthTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Stored exactly as passed, with no digit or length check, so its format depends on the
     * caller.
     */
    public void setCreditno(String creditno) {
        this.creditno = creditno;
    }

    public String getCreditno() {
        return creditno;
    }

    /**
     * Stored as a string, so leading zeros survive, and no format check is applied.
     */
    public void setBankno(String bankno) {
        this.bankno = bankno;
    }

    public String getBankno() {
        return bankno;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setSelfdom(String selfdom) {
        this.selfdom = selfdom;
    }

    public String getSelfdom() {
        return selfdom;
    }

    /**
     * isverify is an int that reads 0 when never set, so an unset instance cannot be told apart
     * from one explicitly set to 0.
     */
    public void setIsverify(int isverify) {
        this.isverify = isverify;
    }

    public int getIsverify() {
        return isverify;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setCreditnoA(String creditnoA) {
        this.creditnoA = creditnoA;
    }

    public String getCreditnoA() {
        return creditnoA;
    }

    public void setCreditnoB(String creditnoB) {
        this.creditnoB = creditnoB;
    }

    public String getCreditnoB() {
        return creditnoB;
    }

    /**
     * canteen_id is a string identifier, not a number, so comparisons must be on text.
     */
    public void setCanteen_id(String canteen_id) {
        this.canteen_id = canteen_id;
    }

    public String getCanteen_id() {
        return canteen_id;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getClassify() {
        return classify;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setIs_advnced(boolean is_advnced) {
        this.is_advnced = is_advnced;
    }

    /**
     * Returns the same field as isIs_advnced; either name gives the current value.
     */
    public boolean getIs_advnced() {
        return is_advnced;
    }

    public void setIs_home_card(boolean is_home_card) {
        this.is_home_card = is_home_card;
    }

    public boolean getIs_home_card() {
        return is_home_card;
    }

    public void setAdvnced_name(String advnced_name) {
        this.advnced_name = advnced_name;
    }

    public String getAdvnced_name() {
        return advnced_name;
    }

    public void setAdvnced_userphone(String advnced_userphone) {
        this.advnced_userphone = advnced_userphone;
    }

    public String getAdvnced_userphone() {
        return advnced_userphone;
    }

    public void setAdvnced_address(String advnced_address) {
        this.advnced_address = advnced_address;
    }

    public String getAdvnced_address() {
        return advnced_address;
    }
}
