/*
 * Wraps a list of ConvenientListItem entries, each a mutable record with a type id, name, address,
 * longitude and latitude strings, status, phone and introduction text, paging fields, flags, SQL
 * strings and a juli value. The wrapper exposes only a getter for its list, while each item has a
 * getter and setter for every private field; juli is the one item field with a getter and no
 * setter.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ConvenientList implements Serializable {
    /**
     * Shares its name with the class, which Java allows since fields and types live in separate
     * namespaces; getConvenientList returns this list itself, or null when unassigned.
     */
    ArrayList<ConvenientListItem> ConvenientList;

    public ArrayList<ConvenientListItem> getConvenientList() {
        return ConvenientList;
    }

    /**
     * Non-static inner class, so each item keeps a reference to the ConvenientList that made it,
     * and creating one needs an outer instance, as in outer.new ConvenientListItem().
     */
    public class ConvenientListItem implements Serializable {
        private String convenient_type_id;
        private String convenient_name;
        private String convenient_address;
        /**
         * Coordinates are Strings; any numeric work must parse them first, and null or non-numeric
         * text is stored as given because the setters do no checks.
         */
        private String convenient_longitude;
        private String convenient_latitude;
        private String convenient_status;
        private String convenient_phone;
        private String convenient_introduce;
        /**
         * page, limitStart, limitSize and limitNum are all Strings, so numeric use needs parsing,
         * and compared as text "10" sorts before "9".
         */
        private String page;
        private String limitStart;
        private String limitSize;
        private String limitNum;
        /**
         * The only boolean field; it defaults to false, and its getter is named getLimitFlag
         * rather than isLimitFlag.
         */
        private boolean limitFlag;
        private String employid_base;
        /**
         * ids is a single String, not a list; any splitting into separate ids happens outside this
         * class.
         */
        private String ids;
        private String searchAction;
        private String flag_base;
        private String flag_int;
        private String id;
        /**
         * Kept as a String; no date parsing happens here.
         */
        private String system_time;
        private String operate;
        /**
         * selectsql and updatesql are stored and returned unchanged; nothing in this class builds,
         * checks or runs them.
         */
        private String selectsql;
        private String updatesql;

        /**
         * Package-private with only getJuli, so it is written by same-package code or reflection
         * and reads null until then.
         */
        String juli;

        public String getJuli() {
            return juli;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setConvenient_type_id(String convenient_type_id) {
            this.convenient_type_id = convenient_type_id;
        }

        public String getConvenient_type_id() {
            return convenient_type_id;
        }

        public void setConvenient_name(String convenient_name) {
            this.convenient_name = convenient_name;
        }

        public String getConvenient_name() {
            return convenient_name;
        }

        public void setConvenient_address(String convenient_address) {
            this.convenient_address = convenient_address;
        }

        public String getConvenient_address() {
            return convenient_address;
        }

        public void setConvenient_longitude(String convenient_longitude) {
            this.convenient_longitude = convenient_longitude;
        }

        public String getConvenient_longitude() {
            return convenient_longitude;
        }

        public void setConvenient_latitude(String convenient_latitude) {
            this.convenient_latitude = convenient_latitude;
        }

        public String getConvenient_latitude() {
            return convenient_latitude;
        }

        public void setConvenient_status(String convenient_status) {
            this.convenient_status = convenient_status;
        }

        public String getConvenient_status() {
            return convenient_status;
        }

        public void setConvenient_phone(String convenient_phone) {
            this.convenient_phone = convenient_phone;
        }

        public String getConvenient_phone() {
            return convenient_phone;
        }

        public void setConvenient_introduce(String convenient_introduce) {
            this.convenient_introduce = convenient_introduce;
        }

        public String getConvenient_introduce() {
            return convenient_introduce;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getPage() {
            return page;
        }

        public void setLimitStart(String limitStart) {
            this.limitStart = limitStart;
        }

        public String getLimitStart() {
            return limitStart;
        }

        public void setLimitSize(String limitSize) {
            this.limitSize = limitSize;
        }

        public String getLimitSize() {
            return limitSize;
        }

        public void setLimitNum(String limitNum) {
            this.limitNum = limitNum;
        }

        public String getLimitNum() {
            return limitNum;
        }

        public void setLimitFlag(boolean limitFlag) {
            this.limitFlag = limitFlag;
        }

        public boolean getLimitFlag() {
            return limitFlag;
        }

        public void setEmployid_base(String employid_base) {
            this.employid_base = employid_base;
        }

        public String getEmployid_base() {
            return employid_base;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public String getIds() {
            return ids;
        }

        public void setSearchAction(String searchAction) {
            this.searchAction = searchAction;
        }

        public String getSearchAction() {
            return searchAction;
        }

        public void setFlag_base(String flag_base) {
            this.flag_base = flag_base;
        }

        public String getFlag_base() {
            return flag_base;
        }

        public void setFlag_int(String flag_int) {
            this.flag_int = flag_int;
        }

        public String getFlag_int() {
            return flag_int;
        }

        public void setSystem_time(String system_time) {
            this.system_time = system_time;
        }

        public String getSystem_time() {
            return system_time;
        }

        public void setOperate(String operate) {
            this.operate = operate;
        }

        public String getOperate() {
            return operate;
        }

        public void setSelectsql(String selectsql) {
            this.selectsql = selectsql;
        }

        public String getSelectsql() {
            return selectsql;
        }

        public void setUpdatesql(String updatesql) {
            this.updatesql = updatesql;
        }

        public String getUpdatesql() {
            return updatesql;
        }
    }
}
