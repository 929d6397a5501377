/*
 * The smallest index payload here, holding only the image root path and the banner list, both
 * read-only.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetIndexByType implements Serializable{

    String imageRootPath;

    ArrayList<Banner> poslink;

    public ArrayList<Banner> getPoslink() {
        return poslink;
    }

    public String getImageRootPath() {
        return imageRootPath;
    }
}
