package com.nordania.xinan.app.permission2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Registers a method to be called when the user denies the app permission(s) requested by the
 * underlying method.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnPermissionDenied {
    /**
     * Compared with the request code in PermissionUtils.matchesRequestCode; RUNTIME retention is
     * what lets reflection read it.
     */
    int requestCode();
}
