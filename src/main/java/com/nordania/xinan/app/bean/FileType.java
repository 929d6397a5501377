/*
 * Describes one file by its type, URL, time and image strings. The constructor sets all four and
 * only getters follow, so code outside this package cannot change the values.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class FileType implements Serializable {

    String fileType;
    String fileUrl;
    String filetime,fileimage;
    /**
     * All four parameters are Strings, so passing them in the wrong order still compiles.
     */
    public FileType(String fileType,String fileUrl,String filetime,String fileimage){
        this.fileType = fileType;
        this.fileUrl = fileUrl;
        this.filetime = filetime;
        this.fileimage = fileimage;
    }

    public String getFiletime() {
        return filetime;
    }

    public String getFileimage() {
        return fileimage;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
