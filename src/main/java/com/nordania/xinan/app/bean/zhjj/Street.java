package com.nordania.xinan.app.bean.zhjj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A street of the street filter: its name, its code (street) and its workstations.
 */
public class Street implements Serializable {
    private String name;
    private String street;
    private ArrayList<Work> work;

    public String getName() {
        return name;
    }

    public String getStreet() {
        return street;
    }

    public ArrayList<Work> getWork() {
        return work;
    }

    /**
     * A workstation of a street: its name and code (workstation).
     */
    public static class Work implements Serializable {
        private String name;
        private String workstation;

        public String getName() {
            return name;
        }

        public String getWorkstation() {
            return workstation;
        }
    }
}
