/*
 * Holds a list of HomeCareListBean records plus a single imageRootPath string for the whole list,
 * with accessors that only store and return values. Records are non-static inner instances tied to
 * an enclosing HomeCareList. All record fields here are Strings, juli and id included.
 */
package com.nordania.xinan.app.bean.jujiayanglao;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeCareList implements Serializable{
    private String imageRootPath;
    /**
     * Null until setList. The same ArrayList reference passes through setList and getList without
     * copying.
     */
    private ArrayList<HomeCareListBean> list;

    public void setImageRootPath(String imageRootPath) {
        this.imageRootPath = imageRootPath;
    }

    public String getImageRootPath() {
        return imageRootPath;
    }

    public void setList(ArrayList<HomeCareListBean> list) {
        this.list = list;
    }

    public ArrayList<HomeCareListBean> getList() {
        return list;
    }

    /**
     * Build it with homeCareList.new HomeCareListBean(). Serializing one also writes its enclosing
     * HomeCareList, which works only because that class is Serializable too.
     */
    public class HomeCareListBean implements Serializable{
        private String name;
        private String address;
        private String first;
        private String first_phone;
        private String explain;
        private String pic;
        private String comment_level;
        private String num;
        /**
         * juli and id have getters but no setters. Because they are private, only code within
         * HomeCareList's body or reflection can assign them, and otherwise they read null. Since
         * they are text, sorting juli as a String puts "10" before "9".
         */
        private String juli;
        private String id;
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

        public String getJuli() {
            return juli;
        }

        public String getId() {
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
