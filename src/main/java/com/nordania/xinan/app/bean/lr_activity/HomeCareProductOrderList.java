/*
 * Holds a list of HomeCareProductOrderListItem order records and one imageRootPath string for the
 * whole list. Each item has the same field names and types as HomeCareProductOrderDetailBean, and
 * likewise offers no setter for cost. Unlike that detail wrapper, this container has public
 * setters for both of its fields. Items are non-static inner instances, so they need an enclosing
 * list object and serialize along with it.
 */
package com.nordania.xinan.app.bean.lr_activity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Default Java serialization writes the fields one by one, so the list, every item in it and each
 * item's enclosing instance all go into the stream together.
 */
public class HomeCareProductOrderList implements Serializable{
    private String imageRootPath;
    /**
     * Null until setList. getList returns the same ArrayList, so adding or removing through it
     * changes this object's contents.
     */
    private ArrayList<HomeCareProductOrderListItem> list;

    public void setImageRootPath(String imageRootPath) {
        this.imageRootPath = imageRootPath;
    }

    public String getImageRootPath() {
        return imageRootPath;
    }

    public void setList(ArrayList<HomeCareProductOrderListItem> list) {
        this.list = list;
    }

    public ArrayList<HomeCareProductOrderListItem> getList() {
        return list;
    }

    /**
     * Every field is private. Apart from cost, each has a matching setter that stores its argument
     * unchanged.
     */
    public class HomeCareProductOrderListItem implements Serializable {
        private int id;
        private String code;
        private String payremarks;
        /**
         * createtime, service_time and time are Strings kept as given. No format is checked, so
         * String comparison orders them correctly only when they share one fixed-width layout.
         */
        private String createtime;
        /**
         * Has only a getter, so it stays null unless set by reflection or by code within
         * HomeCareProductOrderList. money below is a separate int.
         */
        private String cost;
        /**
         * status and type accept any int. The class maps none of them to a meaning, and an unset
         * one reads 0.
         */
        private int status;
        private String ordername;
        private String mobile;
        private String address;
        /**
         * The order location and the canteen location are separate String pairs. Neither is
         * parsed, so null or non-numeric text is stored and returned as is.
         */
        private String longitude;
        private String latitude;
        /**
         * An int amount: whole numbers only, defaulting to 0 and accepting negatives.
         */
        private int money;
        private String service_time;
        private String canteen_name;
        private String canteen_address;
        private String first_phone;
        private String canteen_longitude;
        private String canteen_latitude;
        private String canteen_pic;
        private int type;
        private String detail;
        /**
         * The accessors follow this spelling, getCanteent_id and setCanteent_id, so lookups by
         * property name must use canteent_id.
         */
        private int canteent_id;
        /**
         * juli is text here. Callers sorting by it as a number must parse it first, since String
         * order puts "10" before "9".
         */
        private String juli;
        private String userpic;
        private String product_name;
        /**
         * product_num and advanceduser read 0 when never set, which looks the same as an explicit
         * 0.
         */
        private int product_num;
        private int advanceduser;
        private String time;

        public String getCost() {
            return cost;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setPayremarks(String payremarks) {
            this.payremarks = payremarks;
        }

        public String getPayremarks() {
            return payremarks;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getCreatetime() {
            return createtime;
        }


        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setOrdername(String ordername) {
            this.ordername = ordername;
        }

        public String getOrdername() {
            return ordername;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public int getMoney() {
            return money;
        }

        public void setService_time(String service_time) {
            this.service_time = service_time;
        }

        public String getService_time() {
            return service_time;
        }

        public void setCanteen_name(String canteen_name) {
            this.canteen_name = canteen_name;
        }

        public String getCanteen_name() {
            return canteen_name;
        }

        public void setCanteen_address(String canteen_address) {
            this.canteen_address = canteen_address;
        }

        public String getCanteen_address() {
            return canteen_address;
        }

        public void setFirst_phone(String first_phone) {
            this.first_phone = first_phone;
        }

        public String getFirst_phone() {
            return first_phone;
        }

        public void setCanteen_longitude(String canteen_longitude) {
            this.canteen_longitude = canteen_longitude;
        }

        public String getCanteen_longitude() {
            return canteen_longitude;
        }

        public void setCanteen_latitude(String canteen_latitude) {
            this.canteen_latitude = canteen_latitude;
        }

        public String getCanteen_latitude() {
            return canteen_latitude;
        }

        public void setCanteen_pic(String canteen_pic) {
            this.canteen_pic = canteen_pic;
        }

        public String getCanteen_pic() {
            return canteen_pic;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getDetail() {
            return detail;
        }

        public void setCanteent_id(int canteent_id) {
            this.canteent_id = canteent_id;
        }

        public int getCanteent_id() {
            return canteent_id;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }

        public String getJuli() {
            return juli;
        }

        public void setUserpic(String userpic) {
            this.userpic = userpic;
        }

        public String getUserpic() {
            return userpic;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_num(int product_num) {
            this.product_num = product_num;
        }

        public int getProduct_num() {
            return product_num;
        }

        public void setAdvanceduser(int advanceduser) {
            this.advanceduser = advanceduser;
        }

        public int getAdvanceduser() {
            return advanceduser;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTime() {
            return time;
        }
    }
}
