/*
 * Holds a name and a phone string, read through getters only and null until written directly.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class Window implements Serializable{
    String name;
    String phone;

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }
}
