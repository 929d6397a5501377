package com.nordania.xinan.app.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.service.LifecycleCallback;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.ToastUtils;

/**
 * Base of the screens that take or pick pictures: a BaseActivity that owns a TakePhoto instance
 * (getTakePhoto), forwards it the activity's state, results and permission answers, and receives
 * its outcome in takeSuccess/takeFail/takeCancel, which the screens override. TakePhoto checks
 * the camera and storage permissions itself before each call (TakePhotoInvocationHandler) and
 * resumes the call once they are granted.
 * <p>
 * It also holds the few helpers these screens share: other names for the progress overlay
 * (showLoading/showLoadingDialog, hideLoading/dismissLoadingDialog), startActivityTo, a
 * permission request with a LifecycleCallback, and onDataResult, where a screen that names its
 * request results so receives what the request classes hand to ResultCallback.onResult2.
 */
public class TakePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    private static final String TAG = "TakePhotoActivity";

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /** The screen's TakePhoto, made on first use; each call checks its permissions first. */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            // Kept until the answer arrives in onRequestPermissionsResult.
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        LogUtil.logInfo(TAG, "takeSuccess: " + (result.getImage() != null ? result.getImage().getCompressPath() : null));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtil.logInfo(TAG, "takeFail: " + msg);
        if (msg != null && !isFinishing()) {
            ToastUtils.getInstance().showToast(this, msg);
        }
    }

    @Override
    public void takeCancel() {
        LogUtil.logInfo(TAG, "takeCancel");
    }

    public void showLoading(Activity activity) {
        showProgress(activity);
    }

    public void showLoadingDialog(Activity activity) {
        showProgress(activity);
    }

    public void hideLoading() {
        hideProgress();
    }

    public void dismissLoadingDialog() {
        hideProgress();
    }

    public void startActivityTo(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }

    /**
     * Asks for the permissions; callback.onStart runs once they are granted, callback.onStop on a
     * refusal (see BaseActivity.requestPermissionsWithCallback).
     */
    public void requestPermissions(Activity activity, LifecycleCallback callback, String... permissions) {
        requestPermissionsWithCallback(activity, callback, permissions);
    }

    /** Hands a request's result (success flag, request tag, data or message) to onDataResult. */
    public void onResult2(Object... results) {
        onDataResult(results);
    }

    /** Receives request results for a screen that names its handler so; nothing by default. */
    public void onDataResult(Object... results) {
    }
}
