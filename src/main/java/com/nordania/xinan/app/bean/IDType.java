package com.nordania.xinan.app.bean;

import java.io.Serializable;

/**
 * An identity document type offered in the identity form: code is what the server gets as type,
 * value the label shown.
 */
public class IDType implements Serializable {
    private String code;
    private String value;

    public IDType(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
