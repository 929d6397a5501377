/*
 * Read-only view of one commented meal record: the same time, name, canteen, id and comment_status
 * fields as MealRecord, plus comment_msg, comment_level and comment_pic. There is no constructor
 * or setter, so values reach these package-private fields only through direct field access.
 */
package com.nordania.xinan.app.bean.zhangzhe;

import java.io.Serializable;

public class MealRecordCommentInfo implements Serializable {
    String time;
    String advanceduser_name;
    String canteen_name;
    String id;
    int comment_status;
    String comment_msg;
    int comment_level;
    String comment_pic;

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

    public int getComment_status() {
        return comment_status;
    }

    public String getComment_msg() {
        return comment_msg;
    }

    public int getComment_level() {
        return comment_level;
    }

    public String getComment_pic() {
        return comment_pic;
    }
}
