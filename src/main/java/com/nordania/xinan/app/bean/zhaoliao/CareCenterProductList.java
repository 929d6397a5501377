package com.nordania.xinan.app.bean.zhaoliao;

import com.nordania.xinan.app.bean.zhangzhe.MzUserCanteenProduct;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the day-care product list: the centre (same shape as a canteen), its services and the
 * image root for their pictures.
 */
public class CareCenterProductList implements Serializable {
    private String imageRootPath;
    private MzUserCanteenProduct.Canteen canteen;
    private ArrayList<CareCenterProductListBean> list;

    public String getImageRootPath() {
        return imageRootPath;
    }

    public MzUserCanteenProduct.Canteen getCanteen() {
        return canteen;
    }

    public ArrayList<CareCenterProductListBean> getList() {
        return list;
    }

    public static class CareCenterProductListBean implements Serializable {
        private String id;
        private String name;
        private String pic;
        private String content;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getContent() {
            return content;
        }
    }
}
