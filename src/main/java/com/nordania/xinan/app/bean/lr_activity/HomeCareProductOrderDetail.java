/*
 * Wraps one HomeCareProductOrderDetailBean order record together with an imageRootPath string. The
 * wrapper's two fields are package-private with getters only, so they are filled from this package
 * or by reflection. The inner record has setter and getter pairs for every field except cost. It
 * is a non-static inner class, so it is built through an enclosing HomeCareProductOrderDetail and
 * serializes together with it.
 */
package com.nordania.xinan.app.bean.lr_activity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping a field changes it, and copies serialized earlier then fail to deserialize.
 */
public class HomeCareProductOrderDetail implements Serializable {
    /**
     * Null until assigned. getImageRootPath and getBean return the stored references as they are.
     */
    String imageRootPath;
    HomeCareProductOrderDetailBean bean;

    public HomeCareProductOrderDetailBean getBean() {
        return bean;
    }

    public String getImageRootPath() {
        return imageRootPath;
    }

    /**
     * Setters store values unchanged, with no parsing, rounding or range checks.
     */
    public class HomeCareProductOrderDetailBean implements Serializable {

        private int id;
        private String code;
        private String payremarks;
        private String createtime;
        /**
         * cost is a String with no setter, while money further down is an int. The class keeps
         * them independent and never derives one from the other.
         */
        private String cost;
        /**
         * status and type are ints with no meaning attached here. Any int is accepted, and an
         * unset one reads 0.
         */
        private int status;
        private String ordername;
        private String mobile;
        private String address;
        /**
         * Two coordinate pairs are kept, longitude/latitude and
         * canteen_longitude/canteen_latitude, all as raw Strings that callers must parse
         * themselves.
         */
        private String longitude;
        private String latitude;
        /**
         * An int, so it holds whole numbers only. A fractional amount cannot be stored here
         * without scaling, and an unset value reads 0.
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
         * The accessors follow this spelling, getCanteent_id and setCanteent_id, so renaming only
         * the field would leave them unchanged.
         */
        private int canteent_id;
        /**
         * juli is a String here, so any number arrives as text and the class does not check it.
         */
        private String juli;
        private String userpic;
        private String product_name;
        /**
         * product_num and advanceduser are ints that default to 0. Negative values are accepted as
         * given.
         */
        private int product_num;
        private int advanceduser;
        /**
         * A separate String from createtime and service_time. Each of the three is set and
         * returned independently, with no format enforced.
         */
        private String time;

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
