package com.nordania.xinan.app.bean.jujiayanglao;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the home-care product types. The screen adds an "all types" entry with id "".
 */
public class HomeCareProductType implements Serializable {
    private String imageRootPath;
    private ArrayList<HomeCareProductTypeBean> list;

    public String getImageRootPath() {
        return imageRootPath;
    }

    public ArrayList<HomeCareProductTypeBean> getList() {
        return list;
    }

    /**
     * A product type; its id is sent as typeids. isCheck marks the chosen one on the client.
     */
    public static class HomeCareProductTypeBean implements Serializable {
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
