package com.nordania.xinan.app.bean.zhangzhe;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the elder-canteen home: the header picture and the tiles the server grants, those of
 * an elder (advnced) and those of canteen staff (canteen). A tile's key picks the screen it opens.
 */
public class MzIndex implements Serializable {
    private String imageRootPath;
    private String index_pic;
    private ArrayList<AdvncedBean> advnced;
    private ArrayList<CanteenBean> canteen;

    public String getImageRootPath() {
        return imageRootPath;
    }

    public String getIndex_pic() {
        return index_pic;
    }

    public ArrayList<AdvncedBean> getAdvnced() {
        return advnced;
    }

    public ArrayList<CanteenBean> getCanteen() {
        return canteen;
    }

    public static class AdvncedBean implements Serializable {
        private String key;
        private String name;
        private String pic;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }

    public static class CanteenBean implements Serializable {
        private String key;
        private String name;
        private String pic;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}
