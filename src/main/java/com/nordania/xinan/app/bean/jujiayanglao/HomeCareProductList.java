package com.nordania.xinan.app.bean.jujiayanglao;

import com.nordania.xinan.app.bean.zhangzhe.MzUserCanteenProduct;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the home-care product list: the provider (same shape as a canteen), its products and
 * the image root for the product pictures.
 */
public class HomeCareProductList implements Serializable {
    private String imageRootPath;
    private MzUserCanteenProduct.Canteen canteen;
    private ArrayList<HomeCareProductListBean> list;

    public String getImageRootPath() {
        return imageRootPath;
    }

    public MzUserCanteenProduct.Canteen getCanteen() {
        return canteen;
    }

    public ArrayList<HomeCareProductListBean> getList() {
        return list;
    }

    /**
     * A product; a price of 0 hides the price text.
     */
    public static class HomeCareProductListBean implements Serializable {
        private String id;
        private String name;
        private String pic;
        private String content;
        private double price;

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

        public double getPrice() {
            return price;
        }
    }
}
