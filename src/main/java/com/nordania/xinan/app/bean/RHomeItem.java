package com.nordania.xinan.app.bean;

import java.io.Serializable;

/**
 * An appointment item: item_name is the matter, item_dpt the department that handles it.
 */
public class RHomeItem implements Serializable {
    private String item_name;
    private String item_dpt;

    public String getItem_name() {
        return item_name;
    }

    public String getItem_dpt() {
        return item_dpt;
    }
}
