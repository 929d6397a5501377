package com.nordania.xinan.app.bean;

import java.io.Serializable;

/**
 * One push category of the push settings list. value 0 means on, any other value off; the id is
 * sent back as pushsetupid when the switch changes.
 */
public class PushBean implements Serializable {
    private String id;
    private String name;
    private int value;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
