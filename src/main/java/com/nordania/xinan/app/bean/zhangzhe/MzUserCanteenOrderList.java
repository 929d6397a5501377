/*
 * Holds a list of canteen order summaries together with a shared image root path, exposed through
 * getters only. Each MzUserCanteenOrderItem mirrors most of the fields of
 * MzUserCanteenOrderDetail's bean. It stores detail, cost and product_num as strings and documents
 * a different set of status codes. The item is a non-static inner class, so serializing one item
 * also writes the enclosing MzUserCanteenOrderList and, through its list field, every sibling
 * item.
 */
package com.nordania.xinan.app.bean.zhangzhe;

import java.io.Serializable;
import java.util.ArrayList;

public class MzUserCanteenOrderList implements Serializable {
    String imageRootPath;
    /**
     * Null until assigned. There is no setter, so only code in this package can fill it directly,
     * and callers should check for null before iterating.
     */
    ArrayList<MzUserCanteenOrderItem> list;

    public String getImageRootPath() {
        return imageRootPath;
    }

    public ArrayList<MzUserCanteenOrderItem> getList() {
        return list;
    }

    /**
     * Summary row for one order. No constructor is declared, so fields start as null or 0 until
     * the setters run, and creating one needs an enclosing list object, as in outerList.new
     * MzUserCanteenOrderItem().
     */
    public class MzUserCanteenOrderItem implements Serializable {
        private int id;
        /**
         * These codes run from 3 to 7 and differ from the 0, 1, 2, -1 and -2 documented for
         * MzUserCanteenOrderDetail's bean, so one bean's status table cannot be reused for the
         * other. An item left unset reads 0, which is not one of the codes listed here.
         */
        private int status;//订单状态,7-已送达，3-走向就餐点，4-已到就餐点，5-已离开就餐点，6-开始配送
        private String code;
        /**
         * A single String here, whereas the detail bean keeps an ArrayList of DetailBean. This
         * class never parses it.
         */
        private String detail;
        private String payremarks;
        private String createtime;
        private String ordername;
        private String mobile;
        private String address;
        /**
         * Coordinates are kept as text. Parse them, for example with Double.parseDouble, before
         * computing distances; null or non-numeric text throws.
         */
        private String longitude;
        private String latitude;
        /**
         * Has a getter but no setter, so it stays 0.0 unless the private field is written
         * directly.
         */
        private double money;
        private String service_time;
        private String canteen_name;
        private String canteen_address;
        private String first_phone;
        private String canteen_longitude;
        private String canteen_latitude;
        private String canteen_pic;
        private int type;
        private int canteent_id;
        private String juli;
        private String userpic;
        /**
         * Text here but a double in the detail bean, and it has no setter. For example, "8.50"
         * must go through Double.parseDouble to become 8.5, and null or non-numeric text throws.
         */
        private String cost;
        private String product_name;
        /**
         * Converting it to a count needs Integer.parseInt, so "3" becomes 3, while null or
         * non-numeric text throws NumberFormatException.
         */
        private String product_num;
        /**
         * Package-private with a getter only, and a String as in the detail bean, so compare it
         * with equals.
         */
        String comment_status;

        public String getComment_status() {
            return comment_status;
        }

        private int advanceduser;
        private String time;

        public String getCost() {
            return cost;
        }

        public void setId(int v) {
            this.id = v;
        }

        public int getId() {
            return this.id;
        }

        public void setCode(String v) {
            this.code = v;
        }

        public String getCode() {
            return this.code;
        }

        public void setPayremarks(String v) {
            this.payremarks = v;
        }

        public String getPayremarks() {
            return this.payremarks;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getCreatetime() {
            return this.createtime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return this.status;
        }

        public void setOrdername(String ordername) {
            this.ordername = ordername;
        }

        public String getOrdername() {
            return this.ordername;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return this.mobile;
        }

        public void setAddress(String v) {
            this.address = v;
        }

        public String getAddress() {
            return this.address;
        }

        public void setLongitude(String v) {
            this.longitude = v;
        }

        public String getLongitude() {
            return this.longitude;
        }

        public void setLatitude(String v) {
            this.latitude = v;
        }

        public String getLatitude() {
            return this.latitude;
        }

        public double getMoney() {
            return money;
        }

        public void setService_time(String service_time) {
            this.service_time = service_time;
        }

        public String getService_time() {
            return this.service_time;
        }

        public void setCanteen_name(String canteen_name) {
            this.canteen_name = canteen_name;
        }

        public String getCanteen_name() {
            return this.canteen_name;
        }

        public void setCanteen_address(String v) {
            this.canteen_address = v;
        }

        public String getCanteen_address() {
            return this.canteen_address;
        }

        public void setFirst_phone(String v) {
            this.first_phone = v;
        }

        public String getFirst_phone() {
            return this.first_phone;
        }

        public void setCanteen_longitude(String v) {
            this.canteen_longitude = v;
        }

        public String getCanteen_longitude() {
            return this.canteen_longitude;
        }

        public void setCanteen_latitude(String v) {
            this.canteen_latitude = v;
        }

        public String getCanteen_latitude() {
            return this.canteen_latitude;
        }

        public void setCanteen_pic(String v) {
            this.canteen_pic = v;
        }

        public String getCanteen_pic() {
            return this.canteen_pic;
        }

        public void setType(int v) {
            this.type = v;
        }

        public int getType() {
            return this.type;
        }

        public void setDetail(String v) {
            this.detail = v;
        }

        public String getDetail() {
            return this.detail;
        }

        public void setCanteent_id(int v) {
            this.canteent_id = v;
        }

        public int getCanteent_id() {
            return this.canteent_id;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }

        public String getJuli() {
            return this.juli;
        }

        public void setUserpic(String v) {
            this.userpic = v;
        }

        public String getUserpic() {
            return this.userpic;
        }

        public void setProduct_name(String v) {
            this.product_name = v;
        }

        public String getProduct_name() {
            return this.product_name;
        }

        public void setProduct_num(String v) {
            this.product_num = v;
        }

        public String getProduct_num() {
            return this.product_num;
        }

        public void setAdvanceduser(int v) {
            this.advanceduser = v;
        }

        public int getAdvanceduser() {
            return this.advanceduser;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTime() {
            return this.time;
        }
    }

}
