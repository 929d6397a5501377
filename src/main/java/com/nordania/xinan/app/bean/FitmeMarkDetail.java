/*
 * Read-only record of one evaluation: three integer scores, comment text, times, names, acceptance
 * number and result, exposed only through getters.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class FitmeMarkDetail implements Serializable{

    String mark_content;//评价内容
    /**
     * These int scores read 0 when they were never filled, so a 0 score cannot be told apart from
     * a missing one.
     */
    int fwzl_mark;//服务质量
    int mark;//总分
    int sxpj_mark;//实现评价
    String insert_time;//评价时间
    String name;//评价人
    String item_name;//申报事项名称
    String time;//申报时间
    String zs_sblsh;//受理号
    String status;//申报结果


    public String getZs_sblsh() {
        return zs_sblsh;
    }

    public String getMark_content() {
        return mark_content;
    }

    public String getName() {
        return name;
    }

    public int getFwzl_mark() {
        return fwzl_mark;
    }



    public int getSxpj_mark() {
        return sxpj_mark;
    }

    public int getMark() {
        return mark;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }


}
