package com.nordania.xinan.app.bean;

import java.io.Serializable;

/**
 * A business type (theme) of the business type list; pic is relative to imageRootPath.
 */
public class AllType implements Serializable {
    private String name;
    private String pic;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
