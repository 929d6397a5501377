package com.nordania.xinan.app.bean;

import java.io.Serializable;

/**
 * One subsidy row of the "government subsidy" screen, built on the client from the flat
 * advancedUserPath reply: the amount, the subsidy's name and a tag (0 age allowance, 1 home care,
 * 2 canteen) that picks the row's icon and label.
 */
public class AdvancedUser implements Serializable {
    private String money;
    private String typeName;
    private int tag;

    public AdvancedUser(String money, String typeName, int tag) {
        this.money = money;
        this.typeName = typeName;
        this.tag = tag;
    }

    public String getMoney() {
        return money;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTag() {
        return tag;
    }
}
