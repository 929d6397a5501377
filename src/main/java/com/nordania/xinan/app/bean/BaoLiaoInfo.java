/*
 * Bundles one record's full detail: a DetailBean with status, type, content, address, reply and
 * time strings, a flow list of BLProgress steps, an imageRootPath string and a filesurllist of
 * FileType entries. There are only getters, so every part is null until same-package code or
 * reflection fills it.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BaoLiaoInfo implements Serializable {

    DetailBean detailbean;
    ArrayList<BLProgress> flow;
    /**
     * Kept apart from filesurllist and DetailBean.filesurl; nothing here joins this root path to
     * any file URL, so callers needing full addresses must combine them.
     */
    String imageRootPath;
    ArrayList<FileType> filesurllist;

    public String getImageRootPath() {
        return imageRootPath;
    }

    public ArrayList<FileType> getFilesurllist() {
        return filesurllist;
    }

    public DetailBean getDetailbean() {
        return detailbean;
    }

    public ArrayList<BLProgress> getFlow() {
        return flow;
    }

    /**
     * Non-static inner class, so each DetailBean is tied to an enclosing BaoLiaoInfo; status and
     * comment_status are ints that read 0 when unset, while the time fields stay raw strings.
     */
    public class DetailBean implements Serializable {
        int status;
        String filesurl;
        int comment_status;
        String updateTime;
        String address;//	: 地址,
        String insertTime;
        String typeId;//	: 问题类型ID,
        String content;//	: 问题内容
        String id;
        String reply;//	: 回复内容
        String typeName;//	: 问题类型名称

        public int getComment_status() {
            return comment_status;
        }

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getContent() {
            return content;
        }

        public String getFilesurl() {
            return filesurl;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getReply() {
            return reply;
        }

        public String getAddress() {
            return address;
        }

    }
}
