package com.nordania.xinan.app.bean.zhangzhe;

import java.io.Serializable;

/**
 * A canteen near the elder. Passed whole to the detail screen, so it stays Serializable.
 */
public class SurroundingCanteen implements Serializable {
    private String name;
    private String address;
    private String first_phone;
    private String explain;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getFirst_phone() {
        return first_phone;
    }

    public String getExplain() {
        return explain;
    }
}
