/*
 * Bundles a canteen entry, that canteen's products as FoodType.Food items, default contact fields,
 * a list of saved MobileAndAddress choices, and an image root path, subsidy, cost and message.
 * Everything is exposed through getters only. Fields stay null until same-package code assigns
 * them.
 */
package com.nordania.xinan.app.bean.zhangzhe;

import com.nordania.xinan.app.bean.zhjj.FoodType;

import java.io.Serializable;
import java.util.ArrayList;

public class MzUserCanteenOrderPre implements Serializable {
    String msg;
    ArrayList<FoodType.Food> canteen_product;
    String address;
    String mobile;
    /**
     * subsidy and cost are strings, so arithmetic between them, such as cost "20" minus subsidy
     * "5" giving 15.0, needs both parsed first, and a null value throws.
     */
    String subsidy;
    MzuserCanteen.MzuserCanteenItem canteen;
    ArrayList<MobileAndAddress> mobileandaddress;
    String ordername;
    String imageRootPath;
    String cost;

    public ArrayList<MobileAndAddress> getMobileandaddress() {
        return mobileandaddress;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<FoodType.Food> getCanteen_product() {
        return canteen_product;
    }

    public String getAddress() {
        return address;
    }

    public String getCost() {
        return cost;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImageRootPath() {
        return imageRootPath;
    }

    public MzuserCanteen.MzuserCanteenItem getCanteen() {
        return canteen;
    }

    public String getOrdername() {
        return ordername;
    }
}
