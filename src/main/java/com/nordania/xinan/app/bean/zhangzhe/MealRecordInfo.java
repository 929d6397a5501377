/*
 * Mutable detail view of a single meal record, with one setter and one getter per private field
 * and no constructor, so every field starts as null or 0 until set.
 */
package com.nordania.xinan.app.bean.zhangzhe;

import java.io.Serializable;

public class MealRecordInfo implements Serializable {//就餐记录详情
    private String time;//时间
    private String advanceduser_name;//项目名称
    private String canteen_name;
    /**
     * An int here, while MealRecord and MealRecordCommentInfo keep id as a String, so moving an id
     * between these types needs Integer.parseInt or String.valueOf.
     */
    private int id;
    private String worksname;//班组
    private String streetname;//条线
    private String userpic;//用户照片
    private int type;
    /**
     * An instance whose setter was never called reads 0, the dine-in value, so 0 cannot tell an
     * unset record apart from a real dine-in one.
     */
    private int canteen_type;//0->堂食，1->外送

    public void setTime(String v) {
        this.time = v;
    }

    public String getTime() {
        return this.time;
    }

    public void setAdvanceduser_name(String v) {
        this.advanceduser_name = v;
    }

    public String getAdvanceduser_name() {
        return this.advanceduser_name;
    }

    public void setCanteen_name(String v) {
        this.canteen_name = v;
    }

    public String getCanteen_name() {
        return this.canteen_name;
    }

    public void setId(int v) {
        this.id = v;
    }

    public int getId() {
        return this.id;
    }

    public void setWorksname(String v) {
        this.worksname = v;
    }

    public String getWorksname() {
        return this.worksname;
    }

    public void setStreetname(String v) {
        this.streetname = v;
    }

    public String getStreetname() {
        return this.streetname;
    }

    public void setUserpic(String v) {
        this.userpic = v;
    }

    public String getUserpic() {
        return this.userpic;
    }

    public void setType(int v) {
        this.type = v;
    }

    public int getType() {
        return this.type;
    }

    public void setCanteen_type(int v) {
        this.canteen_type = v;
    }

    public int getCanteen_type() {
        return this.canteen_type;
    }
}
