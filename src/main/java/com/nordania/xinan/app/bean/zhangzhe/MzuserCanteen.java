/*
 * Holds a list of canteen entries with a shared image root path, exposed through getters only.
 * MzuserCanteenItem is a non-static inner class and needs an enclosing MzuserCanteen.
 * MzUserCanteenOrderPre holds one of these items, so serializing that order bean also writes the
 * item's enclosing MzuserCanteen with its whole list.
 */
package com.nordania.xinan.app.bean.zhangzhe;

import java.io.Serializable;
import java.util.ArrayList;

public class MzuserCanteen implements Serializable {
    String imageRootPath;
    /**
     * Null until assigned; with no setter, only same-package code can fill it, so check for null
     * before iterating.
     */
    ArrayList<MzuserCanteenItem> list;

    public String getImageRootPath() {
        return imageRootPath;
    }

    public ArrayList<MzuserCanteenItem> getList() {
        return list;
    }

    /**
     * Every field is a String, including id and distribution_money. For example, a
     * distribution_money of "5" must become 5.0 through Double.parseDouble before it is added to
     * an order total.
     */
    public class MzuserCanteenItem implements Serializable {
        String id;
        String name;
        String address;
        String first;
        String first_phone;
        String explain;
        String pic;
        String comment_level;
        String num;
        String juli;
        String distribution_money;

        public String getDistribution_money() {
            return distribution_money;
        }

        public String getId() {
            return id;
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
    }
}
