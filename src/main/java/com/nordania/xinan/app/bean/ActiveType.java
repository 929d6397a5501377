/*
 * Holds a type string and a list of Active records, each carrying id, start and end times, street,
 * type, address, title, detailurl and pic strings, all exposed only through getters that return
 * the stored values.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ActiveType implements Serializable {

    String type;
    /**
     * Null until something assigns it; getList hands back this same list object, so changes made
     * through it alter this instance.
     */
    ArrayList<Active> list;

    public String getType() {
        return type;
    }

    public ArrayList<Active> getList() {
        return list;
    }

    /**
     * Non-static inner class: each Active keeps a hidden reference to its enclosing ActiveType, so
     * creating one needs an outer instance and serializing one also writes that outer object.
     */
    public class Active implements Serializable {


        String id;
        String start_time;
        String end_time;
        String street;
        String type;
        String address;
        String title;
        String detailurl;
        String pic;

        public String getId() {
            return id;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getStreet() {
            return street;
        }

        public String getType() {
            return type;
        }

        public String getAddress() {
            return address;
        }

        public String getTitle() {
            return title;
        }

        public String getDetailurl() {
            return detailurl;
        }

        public String getPic() {
            return pic;
        }
    }
}
