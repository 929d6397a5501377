package com.nordania.xinan.app.bean.zhjj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A dish category of a canteen's menu and its dishes. isCheck marks the category chosen on the
 * client.
 */
public class FoodType implements Serializable {
    private String name;
    private ArrayList<Food> list;
    private boolean isCheck;

    public String getName() {
        return name;
    }

    public ArrayList<Food> getList() {
        return list;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * A dish. num is the count in the cart, as text ("" or "0" means none); the order preview
     * sends it back with the count ordered.
     */
    public static class Food implements Serializable {
        private String id;
        private String name;
        private String pic;
        private String explain;
        private String sales;
        private double price;
        private String num;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getExplain() {
            return explain;
        }

        public String getSales() {
            return sales;
        }

        public double getPrice() {
            return price;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
