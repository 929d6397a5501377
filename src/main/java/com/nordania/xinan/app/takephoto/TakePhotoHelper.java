package com.nordania.xinan.app.takephoto;

import android.content.Context;
import android.net.Uri;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.nordania.xinan.app.config.AppConfig;

import java.io.File;

/**
 * Sets up one TakePhoto request for the screens. The source is 1 for the camera and 2 for the
 * gallery. Every picture is compressed (the screens upload getCompressPath(); multi-picks read
 * the originals, which are kept): at most 200 KB and 1280 px on the longer side. A cropped
 * picture is square, cropped in TakePhoto's own crop screen. The camera writes into
 * AppConfig.imageDir, which the screens empty after an upload.
 */
public class TakePhotoHelper {
    private static final int MAX_SIZE_BYTES = 200 * 1024;
    private static final int MAX_PIXEL = 1280;

    private static TakePhotoHelper instance;

    private TakePhotoHelper() {
    }

    public static TakePhotoHelper getInstance() {
        if (instance == null) {
            synchronized (TakePhotoHelper.class) {
                if (instance == null) {
                    instance = new TakePhotoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * One picture.
     *
     * @param source             1 camera, 2 gallery
     * @param crop               crop it square
     * @param showCompressDialog show TakePhoto's progress dialog while compressing
     */
    public void takePhoto(Context context, TakePhoto takePhoto, int source, boolean crop, boolean showCompressDialog) {
        configCompress(takePhoto, showCompressDialog);
        Uri outUri = Uri.fromFile(newImageFile());
        if (source == 1) {
            if (crop) {
                takePhoto.onPickFromCaptureWithCrop(outUri, cropOptions());
            } else {
                takePhoto.onPickFromCapture(outUri);
            }
        } else {
            if (crop) {
                takePhoto.onPickFromGalleryWithCrop(outUri, cropOptions());
            } else {
                takePhoto.onPickFromGallery();
            }
        }
    }

    /**
     * Up to limit pictures from the gallery (source 2); the camera (source 1) takes one.
     */
    public void takePhotoMulti(Context context, TakePhoto takePhoto, int source, boolean crop, boolean showCompressDialog, int limit) {
        if (source == 1 || limit <= 1) {
            takePhoto(context, takePhoto, source, crop, showCompressDialog);
            return;
        }
        configCompress(takePhoto, showCompressDialog);
        if (crop) {
            takePhoto.onPickMultipleWithCrop(limit, cropOptions());
        } else {
            takePhoto.onPickMultiple(limit);
        }
    }

    private void configCompress(TakePhoto takePhoto, boolean showCompressDialog) {
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(MAX_SIZE_BYTES)
                .setMaxPixel(MAX_PIXEL)
                .enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(config, showCompressDialog);
    }

    private CropOptions cropOptions() {
        return new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
    }

    private File newImageFile() {
        File dir = new File(AppConfig.imageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }
}
