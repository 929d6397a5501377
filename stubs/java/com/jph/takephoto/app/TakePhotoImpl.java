/*
 * Runs each pick on the main looper instead of starting the camera, gallery or crop screens the
 * library opens. PhotoSource supplies each picture or the user's cancel, an IOException ends the
 * request in takeFail, and enabled compression runs over every picture before takeSuccess.
 */
package com.jph.takephoto.app;

// Stand-in for the TakePhoto library (not served): carries out TakePhoto calls against the
// stand-in camera and gallery (PhotoSource), crops and compresses for real, and answers the
// listener on the main looper.

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The camera writes its shot into the output Uri the app gives; a gallery pick is the picked file
 * itself. A crop keeps the centred area of the crop's ratio (the
 * user's crop gesture is not there). With compression enabled each picture gets a compress path:
 * the original when it is within the limits, else a scaled-down copy ({@code takephoto/compress/})
 * or, without reserveRaw, the original rewritten.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final String KEY_COMPRESS = "takephoto.compressConfig";

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CompressConfig compressConfig;
    /**
     * Stored but never read here, so no dialog appears while compressing, whereas the library
     * shows a progress dialog when this is true.
     */
    private boolean showCompressDialog;
    private PermissionManager.TPermissionType permissionType;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getSerializable(KEY_COMPRESS) != null) {
            compressConfig = (CompressConfig) savedInstanceState.getSerializable(KEY_COMPRESS);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (compressConfig != null) {
            outState.putSerializable(KEY_COMPRESS, compressConfig);
        }
    }

    /** The stand-in starts no camera or gallery activity, so no result of its own comes back here. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void permissionNotify(PermissionManager.TPermissionType type) {
        this.permissionType = type;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public void onPickMultiple(int limit) {
        pick(false, PhotoSource.pickCount(limit), null, null);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        pick(false, PhotoSource.pickCount(limit), null, options);
    }

    @Override
    public void onPickFromGallery() {
        pick(false, 1, null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        pick(false, 1, outPutUri, options);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        pick(true, 1, outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        pick(true, 1, outPutUri, options);
    }

    private boolean waitingForPermission() {
        return PermissionManager.TPermissionType.WAIT.equals(permissionType);
    }

    /**
     * Takes or picks count pictures, crops them if asked, and hands them on. Runs on the main
     * looper, as the answer of the camera or gallery screen would.
     */
    private void pick(final boolean camera, final int count, final Uri outPutUri, final CropOptions options) {
        if (waitingForPermission()) {
            // Replayed by PermissionManager.handlePermissionsResult once the permissions are granted.
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PhotoSource.userCancels()) {
                    listener.takeCancel();
                    return;
                }
                ArrayList<TImage> images = new ArrayList<>();
                try {
                    for (int i = 0; i < count; i++) {
                        images.add(takeOne(camera, i, count, outPutUri, options));
                    }
                } catch (IOException e) {
                    listener.takeFail(TResult.of(images), e.getMessage());
                    return;
                }
                finish(TResult.of(images));
            }
        });
    }

    private TImage takeOne(boolean camera, int index, int count, Uri outPutUri, CropOptions options)
            throws IOException {
        File workDir = new File(context().getCacheDir(), "takephoto");
        long stamp = System.currentTimeMillis();
        File picture;
        if (camera) {
            if (outPutUri == null) {
                throw new IOException("拍照失败: outPutUri为空");
            }
            if (options == null) {
                return TImage.of(writeTo(outPutUri, index).getPath());
            }
            picture = new File(workDir, "capture_" + stamp + "_" + index + extensionOf(outPutUri));
            PhotoSource.takePicture(picture, index);
        } else {
            picture = PhotoSource.configured(index);
            if (picture == null) {
                picture = new File(workDir, "gallery_" + stamp + "_" + index + ".png");
                PhotoSource.takePicture(picture, index);
            }
            if (options == null) {
                return TImage.of(picture.getPath());
            }
        }
        Uri cropUri = outPutUri != null && count == 1 ? outPutUri
                : Uri.fromFile(new File(workDir, "crop_" + stamp + "_" + index + ".png"));
        return TImage.of(cropInto(picture, cropUri, options).getPath());
    }

    /** Compresses when enabled, then tells the listener. */
    private void finish(TResult result) {
        if (compressConfig != null) {
            for (TImage image : result.getImages()) {
                try {
                    compress(image);
                } catch (IOException e) {
                    listener.takeFail(result, "压缩失败:" + e.getMessage());
                    return;
                }
            }
        }
        listener.takeSuccess(result);
    }

    private void compress(TImage image) throws IOException {
        File original = new File(image.getOriginalPath());
        int[] size = Picture.readSize(original);
        if (size == null) {
            throw new IOException("not a picture: " + original);
        }
        int maxSize = compressConfig.getMaxSize();
        int maxPixel = compressConfig.getMaxPixel();
        boolean sizeFits = maxSize <= 0 || original.length() <= maxSize;
        boolean pixelsFit = maxPixel <= 0 || Math.max(size[0], size[1]) <= maxPixel;
        if (sizeFits && pixelsFit) {
            image.setCompressPath(original.getPath());
            return;
        }
        Bitmap picture = Picture.read(original);
        if (maxPixel > 0) {
            picture = Picture.scaled(picture, (double) maxPixel / Math.max(size[0], size[1]));
        }
        File out = compressConfig.isEnableReserveRaw()
                ? new File(new File(context().getCacheDir(), "takephoto/compress"), original.getName())
                : original;
        Picture.write(picture, out);
        while (maxSize > 0 && out.length() > maxSize && Math.max(picture.getWidth(), picture.getHeight()) > 32) {
            picture = Picture.scaled(picture, 0.75);
            Picture.write(picture, out);
        }
        image.setCompressPath(out.getPath());
    }

    private File cropInto(File input, Uri outPutUri, CropOptions options) throws IOException {
        Bitmap cropped = Picture.crop(Picture.read(input), options);
        File target = fileOf(outPutUri);
        if (target != null) {
            Picture.write(cropped, target);
            return target;
        }
        File temp = new File(new File(context().getCacheDir(), "takephoto"), "crop_" + System.currentTimeMillis() + ".png");
        Picture.write(cropped, temp);
        copyToUri(temp, outPutUri);
        return temp;
    }

    /** Writes the index-th shot to the Uri: its file for a file Uri, else through the resolver. */
    private File writeTo(Uri uri, int index) throws IOException {
        File target = fileOf(uri);
        if (target != null) {
            PhotoSource.takePicture(target, index);
            return target;
        }
        File temp = new File(new File(context().getCacheDir(), "takephoto"),
                "capture_" + System.currentTimeMillis() + extensionOf(uri));
        PhotoSource.takePicture(temp, index);
        copyToUri(temp, uri);
        return temp;
    }

    private void copyToUri(File from, Uri uri) throws IOException {
        OutputStream out = context().getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new IOException("cannot write " + uri);
        }
        InputStream in = new FileInputStream(from);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private static File fileOf(Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        return null;
    }

    private static String extensionOf(Uri uri) {
        String segment = uri.getLastPathSegment();
        if (segment != null && segment.lastIndexOf('.') > 0) {
            return segment.substring(segment.lastIndexOf('.'));
        }
        return ".png";
    }

    private Context context() {
        return contextWrap.getActivity();
    }
}
