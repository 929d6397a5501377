package com.nordania.xinan.app.bean;

import java.io.Serializable;

/**
 * Map service point. AdrsBean is the JSON a marker carries in its title: the place's name and
 * address, and, for a service, its bean with name, picture and start time.
 */
public class ServiceType implements Serializable {

    public static class AdrsBean implements Serializable {
        private String name;
        private String address;
        private Bean bean;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public Bean getBean() {
            return bean;
        }
    }

    public static class Bean implements Serializable {
        private String name;
        private String pic;
        private String starttime;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getStarttime() {
            return starttime;
        }
    }
}
