/*
 * Pairs a comment_level with the list of MealRecordCommentInfo entries; commentList is null until
 * assigned.
 */
package com.nordania.xinan.app.bean.zhangzhe;

import java.io.Serializable;
import java.util.ArrayList;

public class MealRecordComment implements Serializable {
    int comment_level;
    ArrayList<MealRecordCommentInfo> commentList;

    public int getComment_level() {
        return comment_level;
    }

    public ArrayList<MealRecordCommentInfo> getCommentList() {
        return commentList;
    }
}
