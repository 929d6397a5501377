/*
 * Read-only holder for a name, a value, an int type, a disabled flag and a list of name/value
 * OptionItem choices. Fields are package-private with no setters, so only code in this package or
 * reflection can fill them. Unset fields read null, 0 or false.
 */
package com.nordania.xinan.app.bean.lr_activity;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivityFrom implements Serializable {
    boolean disabled;
    String name;
    ArrayList<OptionItem> option;
    int type;
    String value;

    public String getName() {
        return name;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public ArrayList<OptionItem> getOption() {
        return option;
    }

    public class OptionItem implements Serializable {
        String name;
        String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
