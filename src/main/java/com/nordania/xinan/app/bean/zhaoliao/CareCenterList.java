/*
 * Holds a list of care center entries together with one image root path that is shared by the
 * whole list, as plain data with paired getters and setters. Each entry is a non-static inner
 * class, so creating one needs an enclosing CareCenterList instance, and serializing an entry also
 * writes that enclosing instance. Nothing here validates or combines values.
 */
package com.nordania.xinan.app.bean.zhaoliao;

import java.io.Serializable;
import java.util.ArrayList;

public class CareCenterList implements Serializable {

    /**
     * Stored once for the whole list rather than per entry, and nothing in this class joins it
     * with any entry's pic value.
     */
    private String imageRootPath;
    /**
     * Stays null until setList runs, and getList returns this same reference rather than a copy,
     * so changes a caller makes to the returned list show up here.
     */
    private ArrayList<CareCenterListBean> list;

    public void setImageRootPath(String imageRootPath) {
        this.imageRootPath = imageRootPath;
    }

    public String getImageRootPath() {
        return imageRootPath;
    }

    public void setList(ArrayList<CareCenterListBean> list) {
        this.list = list;
    }

    public ArrayList<CareCenterListBean> getList() {
        return list;
    }

    /**
     * One entry of the list, in which every field keeps its default (null for strings, 0 for juli
     * and id) until its setter runs.
     */
    public class CareCenterListBean implements Serializable{

        private String name;
        private String address;
        private String first;
        private String first_phone;
        private String explain;
        private String pic;
        private String comment_level;
        private String num;
        /**
         * Held as an int here, while CareCenterOrderDetail.CareCenter keeps a field of the same
         * name as a String, so values moved between the two need conversion.
         */
        private int juli;
        private int id;
        private String service_phone;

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

        public void setJuli(int juli) {
            this.juli = juli;
        }

        public int getJuli() {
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
}
