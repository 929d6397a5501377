/*
 * Holds a list of YiLiaoJianKanListBean records and one imageRootPath string that sits beside the
 * list rather than in each record. Accessors only store and return values, with no checks or
 * derived data. The record type is a non-static inner class, so each record must be created
 * through an existing YiLiaoJianKanList. Java serialization of a record also writes that enclosing
 * object.
 */
package com.nordania.xinan.app.bean.health;

import java.io.Serializable;
import java.util.ArrayList;

public class YiLiaoJianKanList implements Serializable {
    /**
     * Null until setList is called. setList keeps the caller's ArrayList and getList hands back
     * that same object, so changes made through either reference show up in both.
     */
    private ArrayList<YiLiaoJianKanListBean> list;
    /**
     * One value for the whole list, not one per record; null until set.
     */
    private String imageRootPath;

    public void setImageRootPath(String imageRootPath) {
        this.imageRootPath = imageRootPath;
    }

    public String getImageRootPath() {
        return imageRootPath;
    }

    public void setList(ArrayList<YiLiaoJianKanListBean> list) {
        this.list = list;
    }

    public ArrayList<YiLiaoJianKanListBean> getList() {
        return list;
    }

    /**
     * Create it as listInstance.new YiLiaoJianKanListBean(). Every setter stores its argument
     * unchanged, null and empty strings included, and the matching getter returns it as is.
     */
    public class YiLiaoJianKanListBean implements Serializable{
        private String name;
        private String address;
        private String first;
        private String first_phone;
        private String explain;
        private String pic;
        private String comment_level;
        private String num;
        /**
         * juli and id are ints, so a never-set value reads as 0 rather than null, unlike the
         * String fields around them.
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
