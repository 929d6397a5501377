/*
 * Holds eleven String values as a mutable Serializable bean with one plain getter and setter per
 * field. The first eight fields repeat CheckItem's names and types exactly, and house_count,
 * manager_tel and owner follow them. There is no inheritance between the two, so turning a
 * CheckItem into a WuYeInfo means calling each setter by hand, and the three extra fields stay
 * null unless set separately.
 */
package com.nordania.xinan.app.bean.zhjj;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the JVM computes one from the field set, so adding or
 * retyping a field breaks loading of earlier serialized instances.
 */
public class WuYeInfo implements Serializable{
    String item_id;
    String item_name;
    String type;
    String item_address;
    String director_name;
    String director_phone;
    String account;
    String charge_mode;
    /**
     * house_count is kept as a String, so arithmetic or numeric sorting on it needs parsing by the
     * caller, and a null or non-numeric value is passed through unchecked.
     */
    String house_count;//户数
    String manager_tel;//物业服务电话
    String owner;//所有权单位

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getItem_address() {
        return item_address;
    }

    public void setItem_address(String item_address) {
        this.item_address = item_address;
    }

    public String getDirector_name() {
        return director_name;
    }

    public void setDirector_name(String director_name) {
        this.director_name = director_name;
    }

    public String getDirector_phone() {
        return director_phone;
    }

    public void setDirector_phone(String director_phone) {
        this.director_phone = director_phone;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCharge_mode() {
        return charge_mode;
    }

    public void setCharge_mode(String charge_mode) {
        this.charge_mode = charge_mode;
    }

    public String getHouse_count() {
        return house_count;
    }

    public void setHouse_count(String house_count) {
        this.house_count = house_count;
    }

    public String getManager_tel() {
        return manager_tel;
    }

    public void setManager_tel(String manager_tel) {
        this.manager_tel = manager_tel;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }


}
