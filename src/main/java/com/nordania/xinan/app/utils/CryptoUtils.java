package com.nordania.xinan.app.utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the server's public key: passwords and request_data are encrypted with it, and only the
 * server, which holds the private key, can read them. The result is URL-safe Base64 without
 * padding, so it can go into a query string as it is.
 */
public class CryptoUtils {

    /** The server's public key, X.509 DER in Base64. */
    public static final String publicKeyData =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiQkjMiz9rvPEEvS1bTy8Hfps4NDARptewXXDMT9DJQ95CSk1WYghJTf2Z75PfTJq6ZdDXRwIMSCc2AmuTbpYzt/IvgiRyQsteJ4yP/lq9mQK0nROrIOb+9/+5omln/FoyYk/Bfo+lCrDjjtThKgwFmuFFVI7ZPTDBfyr97XbWEwIDAQAB";

    /** Set by loadPublicKey; null until then. */
    public static PublicKey publicKey = null;

    /** A 1024-bit key encrypts at most 117 bytes per block with PKCS#1 padding. */
    private static final int BLOCK = 117;

    public static boolean loadPublicKey(String keyData, Context context) {
        try {
            byte[] der = Base64.decode(keyData, Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            return true;
        } catch (Exception e) {
            LogUtil.logInfo("loadPublicKey", e);
            return false;
        }
    }

    /**
     * Encrypts the UTF-8 bytes of text block by block.
     */
    public static String encrypt(String text) throws Exception {
        if (publicKey == null && !loadPublicKey(publicKeyData, null)) {
            throw new IllegalStateException("no public key");
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] data = text.getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length || i == 0; i += BLOCK) {
            out.write(cipher.doFinal(data, i, Math.min(BLOCK, data.length - i)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static String encryptPassword(String password) throws Exception {
        return encrypt(password);
    }
}
