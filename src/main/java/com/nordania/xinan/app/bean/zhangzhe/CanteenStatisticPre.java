package com.nordania.xinan.app.bean.zhangzhe;

import java.io.Serializable;

/**
 * A preset statistics period: its name and start and end dates. isCheck marks the chosen one on
 * the client.
 */
public class CanteenStatisticPre implements Serializable {
    private String name;
    private String start;
    private String end;
    private boolean isCheck;

    public String getName() {
        return name;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
