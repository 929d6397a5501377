package com.nordania.xinan.app.permission2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Registers a method to be called when the user needs to be notified of the permission(s)
 * requested by the underlying method in a rationale way.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnShowRationale {
    /**
     * Must equal the code passed to findAnnotatedMethod; RUNTIME retention lets reflection read it
     * at run time.
     */
    int requestCode();
}
