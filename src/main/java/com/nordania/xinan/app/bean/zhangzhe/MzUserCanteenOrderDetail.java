/*
 * Wraps one canteen order's details: a message, an image root path and a single
 * MzUserCanteenOrderDetailBean. That bean holds the order, contact, delivery location, canteen and
 * product fields, plus a list of DetailBean line items. Both nested types are non-static inner
 * classes, so every instance is tied to an enclosing MzUserCanteenOrderDetail, and serializing a
 * bean or a line item also writes that outer object. The outer class has a setter for each field,
 * and the bean has setters for most but not all of its fields.
 */
package com.nordania.xinan.app.bean.zhangzhe;

import java.io.Serializable;
import java.util.ArrayList;

public class MzUserCanteenOrderDetail implements Serializable {
    private String msg;
    /**
     * Nothing in this class joins this path with the picture fields such as canteen_pic, userpic
     * or DetailBean.pic; they are kept as separate strings.
     */
    private String imageRootPath;
    /**
     * Null until setBean is called, so getBean returns null for a fresh instance.
     */
    private MzUserCanteenOrderDetailBean bean;

    public void setMsg(String v) {
        this.msg = v;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setImageRootPath(String v) {
        this.imageRootPath = v;
    }

    public String getImageRootPath() {
        return this.imageRootPath;
    }

    public void setBean(MzUserCanteenOrderDetailBean v) {
        this.bean = v;
    }

    public MzUserCanteenOrderDetailBean getBean() {
        return this.bean;
    }

    /**
     * Non-static, so it is created from an outer instance as outer.new
     * MzUserCanteenOrderDetailBean(). No constructor is declared, so each field starts as null, 0
     * or 0.0 until set.
     */
    public class MzUserCanteenOrderDetailBean implements Serializable {
        /**
         * A String with a getter and no setter, unlike the int comment_status in MealRecord, so
         * compare it with equals rather than ==.
         */
        String comment_status;

        public String getComment_status() {
            return comment_status;
        }

        private int id;
        private String code;//订单号
        private String payremarks;//付款说明
        private String createtime;//创建时间
        /**
         * Both negative codes are terminal outcomes, so a test such as status < 0 catches
         * cancelled and rejected together. A bean left unset reads 0, the first documented state,
         * so 0 cannot mark a missing value.
         */
        private int status;//订单状态，0-待接单，1-待送达，2-已送达，-1-已取消，-2-已拒绝
        private String ordername;//联系人名称
        private String mobile;//联系人手机号
        private String address;//送货地址
        /**
         * Coordinates are kept as text, so they must be parsed, for example with
         * Double.parseDouble, before any distance math. A null value throws NullPointerException
         * and non-numeric text throws NumberFormatException.
         */
        private String longitude;//送货地址的经度
        private String latitude;//送货地址的纬度
        /**
         * money and cost have getters but no setters, so they stay 0.0 unless something writes the
         * private fields directly.
         */
        private double money;
        private String service_time;
        private String canteen_name;
        private String canteen_address;
        private String first_phone;
        private String canteen_longitude;
        private String canteen_latitude;
        private String canteen_pic;
        /**
         * detail is null until setDetail is called, whatever the type, so check it before
         * iterating, including for type 0 orders.
         */
        private int type;//类型，0->快餐，1->套餐
        private ArrayList<DetailBean> detail;//套餐产品子集
        private int canteent_id;
        private String juli;
        private String userpic;
        private String product_name;
        /**
         * An int here but a String in MzUserCanteenOrderList's item, just as cost is a double here
         * and a String there, so values move between the two beans only by converting them.
         */
        private int product_num;
        private int advanceduser;
        private double cost;
        private String time;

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

        public double getCost() {
            return cost;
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

        public void setDetail(ArrayList<DetailBean> v) {
            this.detail = v;
        }

        public ArrayList<DetailBean> getDetail() {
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

        public void setProduct_num(int v) {
            this.product_num = v;
        }

        public int getProduct_num() {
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

    /**
     * One line item of the detail list. It is an inner class of MzUserCanteenOrderDetail, not of
     * the bean that holds the list, so it is created as outerDetail.new DetailBean().
     */
    public class DetailBean implements Serializable {
        private String pic;
        private String content;
        private String explain;
        private String name;
        private String unit;
        private String notice;
        /**
         * price is text while num is an int, so a line total needs the price parsed first. For
         * example, "12.5" parsed to 12.5 and multiplied by num 2 gives 25.0.
         */
        private String price;
        private int num;

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice() {
            return price;
        }

        public void setNum(int v) {
            this.num = v;
        }

        public int getNum() {
            return this.num;
        }

        public void setName(String v) {
            this.name = v;
        }

        public String getName() {
            return this.name;
        }

        public void setPic(String v) {
            this.pic = v;
        }

        public String getPic() {
            return this.pic;
        }

        public void setExplain(String v) {
            this.explain = v;
        }

        public String getExplain() {
            return this.explain;
        }

        public void setUnit(String v) {
            this.unit = v;
        }

        public String getUnit() {
            return this.unit;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getNotice() {
            return notice;
        }
    }
}
