package com.nordania.xinan.app.bean.lr_activity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the activity type list: the communities (workstation) and the activity types the
 * lists can be filtered by. The screens add an "all" entry to each.
 */
public class ActivityTypeList implements Serializable {
    private ArrayList<WorkStation> workstation;
    private ArrayList<Type> type;

    public ArrayList<WorkStation> getWorkstation() {
        return workstation;
    }

    public ArrayList<Type> getType() {
        return type;
    }

    /**
     * An activity type; its id goes into typeids. isCheck marks the chosen one on the client.
     */
    public static class Type implements Serializable {
        private String id;
        private String name;
        private boolean isCheck;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }

    /**
     * A community: code is sent as workstation, head is the name shown. isCheck marks the chosen
     * one on the client.
     */
    public static class WorkStation implements Serializable {
        private String code;
        private String value;
        private String head;
        private boolean isCheck;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }
}
