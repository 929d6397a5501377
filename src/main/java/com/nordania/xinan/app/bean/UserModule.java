/*
 * Groups data for one user view: an imageRootPath, a guanYuWoMenPage string, the user's UserInfo,
 * a balance string and a list of UserModuleBean entries. Every field is read through a getter with
 * no setter, so values come from direct field writes such as deserialization, and any absent one
 * reads as null.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserModule implements Serializable{
    String imageRootPath;
    String guanYuWoMenPage;
    UserInfo user;
    String balance;
    ArrayList<UserModuleBean> list;

    public String getBalance() {
        return balance;
    }

    public String getGuanYuWoMenPage() {
        return guanYuWoMenPage;
    }

    public String getImageRootPath() {
        return imageRootPath;
    }

    public ArrayList<UserModuleBean> getList() {
        return list;
    }

    public UserInfo getUser() {
        return user;
    }

    /**
     * Non-static inner class tied to an enclosing UserModule; its isverify and ischeck are
     * strings, unlike the int isverify in UserInfo, so the two cannot be compared without
     * conversion.
     */
    public class UserModuleBean implements Serializable{
        String istype;
        String url;

        public String getIstype() {
            return istype;
        }

        public String getIscheck() {
            return ischeck;
        }

        String ischeck;
        String name;
        String pic;
        String isverify;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getIsverify() {
            return isverify;
        }

        public String getUrl() {
            return url;
        }
    }
}
