/*
 * Holds one home-page payload: an image root path, a scrolling news list, a single featured image
 * entry, banner links and two service lists, each exposed through a getter. ImageFutian and
 * ServiceBean are non-static inner classes, so each of their instances is tied to an enclosing
 * FNewIndex, and Java serialization writes that outer object along with it.
 */
package com.nordania.xinan.app.bean;

import com.sunfusheng.marqueeview.MarqueeItem;

import java.io.Serializable;
import java.util.ArrayList;

public class FNewIndex implements Serializable{

    /**
     * No setter or constructor assigns these fields, so only same-package code or reflection can
     * fill them. Any list left unset is returned as null by its getter.
     */
    String imageRootPath;

    ArrayList<MarqueeItem> news;

    ImageFutian image_futian;

    ArrayList<Banner> poslink;

    ArrayList<RecommendItem> service_two;

    ArrayList<ServiceBean> service;

    public ArrayList<MarqueeItem> getNews() {
        return news;
    }

    public ImageFutian getImage_futian() {
        return image_futian;
    }

    public ArrayList<Banner> getPoslink() {
        return poslink;
    }

    public ArrayList<RecommendItem> getService_two() {
        return service_two;
    }

    public ArrayList<ServiceBean> getService() {
        return service;
    }

    public String getImageRootPath() {
        return imageRootPath;
    }

    /**
     * Unlike the outer class, every field here has both a getter and a setter. ImageFuTian reuses
     * this type for its service list.
     */
    public class ImageFutian implements Serializable{
        String UUID;
        String TITLE;
        String URL;
        String PIC;
        String RN;

        public String getUUID() {
            return UUID;
        }

        public void setUUID(String UUID) {
            this.UUID = UUID;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public String getPIC() {
            return PIC;
        }

        public void setPIC(String PIC) {
            this.PIC = PIC;
        }

        public String getRN() {
            return RN;
        }

        public void setRN(String RN) {
            this.RN = RN;
        }
    }

    /**
     * A read-only entry of the service list. Its list field is a String, not a collection.
     */
    public class ServiceBean implements Serializable{
        String id;
        String name;
        String list;
        String name2;
        String pic1;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getName2() {
            return name2;
        }

        public String getList() {
            return list;
        }

        public String getPic1() {
            return pic1;
        }
    }
}
