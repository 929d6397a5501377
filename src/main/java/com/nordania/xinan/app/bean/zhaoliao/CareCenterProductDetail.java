package com.nordania.xinan.app.bean.zhaoliao;

import java.io.Serializable;

/**
 * Reply of the day-care product detail: the product, the centre, and the image root for the
 * product's picture.
 */
public class CareCenterProductDetail implements Serializable {
    private String imageRootPath;
    private CanteenProduct canteen_product;
    private CareCenter careCenter;

    public String getImageRootPath() {
        return imageRootPath;
    }

    public CanteenProduct getCanteen_product() {
        return canteen_product;
    }

    public CareCenter getCareCenter() {
        return careCenter;
    }

    /**
     * The product; explain, content and notice are HTML.
     */
    public static class CanteenProduct implements Serializable {
        private String name;
        private String pic;
        private String explain;
        private String content;
        private String notice;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getExplain() {
            return explain;
        }

        public String getContent() {
            return content;
        }

        public String getNotice() {
            return notice;
        }
    }

    /**
     * The centre. Only its presence is read: it enables the booking button.
     */
    public static class CareCenter implements Serializable {
    }
}
