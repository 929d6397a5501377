package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A service group of the service tab (data.service): its name and the services under it.
 */
public class CityServic implements Serializable {
    private String name;
    private ArrayList<CityServicChild> list;

    public String getName() {
        return name;
    }

    public ArrayList<CityServicChild> getList() {
        return list;
    }
}
