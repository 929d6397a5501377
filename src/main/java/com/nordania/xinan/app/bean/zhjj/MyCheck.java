/*
 * Holds one record of twenty-three String fields as a mutable Serializable bean, reached through
 * getters and setters that store and return values unchanged. Every field is a String, including
 * grade, safelevel and wentilist, whereas ZhengGai keeps grade and safelevel as int and wentilist
 * as String[]. Moving data between these classes therefore needs explicit parsing or splitting,
 * and none of the classes does it. Fields are package-private, so code in the same package can
 * also set them without going through the setters.
 */
package com.nordania.xinan.app.bean.zhjj;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the field set; adding, removing or
 * retyping any field here makes previously serialized MyCheck objects fail to deserialize with
 * InvalidClassException.
 */
public class MyCheck implements Serializable{
    String table_id;
    String grade;
    /**
     * wenti1 to wenti5 are five separate fields rather than an array, so code that walks them has
     * to call each getter by name, and nothing here ties them to the list or wentilist fields
     * below.
     */
    String wenti1;
    String wenti2;
    String wenti3;
    String wenti4;
    String wenti5;
    String opinion;
    String code;
    String user_sign;
    String expert_sign;
    String time;
   String item_name;
    String userbaseid;
    String safelevel;
    String status;
    String change_text;
    String change_img;
    /**
     * change_text, change_img and change_time are independent; setting one leaves the others as
     * they were, so a caller updating a change must set each of them itself.
     */
    String change_time;
    String reject_reason;//整改驳回理由
    /**
     * list and wentilist are plain Strings here, while ZhengGaiInfo, which repeats most of this
     * class's fields, types wentilist as String[], so the same name carries a different shape in
     * each class and cannot be copied across by a single setter call.
     */
    String list;
    String wentilist;
    String url;//整改

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTable_id() {
        return table_id;
    }

    public void setTable_id(String table_id) {
        this.table_id = table_id;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getWenti1() {
        return wenti1;
    }

    public void setWenti1(String wenti1) {
        this.wenti1 = wenti1;
    }

    public String getWenti2() {
        return wenti2;
    }

    public void setWenti2(String wenti2) {
        this.wenti2 = wenti2;
    }

    public String getWenti3() {
        return wenti3;
    }

    public void setWenti3(String wenti3) {
        this.wenti3 = wenti3;
    }

    public String getWenti4() {
        return wenti4;
    }

    public void setWenti4(String wenti4) {
        this.wenti4 = wenti4;
    }

    public String getWenti5() {
        return wenti5;
    }

    public void setWenti5(String wenti5) {
        this.wenti5 = wenti5;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUser_sign() {
        return user_sign;
    }

    public void setUser_sign(String user_sign) {
        this.user_sign = user_sign;
    }

    public String getExpert_sign() {
        return expert_sign;
    }

    public void setExpert_sign(String expert_sign) {
        this.expert_sign = expert_sign;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getUserbaseid() {
        return userbaseid;
    }

    public void setUserbaseid(String userbaseid) {
        this.userbaseid = userbaseid;
    }

    public String getSafelevel() {
        return safelevel;
    }

    public void setSafelevel(String safelevel) {
        this.safelevel = safelevel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChange_text() {
        return change_text;
    }

    public void setChange_text(String change_text) {
        this.change_text = change_text;
    }

    public String getChange_img() {
        return change_img;
    }

    public void setChange_img(String change_img) {
        this.change_img = change_img;
    }

    public String getChange_time() {
        return change_time;
    }

    public void setChange_time(String change_time) {
        this.change_time = change_time;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getWentilist() {
        return wentilist;
    }

    public void setWentilist(String wentilist) {
        this.wentilist = wentilist;
    }
}
