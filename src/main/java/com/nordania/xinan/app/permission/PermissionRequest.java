/*
 * Checks Android runtime permissions for an Activity or support Fragment, requests the ones still
 * missing, and routes the outcome to a method on that same object. That method is marked with
 * NeedsPermission, OnPermissionDenied or OnShowRationale and matched by request code. A caller
 * either builds a request with forActivity or forFragment, then permissions and requestCode, then
 * request, or uses the static requestPermissions variants. The host must forward its own
 * permission result callback to onRequestPermissionsResult with the same request code, since that
 * is where granted and denied outcomes are told apart. The static query helpers pass a permission
 * list to PermissionUtils and return null when the list is null or empty.
 */
package com.nordania.xinan.app.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.nordania.xinan.app.permission2.NeedsPermission;
import com.nordania.xinan.app.permission2.OnPermissionDenied;
import com.nordania.xinan.app.permission2.OnShowRationale;
import com.nordania.xinan.app.permission.util.PermissionUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {
       /**
        * Set by permissions(); stays null if request() is called without it.
        */
       private String[] permissions;
       /**
        * Defaults to 0 when requestCode() is not called; the same code later selects which
        * annotated callback runs.
        */
       private int requestCode;
       /**
        * The Activity or Fragment the permissions are asked for, and the object whose annotated
        * callbacks are invoked by reflection.
        */
       private Object target;

       /**
        * 已经被拒绝的所有权限
        */
       public static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
               return getDeniedPermissions((Object) activity, permissions);
       }

       public static List<String> getDeniedPermissions(Fragment fragment, String[] permissions) {
               return getDeniedPermissions((Object) fragment, permissions);
       }

       /**
        * Shared by both public overloads: the target is reduced to an Activity through
        * PermissionUtils.getActivity2 before the check. A null or empty array returns null rather
        * than an empty list, so callers must test for null.
        */
       private static List<String> getDeniedPermissions(Object object, String[] permissions) {
               if (permissions != null && permissions.length > 0) {
                       return PermissionUtils.getDeniedPermissions(PermissionUtils.getActivity2(object), permissions);
               }
               return null;
       }

       public static List<String> getRationalePermissions(Activity activity, String[] permissions) {
               return getRationalePermissions((Object) activity, permissions);
       }

       public static List<String> getRationalePermissions(Fragment fragment, String[] permissions) {
               return getRationalePermissions((Object) fragment, permissions);
       }

       /**
        * Same shape as getDeniedPermissions: null for a null or empty array, otherwise the
        * PermissionUtils result for the target's Activity.
        */
       private static List<String> getRationalePermissions(Object o, String[] permissions) {
               if (permissions != null && permissions.length > 0) {
                       return PermissionUtils.getRationalePermissions(PermissionUtils.getActivity2(o), permissions);
               }
               return null;
       }

       public static List<String> getForeverDeniedPermissions(Activity activity, String[] permissions) {
               return getForeverDeniedPermissions((Object) activity, permissions);
       }

       public static List<String> getForeverDeniedPermissions(Fragment fragment, String[] permissions) {
               return getForeverDeniedPermissions((Object) fragment, permissions);
       }

       /**
        * Same null-on-empty rule as the other query helpers.
        */
       private static List<String> getForeverDeniedPermissions(Object o, String[] permissions) {
               if (permissions != null && permissions.length > 0) {
                       return PermissionUtils.getPermanentlyDeniedPermissions(PermissionUtils.getActivity2(o), permissions);
               }
               return null;
       }

       /**
        * 请求权限
        */
       private PermissionRequest(Object object) {
               // Only forActivity and forFragment call this private constructor, so target is
               // always an Activity or a support Fragment here.
               this.target = object;
       }

       public static PermissionRequest forActivity(Activity activity) {
               return new PermissionRequest(activity);
       }

       public static PermissionRequest forFragment(Fragment fragment) {
               return new PermissionRequest(fragment);
       }

       /**
        * 请求权限集合
        */
       public PermissionRequest permissions(String... permissions) {
               this.permissions = permissions;
               return this;
       }

       /**
        * 设置权限requestCode
        */

       public PermissionRequest requestCode(int requestCode) {
               this.requestCode = requestCode;
               return this;
       }

       /**
        * 执行请求
        */
       @TargetApi(Build.VERSION_CODES.M)
       public void request() {
               // Uses whatever permissions and requestCode were set before this call, so the
               // builder calls must come first.
               requestPermissions2(target, requestCode, permissions);
       }

       /**
        * 权限请求
        */
       public static void requestPermissions5(Activity activity, int requestCode, String[] permissions) {
               requestPermissions2((Object) activity, requestCode, permissions);
       }

       public static void requestPermissions3(Fragment fragment, int requestCode, String[] permissions) {
               requestPermissions2((Object) fragment, requestCode, permissions);
       }

       /**
        * Wraps the single permission in a one-element array and goes through the Activity array
        * overload.
        */
       public static void requestPermissions6(Activity activity, int requestCode, String permissions) {
               requestPermissions5(activity, requestCode, new String[]{permissions});
       }

       public static void requestPermissions4(Fragment fragment, int requestCode, String permissions) {
               requestPermissions3(fragment, requestCode, new String[]{permissions});
       }

       /**
        * 开始请求权限
        */
       @TargetApi(Build.VERSION_CODES.M)
       private static void requestPermissions2(Object object, int requestCode, String[] permissions) {

               // When PermissionUtils.isOverMarshmallow() is false, the granted callback runs at
               // once without asking the system.
               if (!PermissionUtils.isOverMarshmallow()) {
                       invokeGranted(object, requestCode);
                       return;
               }

               // Only permissions not yet held are sent to the system; for example, asking for
               // CAMERA and STORAGE with STORAGE already granted requests CAMERA alone.
               List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(PermissionUtils.getActivity2(object), permissions);
               if (deniedPermissions.size() > 0) {
                       // The system's answer arrives later in the host's own result callback,
                       // which must hand it to onRequestPermissionsResult; no annotated method is
                       // invoked on this path.
                       if (object instanceof Activity) {
                               ((Activity) object).requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
                       } else if (object instanceof Fragment) {
                               ((Fragment) object).requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
                       } else {
                               // Reached only when some permission is missing and the target is
                               // neither an Activity nor a support Fragment.
                               throw new IllegalArgumentException(object.getClass().getName() + " is not supported");
                       }
               } else {
                       // Everything is already held, so the granted callback runs synchronously
                       // inside the request call.
                       invokeGranted(object, requestCode);
               }
       }

       /**
        * 处理权限请求结果
        */
       public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
               onRequestPermissionsResult((Object) activity, requestCode, permissions, grantResults);
       }

       public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
               onRequestPermissionsResult((Object) fragment, requestCode, permissions, grantResults);
       }

       /**
        * Pairs grantResults with permissions by index, bounded by grantResults.length; for
        * example, permissions {CAMERA, RECORD_AUDIO} with results {GRANTED, DENIED} collects
        * [RECORD_AUDIO]. If PermissionUtils.hasPermanentlyDeniedPermission is true for that list,
        * the OnShowRationale method runs, otherwise the OnPermissionDenied one. When nothing is
        * collected, NeedsPermission runs.
        */
       private static void onRequestPermissionsResult(Object o, int requestCode, String[] permissions, int[] grantResults) {
               List<String> deniedPermissions = new ArrayList<>();
               for (int i = 0; i < grantResults.length; i++) {
                       if (grantResults[ i ] != PackageManager.PERMISSION_GRANTED) {
                               deniedPermissions.add(permissions[ i ]);
                       }
               }
               if (deniedPermissions.size() > 0) {
                       if (PermissionUtils.hasPermanentlyDeniedPermission(PermissionUtils.getActivity2(o), deniedPermissions)) {
                               invokeRationale(o, requestCode);
                       } else {
                               invokeDenied(o, requestCode);
                       }
               } else {
                       invokeGranted(o, requestCode);
               }
       }

       /**
        * 处理 权限回调 的方法
        */
       private static void invokeGranted(Object o, int requestCode) {
               // Looks up the method on the target's runtime class that carries the annotation for
               // this requestCode. A null result makes invokeMethod do nothing, so a target
               // without a matching method gets no callback.
               Method granted = PermissionUtils.findAnnotatedMethod(o.getClass(), NeedsPermission.class, requestCode);
               invokeMethod(o, granted);
       }

       private static void invokeDenied(Object o, int requestCode) {
               Method denied = PermissionUtils.findAnnotatedMethod(o.getClass(), OnPermissionDenied.class, requestCode);
               invokeMethod(o, denied);
       }

       private static void invokeRationale(final Object target, int requestCode) {
               Method rationale = PermissionUtils.findAnnotatedMethod(target.getClass(), OnShowRationale.class, requestCode);
               invokeMethod(target, rationale);
       }

       /**
        * 通过反射在 o 上调用 method，params 作为参数
        */
       private static void invokeMethod(Object o, Method method) {
               // Annotated callbacks are always invoked with no arguments.
               invokeMethod(o, method, new Object[0]);
       }

       /**
        * Opens non-public methods with setAccessible so private callbacks can run. Reflection
        * failures and any exception thrown inside the callback itself are printed and swallowed,
        * never reaching the caller.
        */
       private static void invokeMethod(Object o, Method method, Object... params) {
               try {
                       if (method != null) {
                               if (!method.isAccessible()) method.setAccessible(true);
                               method.invoke(o, params);
                       }
               } catch ( IllegalAccessException e ) {
                       e.printStackTrace();
               } catch ( InvocationTargetException e ) {
                       e.printStackTrace();
               }
       }

}
