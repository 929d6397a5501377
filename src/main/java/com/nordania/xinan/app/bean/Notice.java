/*
 * Read-only notice record: ids, type name, file and page URLs, end and insert times, title,
 * describe and content text, plus the int fields status and isreply, exposed only through getters.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class Notice implements Serializable {

    String noticeid;
    String noticeuserid;
    /**
     * status and isreply are ints and read 0 when never set, so 0 is also what an unfilled notice
     * reports.
     */
    int status;
    String typeName;
    String fileurl;
    String url;
    String endtime;
    String content;
    String describe;
    String title;
    String insertTime;
    int isreply;

    public int getIsreply() {
        return isreply;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getContent() {
        return content;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getUrl() {
        return url;
    }

    public String getFileurl() {
        return fileurl;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getStatus() {
        return status;
    }

    public String getNoticeuserid() {
        return noticeuserid;
    }

    public String getNoticeid() {
        return noticeid;
    }
}
