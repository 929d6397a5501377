/*
 * Holds two lists that travel together: point_logSearch, whose items record point changes with
 * counts, change and operate types and insert times, and volunteerSearch, whose items describe
 * volunteers with points, age, years, identity, phone, address and workstation. Both item classes
 * also carry the same block of paging and query fields, from page through updatesql, with matching
 * names and types. All values are stored and returned unchanged through getters and setters;
 * nothing here parses numbers, pages results or runs queries. The outer lists have getters but no
 * setters, so they are filled by direct field writes such as deserialization.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VolateerIntegeral  implements Serializable{
    /**
     * No setter or initializer, so getPoint_logSearch returns null rather than an empty list when
     * nothing filled it; callers must check before iterating.
     */
    ArrayList<PointLogSearchItem> point_logSearch;
    /**
     * Same as point_logSearch: getVolunteerSearch returns null when the list was never written.
     */
    ArrayList<VolunteerSearchItem> volunteerSearch;

    public ArrayList<PointLogSearchItem> getPoint_logSearch() {
        return point_logSearch;
    }

    public ArrayList<VolunteerSearchItem> getVolunteerSearch() {
        return volunteerSearch;
    }

    /**
     * Non-static inner class, unlike PointLogSearchItem, so each instance needs an enclosing
     * VolateerIntegeral to be created, and serializing one also writes that enclosing object along
     * with both of its lists.
     */
    public class VolunteerSearchItem implements Serializable{
        /**
         * name and volunteer_name are separate fields; nothing here copies one into the other, so
         * either may be null while the other is set.
         */
        private String name;
        private String id;
        /**
         * Points are kept as text; summing or comparing them means parsing first, and a null or
         * non-numeric value is stored as is.
         */
        private String volunteer_point;//志愿者积分
        private String volunteer_name;
        /**
         * workstation is plain text with no link to any other type in this file.
         */
        private String workstation;
        /**
         * Age and years are strings with no range check, so values such as negative numbers or
         * words are kept unchanged.
         */
        private String volunteer_age;//年龄
        private String volunteer_year;//服务年限
        private String volunteer_identity;//身份证
        private String volunteer_phone;//电话
        private String volunteer_address;//地址

        /**
         * page through updatesql match the fields declared in PointLogSearchItem name for name and
         * type for type, so code reading these from one item type can use the same accessor names
         * on the other.
         */
        private String page;
        /**
         * limitStart, limitSize and limitNum are strings; nothing here computes one from another,
         * so a caller paging by hand must parse them and do the arithmetic itself.
         */
        private String limitStart;
        private String limitSize;
        private String limitNum;
        /**
         * limitFlag defaults to false and is read through getLimitFlag, not an is-prefixed getter.
         */
        private boolean limitFlag;
        /**
         * employid_base, ids, searchAction, flag_base, flag_int, system_time and operate are
         * opaque strings; no allowed values are enforced.
         */
        private String employid_base;
        private String ids;
        private String searchAction;
        private String flag_base;
        private String flag_int;
        private String system_time;
        private String operate;
        /**
         * selectsql and updatesql are held as text only; this class neither builds nor runs them.
         */
        private String selectsql;
        private String updatesql;


        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setVolunteer_point(String volunteer_point) {
            this.volunteer_point = volunteer_point;
        }

        public String getVolunteer_point() {
            return volunteer_point;
        }

        public void setVolunteer_name(String volunteer_name) {
            this.volunteer_name = volunteer_name;
        }

        public String getVolunteer_name() {
            return volunteer_name;
        }

        public void setWorkstation(String workstation) {
            this.workstation = workstation;
        }

        public String getWorkstation() {
            return workstation;
        }



        public void setVolunteer_age(String volunteer_age) {
            this.volunteer_age = volunteer_age;
        }

        public String getVolunteer_age() {
            return volunteer_age;
        }

        public void setVolunteer_year(String volunteer_year) {
            this.volunteer_year = volunteer_year;
        }

        public String getVolunteer_year() {
            return volunteer_year;
        }

        public void setVolunteer_identity(String volunteer_identity) {
            this.volunteer_identity = volunteer_identity;
        }

        public String getVolunteer_identity() {
            return volunteer_identity;
        }

        public void setVolunteer_phone(String volunteer_phone) {
            this.volunteer_phone = volunteer_phone;
        }

        public String getVolunteer_phone() {
            return volunteer_phone;
        }

        public void setVolunteer_address(String volunteer_address) {
            this.volunteer_address = volunteer_address;
        }

        public String getVolunteer_address() {
            return volunteer_address;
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

        /**
         * Stores the flag as given; there is no link between it and the limit strings, so setting
         * it true does not fill them.
         */
        public void setLimitFlag(boolean limitFlag) {
            this.limitFlag = limitFlag;
        }

        /**
         * Returns false for any item on which setLimitFlag was never called.
         */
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

    /**
     * Static nested class, so a PointLogSearchItem can be created and serialized without any
     * enclosing VolateerIntegeral, unlike VolunteerSearchItem.
     */
    public static class PointLogSearchItem implements Serializable{

        private String id;

        /**
         * zyz_id is a string; nothing here ties it to the id of a VolunteerSearchItem, so matching
         * a log to a volunteer is left to callers.
         */
        private String zyz_id; //	志愿者id
        /**
         * num is text, so totals need parsing, and a null value stays null.
         */
        private String num; //	数量
        /**
         * change_type is an int that reads 0 when unset; its meanings are not defined in this
         * class.
         */
        private int change_type;//变化类型
        private String operate_type; //操作类型
        private String operate_id; //	操作id
        private String operate_name; //操作类型名称
        /**
         * inserttime is an unparsed string, so sorting logs by time needs the caller to parse it
         * in whatever format it arrives.
         */
        private String inserttime; //	创建时间

        private String page;
        private String limitStart;
        private String limitSize;
        private String limitNum;
        private boolean limitFlag;
        private String employid_base;
        private String ids;
        private String searchAction;
        private String flag_base;
        private String flag_int;
        private String system_time;
        private String operate;
        private String selectsql;
        private String updatesql;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setZyz_id(String zyz_id) {
        this.zyz_id = zyz_id;
    }

    public String getZyz_id() {
        return zyz_id;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }

    /**
     * Accepts any int; no range or set of allowed values is checked.
     */
    public void setChange_type(int change_type) {
        this.change_type = change_type;
    }

    public int getChange_type() {
        return change_type;
    }

    public void setOperate_type(String operate_type) {
        this.operate_type = operate_type;
    }

    public String getOperate_type() {
        return operate_type;
    }

    public void setOperate_id(String operate_id) {
        this.operate_id = operate_id;
    }

    public String getOperate_id() {
        return operate_id;
    }

    public void setOperate_name(String operate_name) {
        this.operate_name = operate_name;
    }

    public String getOperate_name() {
        return operate_name;
    }

    public void setInserttime(String inserttime) {
        this.inserttime = inserttime;
    }

    public String getInserttime() {
        return inserttime;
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

    /**
     * Defaults to false, as in VolunteerSearchItem, when setLimitFlag was never called.
     */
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
