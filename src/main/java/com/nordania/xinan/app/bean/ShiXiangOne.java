package com.nordania.xinan.app.bean;

import java.io.Serializable;

/**
 * Area picker levels: Children is a first-level area, Children2 a second-level one. The lists
 * only show each area's name.
 */
public class ShiXiangOne implements Serializable {

    public static class Children implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Children2 implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
