package com.jph.takephoto.app;

// Stand-in for the TakePhoto library (not served): reads, crops, scales and writes pictures with
// the platform's Bitmap and BitmapFactory, as the library does on a device.

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jph.takephoto.model.CropOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Locale;

final class Picture {

    private Picture() {
    }

    /** A picture of one plain colour, which follows the shot number. */
    static Bitmap made(int width, int height, int shot) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff000000 | (shot * 0x2f6b9d & 0xffffff));
        return bitmap;
    }

    static Bitmap read(File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("not a picture: " + file);
        }
        return bitmap;
    }

    /** Width and height of a picture file, or null when it is no picture. */
    static int[] readSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (IOException e) {
            return null;
        }
        return options.outWidth > 0 && options.outHeight > 0 ? new int[]{options.outWidth, options.outHeight} : null;
    }

    /** The largest centred area of the crop's aspect ratio (all of it without a ratio). */
    static Bitmap crop(Bitmap bitmap, CropOptions options) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropW = width;
        int cropH = height;
        if (options.getAspectX() > 0 && options.getAspectY() > 0) {
            if ((long) width * options.getAspectY() > (long) height * options.getAspectX()) {
                cropW = Math.max(1, height * options.getAspectX() / options.getAspectY());
            } else {
                cropH = Math.max(1, width * options.getAspectY() / options.getAspectX());
            }
        }
        return Bitmap.createBitmap(bitmap, (width - cropW) / 2, (height - cropH) / 2, cropW, cropH);
    }

    /** The picture scaled by factor (never larger than it is). */
    static Bitmap scaled(Bitmap bitmap, double factor) {
        if (factor >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * factor)),
                Math.max(1, (int) (bitmap.getHeight() * factor)), true);
    }

    /** Writes the picture as PNG for a .png name, else as JPEG. */
    static void write(Bitmap bitmap, File file) throws IOException {
        mkdirsFor(file);
        boolean png = file.getName().toLowerCase(Locale.ROOT).endsWith(".png");
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    static void copy(File from, File to) throws IOException {
        mkdirsFor(to);
        Files.write(to.toPath(), Files.readAllBytes(from.toPath()));
    }

    private static void mkdirsFor(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
    }
}
