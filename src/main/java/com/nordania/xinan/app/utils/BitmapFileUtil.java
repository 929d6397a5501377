/*
 * Static helpers that move images between bitmaps and storage: decoding a downsampled bitmap from
 * a path, writing a bitmap as a JPEG to the external storage root or to the DCIM camera folder,
 * reading a file's bytes and passing them through CryptUtils.decode, and turning a file or content
 * Uri into a File by way of the media store. The methods share no state and can be called in any
 * order.
 */
package com.nordania.xinan.app.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapFileUtil {

    /**
     * 根据需要的尺寸计算小图样本
     *
     * @param imgPath
     * @param targetWidth
     * @param targetHeight
     * @return
     */
    public static Bitmap decodeSampledBitmap(String imgPath, float targetWidth, float targetHeight) {
        // One Options object serves both decodes, so the RGB_565 config set during the bounds pass
        // also applies to the real decode at the end.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 仅解码边界
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // This pass only fills outWidth and outHeight and allocates no pixels; the flag is then
        // cleared so the second decodeFile returns a bitmap.
        BitmapFactory.decodeFile(imgPath, options);
        options.inJustDecodeBounds = false;// 设置为false，表示真正开始解析图片
        // 预估图片尺寸
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        int inSampleSize = 1;
        // 如果图片宽度大于高度，那么以宽为基准进行采样
        if (imageWidth > imageHeight && imageWidth > targetWidth) {
            int imageWidthRate = (int) (options.outWidth / targetWidth);
            inSampleSize = imageWidthRate;
        } else if (imageWidth < imageHeight && imageHeight > targetHeight) {// 如果图片高度大于宽度，那么以高为基准进行采样
            int imageHeightRate = (int) (options.outHeight / targetHeight);
            inSampleSize = imageHeightRate;
        }
        // Keeps the sample size at least 1 when the ratio comes out zero or negative, for example
        // from a negative target size.
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        // 真正采样
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(imgPath, options);
    }

    /**
     * 保存bitmap到指定文件
     *
     * @param bitmap
     * @param fileName
     * @return
     */
    public static File saveBitmapToFile(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        // The file goes straight into the external storage root, and an existing file with the
        // same name is overwritten; null is returned for a null bitmap or when writing throws
        // IOException.
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        OutputStream str = null;
        try {
            str = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, str);
            str.flush();
            str.close();
            return file;
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * 读取本地文件，解码后返回字串
     *
     * @param filePath
     * @return
     */
    public static String readFileToString(String filePath) {
        byte[] buffer = null;
        try {
            FileInputStream fin;
            // 读取文件字节数组
            fin = new FileInputStream(filePath);
            // The buffer is sized from available() and filled by a single read call before the
            // stream is closed.
            int length = fin.available();
            buffer = new byte[length];
            fin.read(buffer);
            fin.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The result stays empty when the file cannot be opened or when CryptUtils.decode throws,
        // because that exception is swallowed.
        String result = "";
        if (buffer != null) {
            try {
                result = CryptUtils.decode(buffer);
            } catch (Exception e) {
            }
        }
        return result;
    }
    public static File getFileFromUri(Uri uri, Context context) {
        // For a file Uri, the decoded path is matched against the DATA column of external images;
        // when several rows match, the loop leaves the last row's id and path in place.
        if ("file".equals(uri.getScheme())) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("'" + path + "'").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA}, buff.toString(), null, null);
                int index = 0;
                int dataIdx;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    String newPath = cur.getString(dataIdx);
                    path = newPath;
                }
                cur.close();
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            // If no media row matched, path still holds the decoded Uri path, so a File is
            // returned for it anyway.
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {"_data"};
            // The query must return a row with a path. With none, path stays null and null is
            // returned.
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            String path = null;
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                path = cursor.getString(columnIndex);
            }
            if (cursor != null) {
                cursor.close();
            }
            return path == null ? null : new File(path);
        }
        // Schemes other than file and content, and a file Uri with no path, give null.
        return null;
    }
    /**
     * 保存bitmap到相册
     *
     * @param context
     * @param fileName
     * @param bitmap
     * @return
     */
    public static String saveBitmapToGallery(Context context,String fileName,Bitmap bitmap) {
        // Images are written to DCIM/Camera under external storage; mkdir creates only that last
        // folder level.
        File file2 = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);

        if (!file2.exists()) {
            file2.mkdir();
        }

        // The caller passes a name without an extension, for example "photo" becomes
        // DCIM/Camera/photo.jpg at full JPEG quality.
        String fileNamex = fileName + ".jpg";
        File file = new File(file2, fileNamex);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();

            try {
                // A FileNotFoundException from registering with the media store is caught here, so
                // the scan broadcast still runs and the path is still returned.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileNamex, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            Uri uri = Uri.fromFile(file);
            // Asks the media scanner to index the new file; the absolute path is returned, or null
            // if writing threw IOException.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
