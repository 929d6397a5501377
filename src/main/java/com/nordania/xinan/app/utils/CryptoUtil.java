package com.nordania.xinan.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher behind EncryptedPreferences: AES-128/CBC/PKCS5 with a key made on the device. The
 * key is generated once (SecureRandom) and kept, Base64-encoded, in a plain SharedPreferences
 * file of its own. EncryptedPreferences looks stored keys up by their encrypted form, so the
 * output must be the same for the same input: the IV is therefore fixed, derived from the key
 * (the first 16 bytes of its SHA-256). Output is Base64 without line breaks;
 * decrypt(encrypt(x)) == x.
 */
public class CryptoUtil {
    private static final String KEY_FILE = "crypto_util_key";
    private static final String KEY_NAME = "aes_key";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static CryptoUtil instance;

    private final SecretKeySpec keySpec;
    private final IvParameterSpec ivSpec;

    private CryptoUtil(Context context) {
        byte[] key = loadOrCreateKey(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        keySpec = new SecretKeySpec(key, "AES");
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key);
            ivSpec = new IvParameterSpec(Arrays.copyOf(hash, 16));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static CryptoUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (CryptoUtil.class) {
                if (instance == null) {
                    instance = new CryptoUtil(context);
                }
            }
        }
        return instance;
    }

    /** @return the Base64 cipher text, or null for null */
    public synchronized String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] out = cipher.doFinal(plain.getBytes("UTF-8"));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    /** @return the plain text, or null for null or for text this key did not encrypt */
    public synchronized String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] out = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(out, "UTF-8");
        } catch (Exception e) {
            LogUtil.logInfo("CryptoUtil", e);
            return null;
        }
    }

    private static byte[] loadOrCreateKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_NAME, null);
        if (stored != null) {
            byte[] key = Base64.decode(stored, Base64.NO_WRAP);
            if (key.length == 16) {
                return key;
            }
        }
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        prefs.edit().putString(KEY_NAME, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        return key;
    }
}
