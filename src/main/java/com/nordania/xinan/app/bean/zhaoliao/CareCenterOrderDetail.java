/*
 * Bundles one order's data: the care center it belongs to, an image root path, the order record in
 * Bean, and that order's line items as Detail objects reached through Bean.getDetail. All four
 * nested types are non-static inner classes, so each needs an enclosing CareCenterOrderDetail
 * instance to be created, and serializing any of them also writes that enclosing object. The
 * classes only store and return values, with no validation, computation or call order beyond
 * setting a field before reading it. Several fields can be read but have no setter, so only code
 * in this package or reflection can fill them.
 */
package com.nordania.xinan.app.bean.zhaoliao;

import java.io.Serializable;
import java.util.ArrayList;

public class CareCenterOrderDetail implements Serializable {

    /**
     * Stays null until setCareCenter runs, and the getter returns the same object, so edits made
     * through it change this detail.
     */
    private CareCenter careCenter;
    /**
     * One path kept at the top level for the whole response, while the pic and canteen_pic fields
     * below are stored separately and nothing here combines them with it.
     */
    private String imageRootPath;
    private Bean bean;

    public void setCareCenter(CareCenter careCenter) {
        this.careCenter = careCenter;
    }

    public CareCenter getCareCenter() {
        return careCenter;
    }

    public void setImageRootPath(String imageRootPath) {
        this.imageRootPath = imageRootPath;
    }

    public String getImageRootPath() {
        return imageRootPath;
    }

    public void setBean(Bean bean) {
        this.bean = bean;
    }

    public Bean getBean() {
        return bean;
    }

    /**
     * The care center side of the order, whose fields stay null, or 0 for id, until set.
     */
    public class CareCenter implements Serializable {
        private String name;
        private String address;
        private String first;
        private String first_phone;
        private String explain;
        private String pic;
        private String comment_level;
        private String num;
        /**
         * A String here, unlike the int field of the same name in
         * CareCenterList.CareCenterListBean, so copying between the two needs conversion.
         */
        private String juli;
        private int id;
        private String service_phone;
        /**
         * Package-private with only a getter, so latitude and longitude are assigned by
         * same-package code or by reflection, and both are kept as strings with any numeric
         * parsing left to callers.
         */
        String latitude;
        String longitude;

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public String getFirst() {
            return first;
        }

        public void setFirst_phone(String first_phone) {
            this.first_phone = first_phone;
        }

        public String getFirst_phone() {
            return first_phone;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getExplain() {
            return explain;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic() {
            return pic;
        }

        public void setComment_level(String comment_level) {
            this.comment_level = comment_level;
        }

        public String getComment_level() {
            return comment_level;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getNum() {
            return num;
        }

        public void setJuli(String juli) {
            this.juli = juli;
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

        public void setService_phone(String service_phone) {
            this.service_phone = service_phone;
        }

        public String getService_phone() {
            return service_phone;
        }
    }

    /**
     * The order record itself, which carries the order's own address and coordinates alongside a
     * separate canteen_ set of name, address, coordinates and picture.
     */
    public class Bean implements Serializable{
        private int id;
        private String code;
        private String payremarks;
        private String createtime;
        /**
         * Has a getter but no setter, so it stays null unless same-package code or reflection
         * fills it. It is a String while money is an int, and nothing here relates the two.
         */
        private String cost;
        /**
         * status and type are plain ints with no constants or range checks here, so any value is
         * accepted and 0 is the default until set.
         */
        private int status;
        private String ordername;
        private String mobile;
        private String address;
        private String longitude;
        private String latitude;
        private int money;
        private String service_time;
        private String canteen_name;
        private String canteen_address;
        private String first_phone;
        private String canteen_longitude;
        private String canteen_latitude;
        private String canteen_pic;
        private int type;
        private int canteent_id;
        /**
         * Stays null until setDetail runs, and the list is handed over and returned by reference,
         * not copied.
         */
        private ArrayList<Detail> detail;
        /**
         * Package-private with only a getter, and held as a String rather than an int like status.
         */
        String comment_status;

        public String getComment_status() {
            return comment_status;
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
     * One line item of the order, in which explain, content and notice have getters only, so
     * same-package code or reflection sets them.
     */
    public class Detail implements Serializable{
        private String name;
        private String pic;
        private int num;
        /**
         * Stored as a double, but setPrice accepts only an int and widens it, so values set
         * through it are whole numbers: setPrice(12) makes getPrice() return 12.0, and a price
         * such as 12.5 can arrive only by other means.
         */
        private double price;
        String explain;
        String content;
        String notice;

        public String getExplain() {
            return explain;
        }

        public String getContent() {
            return content;
        }

        public String getNotice() {
            return notice;
        }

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

        /**
         * The int argument is widened on assignment, and no rounding happens because an int has no
         * fraction to lose.
         */
        public void setPrice(int price) {
            this.price = price;
        }

        public double getPrice() {
            return price;
        }
    }
}
