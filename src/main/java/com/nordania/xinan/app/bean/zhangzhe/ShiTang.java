/*
 * Read-only holder of the canteen's three text fields; with no setters they are filled by
 * reflection, and any field missing from the reply stays null.
 */
package com.nordania.xinan.app.bean.zhangzhe;

import java.io.Serializable;

/**
 * The staff member's canteen: name, address and description.
 */
public class ShiTang implements Serializable {
    private String name;
    private String address;
    private String explain;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getExplain() {
        return explain;
    }
}
