/*
 * Wraps an image root path with a list of FNewIndex.ImageFutian entries. Those entries are
 * inner-class objects, each tied to an outer FNewIndex.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFuTian implements Serializable{

    String imageRootPath;

    ArrayList<FNewIndex.ImageFutian> servicelist;

    public String getImageRootPath() {
        return imageRootPath;
    }

    public ArrayList<FNewIndex.ImageFutian> getServicelist() {
        return servicelist;
    }
}
