package com.nordania.xinan.app.bean.heyan;

import java.io.Serializable;

/**
 * One identity check of "my checks": its id, group, time and status (0 not checked, 1 checked,
 * 2 expired).
 */
public class FaceVerifyListBean implements Serializable {
    private String id;
    private String group;
    private String time;
    private int status;

    public String getId() {
        return id;
    }

    public String getGroup() {
        return group;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }
}
