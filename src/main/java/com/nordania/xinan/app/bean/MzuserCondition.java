/*
 * Carries a single mz_condition string, readable only through its getter.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class MzuserCondition implements Serializable{

    String mz_condition;

    public String getMz_condition() {
        return mz_condition;
    }
}
