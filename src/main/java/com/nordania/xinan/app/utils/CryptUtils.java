package com.nordania.xinan.app.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * decode/decrypt are handed the AppConfig.encoded* values (the protocol page and the face-id
 * request addresses). Those values do not ship with the sources and their decoder is not known,
 * so nothing is decoded here: the input comes back unchanged (the constants are empty, so the
 * callers get ""), and each caller then takes its own failure path.
 * encodeFile is real: the H5 bridge hands a picked image to the page as Base64 text.
 */
public class CryptUtils {

    private CryptUtils() {
    }

    /** Decodes nothing; see the class comment. */
    public static String decode(String encoded) throws UnsupportedEncodingException {
        return encoded == null ? "" : encoded;
    }

    /** Decodes nothing: the bytes are returned as the UTF-8 text they hold; see the class comment. */
    public static String decode(byte[] encoded) throws UnsupportedEncodingException {
        return encoded == null ? "" : new String(encoded, "UTF-8");
    }

    /** Decrypts nothing; see the class comment. */
    public static String decrypt(String encrypted) throws UnsupportedEncodingException {
        return encrypted == null ? "" : encrypted;
    }

    /**
     * @return the file's content as Base64 on one line (no line breaks, as it goes into a
     * javascript: call), or "" when the file cannot be read
     */
    public static String encodeFile(String path) {
        if (path == null) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            LogUtil.logInfo("encodeFile", e);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
