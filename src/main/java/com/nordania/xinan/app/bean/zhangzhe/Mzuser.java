/*
 * Read-only holder of the elder's profile; with no setters or constructor, its values arrive only
 * through reflection, such as a JSON parser filling the private fields.
 */
package com.nordania.xinan.app.bean.zhangzhe;

import java.io.Serializable;

/**
 * The elder's own profile: type 0 is class one, 1 class two; userpic is an absolute address.
 */
public class Mzuser implements Serializable {
    private String userpic;
    private String name;
    private String worksname;
    /**
     * An int, so a reply without type leaves 0, which reads as class one.
     */
    private int type;
    private String contactsphone;
    private String explain;
    private String address;

    public String getUserpic() {
        return userpic;
    }

    public String getName() {
        return name;
    }

    public String getWorksname() {
        return worksname;
    }

    public int getType() {
        return type;
    }

    public String getContactsphone() {
        return contactsphone;
    }

    public String getExplain() {
        return explain;
    }

    public String getAddress() {
        return address;
    }
}
