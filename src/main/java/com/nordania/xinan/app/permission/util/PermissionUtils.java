/*
 * Static helpers for Android runtime permissions. They split permissions by grant state and
 * rationale flag, find the Activity behind a Fragment or an Activity, and use reflection to find
 * the method whose NeedsPermission, OnPermissionDenied or OnShowRationale annotation carries a
 * given request code. They also format permission names for display. From API 23 on,
 * getRationalePermissions and getPermanentlyDeniedPermissions return disjoint lists whose union
 * equals getDeniedPermissions for the same input.
 */
package com.nordania.xinan.app.permission.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.nordania.xinan.app.permission2.NeedsPermission;
import com.nordania.xinan.app.permission2.OnPermissionDenied;
import com.nordania.xinan.app.permission2.OnShowRationale;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {
	
	/**
	 * 是否支持6.0
	 *
	 * @return version >= 6.0
	 */
	public static boolean isOverMarshmallow() {
		// True from API 23 (Android 6.0), the first release with runtime permission checks.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * Handles only the support-library Fragment. Its getActivity() is null while the fragment is
	 * detached, and any other object, including a platform android.app.Fragment, also yields null.
	 */
	public static Activity getActivity2(Object object) {
		if (object instanceof Fragment){
			return ((Fragment)object).getActivity();
		}else if (object instanceof Activity){
			return (Activity)object;
		}
		return null;
	}

	/**
	 * 获取全部未被允许的权限
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static List<String> getDeniedPermissions(Activity activity,
			final String... requestPermissions) {
		List<String> deniedPermissions = new ArrayList<>();
		// Below API 23, permissions granted at install cannot be checked at runtime, so the list
		// is empty and every permission counts as granted.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return deniedPermissions; // 6.0 以下直接返回空
		}
		for (String permission : requestPermissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				deniedPermissions.add(permission);
			}
		}
		return deniedPermissions;
	}

	/**
	 * 返回被拒绝且不再显示说明的权限
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static List<String> getPermanentlyDeniedPermissions(Activity activity,
			final String... requestPermissions) {
		// A permission is included when it is not granted and no rationale is requested. A
		// permission that has never been requested also reports no rationale, so it lands here as
		// well.
		List<String> deniedPermissions = new ArrayList<>();
		for (String permission : requestPermissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED && !activity.
					shouldShowRequestPermissionRationale(permission)) {
				deniedPermissions.add(permission);
			}
		}
		return deniedPermissions;
	}
	/**
	 * 返回被拒绝权限后续需要显示的权限
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static List<String> getRationalePermissions(Activity activity,
			final String... requestPermissions) {
		// Denied permissions for which the system asks to show a rationale; this is the complement
		// of getPermanentlyDeniedPermissions within the denied set.
		List<String> deniedPermissions = new ArrayList<>();
		for (String permission : requestPermissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED && activity.
					shouldShowRequestPermissionRationale(permission)) {
				deniedPermissions.add(permission);
			}
		}
		return deniedPermissions;
	}

	/**
	 * 是否有权限被禁止
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static boolean hasPermanentlyDeniedPermission(Activity activity,
			final List<String> permissions) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
			return false;
		}
		// Stops at the first match; an empty list returns false.
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
					&& !activity.shouldShowRequestPermissionRationale(permission)) {
				return true; // 有权限被禁止就失败，剩下自己判断
			}
		}
		return false;
	}

	/** 查找带有指定注解且requestCode匹配的方法 */
	public static <A extends Annotation> java.lang.reflect.Method findAnnotatedMethod(
			Class cls, Class<A> annotation, int requestCode) {
		// getDeclaredMethods covers every method declared by cls itself, private ones included,
		// but none that are inherited. Their order is unspecified, so when two methods share an
		// annotation and request code, either may be returned. Returns null when no method
		// matches.
		for (java.lang.reflect.Method method : cls.getDeclaredMethods()) {
			if (method.getAnnotation(annotation) != null) {
				if (matchesRequestCode(method, annotation, requestCode)) {
					return method;
				}
			}
		}

		return null;
	}

	/** 对比requestCode ，找到注解对应的方法 */
	public static boolean matchesRequestCode(java.lang.reflect.Method method,
			Class annotation, int expectedRequestCode) {
		// Each branch reads requestCode from the annotation type that was asked for; for example,
		// @NeedsPermission(requestCode = 100) matches 100 but not 101. Any other annotation class
		// gives false, so findAnnotatedMethod then returns null.
		if (annotation.equals(NeedsPermission.class)) {
			return expectedRequestCode == method.getAnnotation(NeedsPermission.class).requestCode();
		} else if (annotation.equals(OnPermissionDenied.class)) {
			return expectedRequestCode == method.getAnnotation(OnPermissionDenied.class).requestCode();
		} else if (annotation.equals(OnShowRationale.class)) {
			return expectedRequestCode == method.getAnnotation(OnShowRationale.class).requestCode();
		} else {
			return false;
		}
	}

	/**
	 * 转成字符串
	 *
	 * @param list The permissions list.
	 * @return String type permissions.
	 */
	public static String toPermissionString(List<String> list) {
		// Null or empty input gives an empty string; otherwise the list is copied into an array
		// for the array overload.
		if (list == null || list.isEmpty()) return "";
		return toPermissionString(list.toArray(new String[list.size()]));
	}

	/**
	 * Split the permissions with ",".
	 *
	 * @param permissions The permissions array.
	 * @return String type permissions.
	 */
	public static String toPermissionString(String[] permissions) {
		if (permissions == null || permissions.length <= 0) return "";
		StringBuilder sb = new StringBuilder();
		for (String permission : permissions) {
			// Strips the first "android.permission." prefix from each name: for example, CAMERA
			// and READ_CONTACTS with that prefix become "CAMERA,READ_CONTACTS".
			String p = permission.replaceFirst("android.permission.", "");
			sb.append(p).append(",");
		}
		// Removes the trailing comma. There is always one, because the array has at least one
		// element at this point.
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}
	
}
