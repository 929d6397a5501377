/*
 * Read-only record of one meal entry: time, advanceduser_name, canteen_name, id and
 * comment_status, with getters only.
 */
package com.nordania.xinan.app.bean.zhangzhe;

import java.io.Serializable;

public class MealRecord implements Serializable {//就餐记录列表
    String time;
    String advanceduser_name;
    String canteen_name;
    String id;
    int comment_status;

    public int getComment_status() {
        return comment_status;
    }

    /**
     * Only the three names and the time are set here, so id stays null and comment_status stays 0
     * unless same-package code writes those fields directly.
     */
    public MealRecord(String time, String advanceduser_name,
                      String canteen_name) {
        this.time = time;
        this.advanceduser_name = advanceduser_name;
        this.canteen_name = canteen_name;
    }

    public String getTime() {
        return time;
    }

    public String getAdvanceduser_name() {
        return advanceduser_name;
    }

    public String getCanteen_name() {
        return canteen_name;
    }

    public String getId() {
        return id;
    }
}
