/*
 * Holds two flat lists of ValueData records and a tablelist of Table rows, where each Table pairs
 * a year string with its own list of ValueData. ValueData keeps value, unit, value_type, year,
 * month, data_type and speed all as Strings. Every list and field has a plain getter and setter,
 * and the setters keep the list object they are given.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class EconomicsData implements Serializable {

    /**
     * list1 and list2 share the ValueData type; nothing in this class tells them apart or links
     * them to tablelist.
     */
    ArrayList<ValueData> list1;
    ArrayList<ValueData> list2;
    ArrayList<Table> tablelist;

    public ArrayList<Table> getTablelist() {
        return tablelist;
    }

    public void setTablelist(ArrayList<Table> tablelist) {
        this.tablelist = tablelist;
    }

    public ArrayList<ValueData> getList1() {
        return list1;
    }

    public void setList1(ArrayList<ValueData> list1) {
        this.list1 = list1;
    }

    public ArrayList<ValueData> getList2() {
        return list2;
    }

    public void setList2(ArrayList<ValueData> list2) {
        this.list2 = list2;
    }

    /**
     * Non-static inner class, so each ValueData refers to an EconomicsData instance, and
     * serializing one also writes that outer object and its lists.
     */
    public class ValueData implements Serializable {
        /**
         * value and speed are Strings; numeric use needs parsing, which fails on null or
         * non-numeric text.
         */
        private String value;
        private String unit;
        private String value_type;
        private String year;
        private String month;
        private String data_type;
        private String speed;

        public void setValue(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getUnit() {
            return unit;
        }

        public void setValue_type(String value_type) {
            this.value_type = value_type;
        }

        public String getValue_type() {
            return value_type;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getYear() {
            return year;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getMonth() {
            return month;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }

        public String getData_type() {
            return data_type;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getSpeed() {
            return speed;
        }
    }

    public class Table implements Serializable{
        /**
         * A Table's year is separate from the year of each ValueData in its data list, and nothing
         * here keeps the two equal.
         */
        String year;
        ArrayList<ValueData> data;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public ArrayList<ValueData> getData() {
            return data;
        }

        public void setData(ArrayList<ValueData> data) {
            this.data = data;
        }

    }

}
