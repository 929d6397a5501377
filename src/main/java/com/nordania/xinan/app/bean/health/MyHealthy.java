package com.nordania.xinan.app.bean.health;

import java.io.Serializable;

/**
 * One reading row of "my health", built on the client: name, value, unit, the server's status
 * text (正常/偏低/偏高) and the row's icon resource.
 */
public class MyHealthy implements Serializable {
    private String name;
    private String val;
    private String unit;
    private String status;
    private int srcId;

    public MyHealthy(String name, String val, String unit, String status, int srcId) {
        this.name = name;
        this.val = val;
        this.unit = unit;
        this.status = status;
        this.srcId = srcId;
    }

    public String getName() {
        return name;
    }

    public String getVal() {
        return val;
    }

    public String getUnit() {
        return unit;
    }

    public String getStatus() {
        return status;
    }

    public int getSrcId() {
        return srcId;
    }
}
