/*
 * Wraps a single Bean record and an imageRootPath string, using plain setters and getters with no
 * checks or derived values. Bean is a non-static inner class, so it can only be created through an
 * existing ActivityDetail, and serializing it also serializes that owner. Counts and flags are
 * ints that default to 0. Times, coordinates and applyId are kept as Strings exactly as given.
 */
package com.nordania.xinan.app.bean.lr_activity;

import java.io.Serializable;

public class ActivityDetail implements Serializable {
    /**
     * Null until setBean is called. getBean returns the same object, so edits made through it
     * change this detail's state.
     */
    private Bean bean;
    private String imageRootPath;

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
     * Fields hold whatever was last set. No setter parses, trims or range-checks its input, and
     * null is accepted for every String field.
     */
    public class Bean implements Serializable{
        private String pic;
        private String name;
        /**
         * An int, so an absent value reads 0; callers cannot tell an unset id from an explicit 0.
         */
        private int id;
        private String flow;
        /**
         * Defaults to 0. setApply_num accepts any int, negative values included, and nothing in
         * this class increments it.
         */
        private int apply_num;
        private String endtime;
        private String canteen_name;
        private String workstation_name;
        private String background;
        /**
         * time, starttime and endtime are raw Strings with no format enforced. Comparing them as
         * Strings orders them correctly only if they share one fixed-width layout.
         */
        private String time;
        private String starttime;
        /**
         * longitude and latitude are Strings. Any numeric use needs parsing by the caller, and
         * null or non-numeric text is stored unchanged.
         */
        private String longitude;
        private String typeids;
        /**
         * is_apply, is_end and operate_status are plain ints, not booleans. The class attaches no
         * meaning to their values and accepts any int.
         */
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
}
