package com.nordania.xinan.app.bean.zhaoliao;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the day-care product types. The screen adds an "all types" entry with id "".
 */
public class CareCenterProductType implements Serializable {
    private String imageRootPath;
    private ArrayList<CareCenterProductTypeBean> list;

    public String getImageRootPath() {
        return imageRootPath;
    }

    public ArrayList<CareCenterProductTypeBean> getList() {
        return list;
    }

    /**
     * A service type; its id is sent as typeids. isCheck marks the chosen one on the client.
     */
    public static class CareCenterProductTypeBean implements Serializable {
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
}
