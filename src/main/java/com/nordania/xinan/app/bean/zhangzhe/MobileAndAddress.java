/*
 * Immutable contact entry that pairs an order name with a mobile number and an address, all fixed
 * in the constructor; MzUserCanteenOrderPre keeps a list of these.
 */
package com.nordania.xinan.app.bean.zhangzhe;

import java.io.Serializable;

public class MobileAndAddress implements Serializable {
    String ordername;
    String mobile;
    String address;

    public MobileAndAddress(String ordername, String mobile, String address) {
        this.ordername = ordername;
        this.mobile = mobile;
        this.address = address;
    }

    public String getOrdername() {
        return ordername;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }
}
