package com.raltafen.cetcpush;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * String protection of the CETC push channel.
 * decrypt: the push registration address is kept encrypted in PushService and its key is not in
 * the sources, so nothing is decrypted here: the text comes back unchanged, and the registration
 * then fails on its own (PushService's failure path), as it would without the address.
 * encrypt: the registration form fields are sent in the same text form as that address, Base64;
 * with the cipher unknown, the plainest form is used: the UTF-8 bytes Base64-encoded, without
 * any encryption. A receiving end reads them back with a plain Base64 decode.
 */
public class StringCipher {

    private StringCipher() {
    }

    /** Decrypts nothing; see the class comment. */
    public static String decrypt(String encrypted) {
        return encrypted;
    }

    /** @return the value's UTF-8 bytes in Base64 (no line breaks); "" for null */
    public static String encrypt(String value) throws UnsupportedEncodingException {
        if (value == null) {
            return "";
        }
        return Base64.encodeToString(value.getBytes("UTF-8"), Base64.NO_WRAP);
    }
}
