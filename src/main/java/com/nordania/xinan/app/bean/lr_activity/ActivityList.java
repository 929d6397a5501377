/*
 * Holds a list of ActivityListItem records and one shared imageRootPath string. Each item has the
 * same activity fields as ActivityDetail's Bean, plus index_pic, an isOpen flag and a list of
 * ActivityApplySearchBeans name/phone pairs. Both inner classes are non-static members of
 * ActivityList, so creating either one needs an ActivityList instance. Serializing them writes
 * that owner as well.
 */
package com.nordania.xinan.app.bean.lr_activity;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivityList implements Serializable {
    private String imageRootPath;
    /**
     * setList stores the given list and getList returns it uncopied; the field is null until set.
     */
    private ArrayList<ActivityListItem> list;

    public void setImageRootPath(String imageRootPath) {
        this.imageRootPath = imageRootPath;
    }

    public String getImageRootPath() {
        return imageRootPath;
    }

    public void setList(ArrayList<ActivityListItem> list) {
        this.list = list;
    }

    public ArrayList<ActivityListItem> getList() {
        return list;
    }

    /**
     * Non-static inner class, so instantiate it as activityList.new ActivityListItem().
     */
    public class ActivityListItem implements Serializable {
        private String pic;
        private String name;
        private String index_pic;
        /**
         * id, apply_num, is_apply, is_end and operate_status are ints that read 0 when never set.
         * The class gives no meaning to any particular value.
         */
        private int id;
        private String flow;
        private int apply_num;
        private String endtime;
        private String canteen_name;
        private String workstation_name;
        private String background;
        private String time;
        private String starttime;
        /**
         * Coordinates are held as Strings, so a caller that needs numbers must parse them and
         * handle null or malformed text itself.
         */
        private String longitude;
        private String typeids;
        private int is_apply;
        private String latitude;
        private String status_text;
        private String address;
        private String off_time;
        private String applyId;
        private String introduce;
        private int is_end;
        private String type_name;
        private int operate_status;
        /**
         * Package-private with only a getter, so it stays null unless code in this package or
         * reflection assigns it. Callers iterating it must handle null.
         */
        ArrayList<ActivityApplySearchBeans> activity_applySearchBeans;
        /**
         * Starts false on construction and changes only through setOpen. It is not transient, so
         * its current value travels with the item when serialized.
         */
        boolean isOpen = false;

        public ArrayList<ActivityApplySearchBeans> getActivity_applySearchBeans() {
            return activity_applySearchBeans;
        }

        /**
         * index_pic is a separate String from pic; the two are set and read independently.
         */
        public void setIndex_pic(String index_pic) {
            this.index_pic = index_pic;
        }

        /**
         * With this setter and the isOpen getter, the JavaBeans property name is open, even though
         * the field itself is named isOpen.
         */
        public void setOpen(boolean open) {
            isOpen = open;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public String getIndex_pic() {
            return index_pic;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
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

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setTypeids(String typeids) {
            this.typeids = typeids;
        }

        public String getTypeids() {
            return typeids;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getBackground() {
            return background;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setFlow(String flow) {
            this.flow = flow;
        }

        public String getFlow() {
            return flow;
        }

        public void setOff_time(String off_time) {
            this.off_time = off_time;
        }

        public String getOff_time() {
            return off_time;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setWorkstation_name(String workstation_name) {
            this.workstation_name = workstation_name;
        }

        public String getWorkstation_name() {
            return workstation_name;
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

        public void setCanteen_name(String canteen_name) {
            this.canteen_name = canteen_name;
        }

        public String getCanteen_name() {
            return canteen_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getType_name() {
            return type_name;
        }

        public void setIs_apply(int is_apply) {
            this.is_apply = is_apply;
        }

        public int getIs_apply() {
            return is_apply;
        }

        public void setIs_end(int is_end) {
            this.is_end = is_end;
        }

        public int getIs_end() {
            return is_end;
        }

        public void setApplyId(String applyId) {
            this.applyId = applyId;
        }

        public String getApplyId() {
            return applyId;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTime() {
            return time;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setApply_num(int apply_num) {
            this.apply_num = apply_num;
        }

        public int getApply_num() {
            return apply_num;
        }

        public void setOperate_status(int operate_status) {
            this.operate_status = operate_status;
        }

        public int getOperate_status() {
            return operate_status;
        }
    }

    /**
     * Declared inside ActivityList, not inside ActivityListItem, so its enclosing instance is the
     * list container, not the item that holds it in activity_applySearchBeans. Its fields are
     * package-private with getters only and read null until assigned from this package or by
     * reflection.
     */
    public class ActivityApplySearchBeans implements Serializable {
        String apply_name;
        String apply_phone;

        public String getApply_name() {
            return apply_name;
        }

        public String getApply_phone() {
            return apply_phone;
        }
    }
}
