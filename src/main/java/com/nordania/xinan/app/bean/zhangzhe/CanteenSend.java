package com.nordania.xinan.app.bean.zhangzhe;

import java.io.Serializable;

/**
 * A delivery person of the canteen: id, name and phone.
 */
public class CanteenSend implements Serializable {
    private String id;
    private String name;
    private String phone;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
