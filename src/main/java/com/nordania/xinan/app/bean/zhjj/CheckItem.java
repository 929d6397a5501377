/*
 * Holds eight String values for one entry as a mutable Serializable bean, each read and written
 * through its own getter and setter with no validation or conversion, so every field stays null
 * until set. WuYeInfo declares the same eight fields and adds three more, but the two classes
 * share no supertype, so a change made to one is not carried to the other.
 */
package com.nordania.xinan.app.bean.zhjj;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
 * removing or retyping a field makes earlier serialized copies fail to load.
 */
public class CheckItem  implements Serializable {
    /**
     * Fields have no access modifier, so any class in this package can read or write them directly
     * and bypass the setters.
     */
    String item_id;
    String item_name;
    String type;
    String item_address;
    String director_name;
    String director_phone;
    String account;
    String charge_mode;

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
}
