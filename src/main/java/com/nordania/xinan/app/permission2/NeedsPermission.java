/*
 * Marks a method that needs permissions. Runtime retention lets PermissionUtils read its
 * requestCode by reflection.
 */
package com.nordania.xinan.app.permission2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 申请权限
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NeedsPermission {
    int requestCode();
}
