package com.jph.takephoto.app;

// Stand-in for the TakePhoto library (not served): the pixels of one picture, read from and
// written to real PNG (and, where the platform encodes it, JPEG) files.

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jph.takephoto.model.CropOptions;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

/**
 * ARGB pixels with their size. PNG is encoded and decoded here (8-bit RGB/RGBA, not interlaced);
 * other formats go through BitmapFactory/Bitmap.
 */
final class Picture {
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    final int width;
    final int height;
    final int[] argb;

    Picture(int width, int height, int[] argb) {
        this.width = width;
        this.height = height;
        this.argb = argb;
    }

    /**
     * A scene as a camera would see it, different for each shot number: a sky fading into
     * ground, with the sun at a place that follows the number.
     */
    static Picture scene(int width, int height, int shot) {
        int[] pixels = new int[width * height];
        int horizon = height * 2 / 3;
        int sunX = (shot * 37) % width;
        int sunY = height / 6 + (shot * 13) % (height / 3);
        int sunR = Math.max(4, height / 10);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int r;
                int g;
                int b;
                if (y < horizon) {
                    r = 90 + 100 * y / horizon;
                    g = 150 + 70 * y / horizon;
                    b = 235;
                } else {
                    int d = y - horizon;
                    r = 70 + (x * 50 / width) + d;
                    g = 140 - d / 2;
                    b = 60 + (shot * 29) % 60;
                }
                int dx = x - sunX;
                int dy = y - sunY;
                if (dx * dx + dy * dy <= sunR * sunR) {
                    r = 255;
                    g = 215;
                    b = 60;
                }
                pixels[y * width + x] = 0xff000000 | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
            }
        }
        return new Picture(width, height, pixels);
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    /** The largest centred area of the crop's aspect ratio (all of it without a ratio). */
    Picture crop(CropOptions options) {
        int ratioX = options.getAspectX();
        int ratioY = options.getAspectY();
        int cropW = width;
        int cropH = height;
        if (ratioX > 0 && ratioY > 0) {
            if ((long) width * ratioY > (long) height * ratioX) {
                cropW = Math.max(1, (int) ((long) height * ratioX / ratioY));
            } else {
                cropH = Math.max(1, (int) ((long) width * ratioY / ratioX));
            }
        }
        int left = (width - cropW) / 2;
        int top = (height - cropH) / 2;
        int[] pixels = new int[cropW * cropH];
        for (int y = 0; y < cropH; y++) {
            System.arraycopy(argb, (top + y) * width + left, pixels, y * cropW, cropW);
        }
        return new Picture(cropW, cropH, pixels);
    }

    /** This picture, made smaller (never larger) so that its longer side is at most maxPixel. */
    Picture fitWithin(int maxPixel) {
        int longer = Math.max(width, height);
        if (maxPixel <= 0 || longer <= maxPixel) {
            return this;
        }
        return scaled(Math.max(1, (int) ((long) width * maxPixel / longer)),
                Math.max(1, (int) ((long) height * maxPixel / longer)));
    }

    /** Area-averaging resample to newWidth x newHeight. */
    Picture scaled(int newWidth, int newHeight) {
        int[] pixels = new int[newWidth * newHeight];
        for (int y = 0; y < newHeight; y++) {
            int y0 = (int) ((long) y * height / newHeight);
            int y1 = Math.max(y0 + 1, (int) ((long) (y + 1) * height / newHeight));
            for (int x = 0; x < newWidth; x++) {
                int x0 = (int) ((long) x * width / newWidth);
                int x1 = Math.max(x0 + 1, (int) ((long) (x + 1) * width / newWidth));
                long a = 0;
                long r = 0;
                long g = 0;
                long b = 0;
                int n = 0;
                for (int sy = y0; sy < y1 && sy < height; sy++) {
                    for (int sx = x0; sx < x1 && sx < width; sx++) {
                        int p = argb[sy * width + sx];
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                n = Math.max(n, 1);
                pixels[y * newWidth + x] = (int) ((a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n));
            }
        }
        return new Picture(newWidth, newHeight, pixels);
    }

    /**
     * Writes the picture: JPEG for a .jpg/.jpeg name when the platform's encoder produces a real
     * JPEG, PNG otherwise.
     */
    void write(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        byte[] bytes = null;
        String name = file.getName().toLowerCase(Locale.ROOT);
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            bytes = encodeJpeg();
        }
        if (bytes == null) {
            bytes = encodePng();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    private byte[] encodeJpeg() {
        try {
            Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            byte[] bytes = out.toByteArray();
            // Only a real JPEG (SOI marker) counts; a host without the native encoder gets PNG.
            if (bytes.length > 2 && bytes[0] == (byte) 0xff && bytes[1] == (byte) 0xd8) {
                return bytes;
            }
        } catch (RuntimeException e) {
            // Falls back to PNG below.
        }
        return null;
    }

    byte[] encodePng() throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(raw, new Deflater(Deflater.BEST_COMPRESSION));
        byte[] row = new byte[1 + width * 4];
        for (int y = 0; y < height; y++) {
            row[0] = 0;
            for (int x = 0; x < width; x++) {
                int p = argb[y * width + x];
                row[1 + x * 4] = (byte) (p >> 16);
                row[2 + x * 4] = (byte) (p >> 8);
                row[3 + x * 4] = (byte) p;
                row[4 + x * 4] = (byte) (p >>> 24);
            }
            deflater.write(row);
        }
        deflater.close();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(PNG_SIGNATURE);
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream header = new DataOutputStream(ihdr);
        header.writeInt(width);
        header.writeInt(height);
        header.writeByte(8);
        header.writeByte(6);
        header.writeByte(0);
        header.writeByte(0);
        header.writeByte(0);
        writeChunk(png, "IHDR", ihdr.toByteArray());
        writeChunk(png, "IDAT", raw.toByteArray());
        writeChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void writeChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream chunk = new DataOutputStream(out);
        byte[] typeBytes = type.getBytes("US-ASCII");
        chunk.writeInt(data.length);
        chunk.write(typeBytes);
        chunk.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        chunk.writeInt((int) crc.getValue());
    }

    /** Reads a picture file: PNG here, anything else through BitmapFactory. */
    static Picture read(File file) throws IOException {
        Picture png = readPng(file);
        if (png != null) {
            return png;
        }
        byte[] bytes = readAll(file);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            throw new IOException("not a picture: " + file);
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new Picture(bitmap.getWidth(), bitmap.getHeight(), pixels);
    }

    /** Width and height of a picture file, or null when it is no picture. */
    static int[] readSize(File file) {
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                byte[] signature = new byte[8];
                in.readFully(signature);
                if (java.util.Arrays.equals(signature, PNG_SIGNATURE)) {
                    in.readInt();
                    in.readInt();
                    return new int[]{in.readInt(), in.readInt()};
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            byte[] bytes = readAll(file);
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (IOException e) {
            return null;
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }

    /** Decodes an 8-bit, non-interlaced RGB or RGBA PNG; null for other files. */
    private static Picture readPng(File file) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            byte[] signature = new byte[8];
            in.readFully(signature);
            if (!java.util.Arrays.equals(signature, PNG_SIGNATURE)) {
                return null;
            }
            int w = 0;
            int h = 0;
            int channels = 0;
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            while (true) {
                int length = in.readInt();
                byte[] type = new byte[4];
                in.readFully(type);
                byte[] data = new byte[length];
                in.readFully(data);
                in.readInt();
                String name = new String(type, "US-ASCII");
                if ("IHDR".equals(name)) {
                    DataInputStream header = new DataInputStream(new java.io.ByteArrayInputStream(data));
                    w = header.readInt();
                    h = header.readInt();
                    int depth = header.readUnsignedByte();
                    int colorType = header.readUnsignedByte();
                    header.readUnsignedByte();
                    header.readUnsignedByte();
                    int interlace = header.readUnsignedByte();
                    if (depth != 8 || interlace != 0 || (colorType != 6 && colorType != 2)) {
                        return null;
                    }
                    channels = colorType == 6 ? 4 : 3;
                } else if ("IDAT".equals(name)) {
                    idat.write(data);
                } else if ("IEND".equals(name)) {
                    break;
                }
            }
            if (channels == 0) {
                return null;
            }
            int stride = w * channels;
            byte[] raw = inflate(idat.toByteArray(), (stride + 1) * h);
            int[] pixels = new int[w * h];
            byte[] prev = new byte[stride];
            byte[] cur = new byte[stride];
            for (int y = 0; y < h; y++) {
                int filter = raw[y * (stride + 1)] & 0xff;
                System.arraycopy(raw, y * (stride + 1) + 1, cur, 0, stride);
                unfilter(filter, cur, prev, channels);
                for (int x = 0; x < w; x++) {
                    int o = x * channels;
                    int a = channels == 4 ? cur[o + 3] & 0xff : 0xff;
                    pixels[y * w + x] = a << 24 | (cur[o] & 0xff) << 16 | (cur[o + 1] & 0xff) << 8 | (cur[o + 2] & 0xff);
                }
                byte[] swap = prev;
                prev = cur;
                cur = swap;
            }
            return new Picture(w, h, pixels);
        } catch (java.io.EOFException e) {
            throw new IOException("truncated PNG: " + file);
        } finally {
            in.close();
        }
    }

    private static byte[] inflate(byte[] data, int size) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        byte[] out = new byte[size];
        try {
            int n = 0;
            while (n < size && !inflater.finished()) {
                int read = inflater.inflate(out, n, size - n);
                if (read == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                n += read;
            }
            if (n < size) {
                throw new IOException("PNG data too short");
            }
        } catch (DataFormatException e) {
            throw new IOException("bad PNG data", e);
        } finally {
            inflater.end();
        }
        return out;
    }

    private static void unfilter(int filter, byte[] cur, byte[] prev, int bpp) throws IOException {
        for (int i = 0; i < cur.length; i++) {
            int left = i >= bpp ? cur[i - bpp] & 0xff : 0;
            int up = prev[i] & 0xff;
            int upLeft = i >= bpp ? prev[i - bpp] & 0xff : 0;
            int add;
            switch (filter) {
                case 0:
                    add = 0;
                    break;
                case 1:
                    add = left;
                    break;
                case 2:
                    add = up;
                    break;
                case 3:
                    add = (left + up) / 2;
                    break;
                case 4:
                    int p = left + up - upLeft;
                    int pa = Math.abs(p - left);
                    int pb = Math.abs(p - up);
                    int pc = Math.abs(p - upLeft);
                    add = pa <= pb && pa <= pc ? left : (pb <= pc ? up : upLeft);
                    break;
                default:
                    throw new IOException("bad PNG filter " + filter);
            }
            cur[i] = (byte) (cur[i] + add);
        }
    }

    /** The file's bytes (decoded from memory: BitmapFactory's file decoding needs more of the host). */
    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    static void copy(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
