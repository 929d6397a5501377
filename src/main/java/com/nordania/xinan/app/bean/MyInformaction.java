/*
 * Holds a list of entries, each a MyInformactionItem. An item carries name, phone, identity, the
 * informaction and question text, status, insert time, paging fields, flags, SQL text strings and
 * an isOpen toggle. The outer class exposes only getList. The item is a non-static inner class, so
 * every item keeps a hidden reference to a MyInformaction, and Java serialization writes that
 * outer object with it.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyInformaction implements Serializable {

    /**
     * There is no setter, so the list is null until same-package code or reflection assigns it,
     * and callers must check it before iterating.
     */
    ArrayList<MyInformactionItem> list;

    public ArrayList<MyInformactionItem> getList() {
        return list;
    }



    /**
     * Every data field is private with a setter and a getter. All are Strings except limitFlag and
     * isOpen, and the setters store values unchanged with no checks.
     */
    public class MyInformactionItem implements Serializable {
        private String id;

        private String userid;

        private String name;

        private String phone;

        private String identity;

        private String informaction;

        private String question;

        private String status;

        private String inserttime;

        /**
         * page and the limit fields are Strings, not numbers, so any arithmetic on them needs the
         * caller to parse them first.
         */
        private String page;

        private String limitStart;

        private String limitSize;

        private String limitNum;

        /**
         * Defaults to false. Its getter is named getLimitFlag rather than isLimitFlag.
         */
        private boolean limitFlag;

        private String ids;

        private String employid_base;

        private String searchAction;

        private String flag_base;

        private String flag_int;

        private String operate;

        private String system_time;

        /**
         * selectsql and updatesql only hold text; nothing in this class builds or runs them.
         */
        private String selectsql;

        private String updatesql;

        /**
         * This field is package-private, unlike the other item fields, so same-package code can
         * also write it directly. It starts false for every item.
         */
        boolean isOpen = false;

        /**
         * Reports only this item's own flag, so toggling one item leaves the others unchanged.
         */
        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        /**
         * The accessors come in set/get pairs, one pair per private field.
         */
        public void setId(String id){
            this.id = id;
        }
        public String getId(){
            return this.id;
        }
        public void setUserid(String userid){
            this.userid = userid;
        }
        public String getUserid(){
            return this.userid;
        }
        public void setName(String name){
            this.name = name;
        }
        public String getName(){
            return this.name;
        }
        public void setPhone(String phone){
            this.phone = phone;
        }
        public String getPhone(){
            return this.phone;
        }
        public void setIdentity(String identity){
            this.identity = identity;
        }
        public String getIdentity(){
            return this.identity;
        }
        public void setInformaction(String informaction){
            this.informaction = informaction;
        }
        public String getInformaction(){
            return this.informaction;
        }
        public void setQuestion(String question){
            this.question = question;
        }
        public String getQuestion(){
            return this.question;
        }
        public void setStatus(String status){
            this.status = status;
        }
        public String getStatus(){
            return this.status;
        }
        public void setInserttime(String inserttime){
            this.inserttime = inserttime;
        }
        public String getInserttime(){
            return this.inserttime;
        }
        public void setPage(String page){
            this.page = page;
        }
        public String getPage(){
            return this.page;
        }
        public void setLimitStart(String limitStart){
            this.limitStart = limitStart;
        }
        public String getLimitStart(){
            return this.limitStart;
        }
        public void setLimitSize(String limitSize){
            this.limitSize = limitSize;
        }
        public String getLimitSize(){
            return this.limitSize;
        }
        public void setLimitNum(String limitNum){
            this.limitNum = limitNum;
        }
        public String getLimitNum(){
            return this.limitNum;
        }
        public void setLimitFlag(boolean limitFlag){
            this.limitFlag = limitFlag;
        }
        /**
         * Returns false until setLimitFlag(true) is called.
         */
        public boolean getLimitFlag(){
            return this.limitFlag;
        }
        public void setEmployid_base(String employid_base){
            this.employid_base = employid_base;
        }
        public String getEmployid_base(){
            return this.employid_base;
        }
        public void setIds(String ids){
            this.ids = ids;
        }
        public String getIds(){
            return this.ids;
        }
        public void setSearchAction(String searchAction){
            this.searchAction = searchAction;
        }
        public String getSearchAction(){
            return this.searchAction;
        }
        /**
         * flag_base and flag_int are both Strings, despite the _int suffix.
         */
        public void setFlag_base(String flag_base){
            this.flag_base = flag_base;
        }
        public String getFlag_base(){
            return this.flag_base;
        }
        public void setFlag_int(String flag_int){
            this.flag_int = flag_int;
        }
        public String getFlag_int(){
            return this.flag_int;
        }
        /**
         * system_time is kept as a String, so its format is whatever the setter was given.
         */
        public void setSystem_time(String system_time){
            this.system_time = system_time;
        }
        public String getSystem_time(){
            return this.system_time;
        }
        public void setOperate(String operate){
            this.operate = operate;
        }
        public String getOperate(){
            return this.operate;
        }
        public void setSelectsql(String selectsql){
            this.selectsql = selectsql;
        }
        public String getSelectsql(){
            return this.selectsql;
        }
        public void setUpdatesql(String updatesql){
            this.updatesql = updatesql;
        }
        public String getUpdatesql(){
            return this.updatesql;
        }

    }
}
