package com.nordania.xinan.app.bean;

import java.io.Serializable;

/**
 * A status filter option of the activity lists. The id is sent as status_text ("" for all), the
 * name is shown, and isCheck marks the chosen option.
 */
public class ActivityStatusBean implements Serializable {
    private String id;
    private String name;
    private boolean isCheck;

    public ActivityStatusBean(String id, String name, boolean isCheck) {
        this.id = id;
        this.name = name;
        this.isCheck = isCheck;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
