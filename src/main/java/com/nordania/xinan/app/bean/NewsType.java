package com.nordania.xinan.app.bean;

import java.io.Serializable;

/**
 * One news category from data.catalog of the catalog and fcatalog replies. Its id is the
 * catalogid of the news list request.
 */
public class NewsType implements Serializable {
    private String id;
    private String name;
    private String pic;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
