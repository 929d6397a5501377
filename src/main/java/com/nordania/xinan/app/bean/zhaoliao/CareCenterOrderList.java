/*
 * Holds a page of orders: one shared image root path plus a list of order entries, each carrying
 * its own list of line items. The entry and item types are non-static inner classes, so they need
 * an enclosing CareCenterOrderList to be created, and serializing one also writes that enclosing
 * object. The classes only store and return values, with no checks or derived data. The entry
 * repeats the order fields of CareCenterOrderDetail.Bean and adds juli, but its types are separate
 * from those, so objects cannot be passed between the two.
 */
package com.nordania.xinan.app.bean.zhaoliao;

import java.io.Serializable;
import java.util.ArrayList;

public class CareCenterOrderList implements Serializable {

    /**
     * Applies to the whole list, and nothing here joins it with the pic or canteen_pic values of
     * the entries.
     */
    private String imageRootPath;
    /**
     * Stays null until setList runs, and getList returns this same list, not a copy.
     */
    private ArrayList<CareCenterOrderListBean> list;

    public void setImageRootPath(String imageRootPath) {
        this.imageRootPath = imageRootPath;
    }

    public String getImageRootPath() {
        return imageRootPath;
    }

    public void setList(ArrayList<CareCenterOrderListBean> list) {
        this.list = list;
    }

    public ArrayList<CareCenterOrderListBean> getList() {
        return list;
    }

    /**
     * One order in the list, in which strings default to null and ints to 0 until set.
     */
    public class CareCenterOrderListBean implements Serializable{
        private int id;
        private String code;
        private String payremarks;
        private String createtime;
        /**
         * Readable through getCost but with no setter, so only same-package code or reflection
         * fills it. It is a String while money is an int, and nothing here relates them.
         */
        private String cost;
        private int status;
        private String ordername;
        private String mobile;
        private String address;
        private String longitude;
        private String latitude;
        private int money;
        private String canteen_name;
        private String canteen_address;
        private String first_phone;
        private String canteen_longitude;
        private String canteen_latitude;
        private String canteen_pic;
        private int type;
        private String service_time;
        private int canteent_id;
        /**
         * Stays null until setDetail runs, and it is handed over and returned by reference.
         */
        private ArrayList<Detail> detail;
        /**
         * comment_status and juli are package-private with getters only, and juli is a String here
         * as in CareCenterOrderDetail.CareCenter, not the int used in CareCenterList.
         */
        String comment_status;
        String juli;

        public String getComment_status() {
            return comment_status;
        }

        public String getJuli() {
            return juli;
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

        public String getCost() {
            return cost;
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

        public void setDetail(ArrayList<Detail> detail) {
            this.detail = detail;
        }

        public ArrayList<Detail> getDetail() {
            return detail;
        }

        public void setCanteent_id(int canteent_id) {
            this.canteent_id = canteent_id;
        }

        public int getCanteent_id() {
            return canteent_id;
        }

    }

    /**
     * A separate type from CareCenterOrderDetail.Detail despite the same simple name, and it has
     * no explain, content or notice fields, so one cannot stand in for the other.
     */
    public class Detail implements Serializable {
        private String name;
        private String pic;
        private int num;
        /**
         * Held as a double, yet setPrice takes an int and widens it: setPrice(25) gives getPrice()
         * == 25.0, so fractional prices cannot be set through it.
         */
        private double price;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic() {
            return pic;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getNum() {
            return num;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public double getPrice() {
            return price;
        }
    }
}
