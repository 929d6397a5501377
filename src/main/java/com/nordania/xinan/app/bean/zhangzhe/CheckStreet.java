package com.nordania.xinan.app.bean.zhangzhe;

import java.io.Serializable;

/**
 * A community offered when applying for a meal subsidy: code is sent as workstation, head is the
 * name shown.
 */
public class CheckStreet implements Serializable {
    private String code;
    private String head;
    private String value;

    public String getCode() {
        return code;
    }

    public String getHead() {
        return head;
    }

    public String getValue() {
        return value;
    }
}
