/*
 * Groups a canteen profile, its products as a list of FoodType entries, an image root path and a
 * subsidy value, all exposed through getters only. Canteen is a non-static inner class, so it
 * needs an enclosing MzUserCanteenProduct, and serializing it also writes that outer object
 * together with its product list.
 */
package com.nordania.xinan.app.bean.zhangzhe;

import com.nordania.xinan.app.bean.zhjj.FoodType;

import java.io.Serializable;
import java.util.ArrayList;

public class MzUserCanteenProduct implements Serializable {
    Canteen canteen;
    /**
     * Holds FoodType objects themselves, not the FoodType.Food items that MzUserCanteenOrderPre
     * lists, so the two product lists are not interchangeable.
     */
    ArrayList<FoodType> canteen_product;
    String imageRootPath;
    /**
     * Kept as text, so any sum with distribution_money or product prices needs both values parsed
     * first.
     */
    String subsidy;

    public ArrayList<FoodType> getCanteen_product() {
        return canteen_product;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public String getImageRootPath() {
        return imageRootPath;
    }

    public Canteen getCanteen() {
        return canteen;
    }
    /**
     * Every field is a String, including id, coordinates, num and distribution_money, so numeric
     * use needs parsing. Its fields match MzuserCanteen.MzuserCanteenItem plus longitude, latitude
     * and service_phone, but the two are separate types with no conversion between them.
     */
    public class Canteen implements Serializable {
        String longitude;
        String latitude;
        String name;
        String distribution_money;
        String address;
        String first;
        String first_phone;
        String explain;
        String pic;
        String comment_level;
        String id;
        String num;
        String juli;
        String service_phone;

        public String getDistribution_money() {
            return distribution_money;
        }

        public String getService_phone() {
            return service_phone;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getFirst() {
            return first;
        }

        public String getFirst_phone() {
            return first_phone;
        }

        public String getExplain() {
            return explain;
        }

        public String getPic() {
            return pic;
        }

        public String getComment_level() {
            return comment_level;
        }

        public String getNum() {
            return num;
        }

        public String getJuli() {
            return juli;
        }

        public String getId() {
            return id;
        }
    }
}
