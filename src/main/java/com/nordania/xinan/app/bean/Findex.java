/*
 * Carries a home index payload: an image root path, banner links, marquee news, a recommended
 * service list and activity items, each returned by a getter with no setter.
 */
package com.nordania.xinan.app.bean;

import com.nordania.xinan.app.bean.lr_activity.ActivityList;
import com.sunfusheng.marqueeview.MarqueeItem;

import java.io.Serializable;
import java.util.ArrayList;

public class Findex implements Serializable{

    String imageRootPath;

    ArrayList<Banner> poslink;

    ArrayList<MarqueeItem> indexNews;

    ArrayList<RecommendItem> newService;

    /**
     * The element type is the nested ActivityListItem of ActivityList, so this bean depends on
     * that class's shape.
     */
    ArrayList<ActivityList.ActivityListItem> activityList;

    public ArrayList<ActivityList.ActivityListItem> getActivityList() {
        return activityList;
    }

    public ArrayList<RecommendItem> getNewService() {
        return newService;
    }

    public ArrayList<Banner> getPoslink() {
        return poslink;
    }

    public String getImageRootPath() {
        return imageRootPath;
    }

    public ArrayList<MarqueeItem> getIndexNews() {
        return indexNews;
    }
}
