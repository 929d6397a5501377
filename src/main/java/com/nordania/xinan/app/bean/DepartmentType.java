package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A department group of the business type list (typelist when type is "1"): its name and the
 * types under it.
 */
public class DepartmentType implements Serializable {
    private String name;
    private ArrayList<AllType> list;

    public String getName() {
        return name;
    }

    public ArrayList<AllType> getList() {
        return list;
    }
}
