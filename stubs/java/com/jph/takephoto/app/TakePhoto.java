package com.jph.takephoto.app;

// Stand-in for the TakePhoto library (not served): takes a picture with the camera or picks
// pictures from the gallery, optionally crops and compresses them, and hands them back.

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;

/**
 * One TakePhoto per screen ({@link TakePhotoImpl}); the outcome of each call arrives in the
 * screen's {@link TakeResultListener}.
 */
public interface TakePhoto {

    /** Picks up to limit pictures from the gallery. */
    void onPickMultiple(int limit);

    /** Picks up to limit pictures from the gallery and crops each. */
    void onPickMultipleWithCrop(int limit, CropOptions options);

    /** Picks one picture from the gallery. */
    void onPickFromGallery();

    /** Picks one picture from the gallery and crops it into outPutUri. */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** Takes a picture with the camera into outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Takes a picture with the camera and crops it into outPutUri. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Compresses every picture handed back from now on to the config's limits. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** The permission state of the call about to run (WAIT holds the call back). */
    void permissionNotify(PermissionManager.TPermissionType type);

    /** Receives the outcome of each call. */
    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
