package com.nordania.xinan.app.bean.jujiayanglao;

import java.io.Serializable;

/**
 * Reply of the home-care product detail: the product, the provider, and the image root for the
 * product's picture.
 */
public class HomeCareProductDetail implements Serializable {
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
     * The product. explain, content and notice are HTML; price is kept as the text the server
     * sent, and an empty price hides the price row.
     */
    public static class CanteenProduct implements Serializable {
        private String name;
        private String pic;
        private String explain;
        private String content;
        private String notice;
        private String price;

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

        public String getPrice() {
            return price;
        }
    }

    /**
     * The provider: its contact person, phone and address pre-fill the booking form.
     */
    public static class CareCenter implements Serializable {
        private String first;
        private String first_phone;
        private String address;

        public String getFirst() {
            return first;
        }

        public String getFirst_phone() {
            return first_phone;
        }

        public String getAddress() {
            return address;
        }
    }
}
