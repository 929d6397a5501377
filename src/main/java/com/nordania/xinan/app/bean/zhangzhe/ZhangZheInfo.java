package com.nordania.xinan.app.bean.zhangzhe;

import java.io.Serializable;

/**
 * An elder identified at the canteen (by face or by name and ID). type 0 is class one, 1 class
 * two; latitude and longitude are the elder's home, as text. Passed whole between screens, so it
 * stays Serializable.
 */
public class ZhangZheInfo implements Serializable {
    private String id;
    private String userpic;
    private String name;
    private int type;
    private String worksname;
    private String contactsphone;
    private String explain;
    private String latitude;
    private String longitude;

    public String getId() {
        return id;
    }

    public String getUserpic() {
        return userpic;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getWorksname() {
        return worksname;
    }

    public String getContactsphone() {
        return contactsphone;
    }

    public String getExplain() {
        return explain;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
