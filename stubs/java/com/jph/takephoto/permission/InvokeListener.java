package com.jph.takephoto.permission;

// Stand-in for the TakePhoto library (not served): the screen that decides whether a call may run.

import com.jph.takephoto.model.InvokeParam;

/**
 * Asked before each TakePhoto call; answers whether the permissions the call needs are there
 * (usually through {@link PermissionManager#checkPermission}).
 */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
