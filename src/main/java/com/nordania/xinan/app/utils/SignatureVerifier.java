/*
 * Compares the SHA-1 fingerprint of the running app's signing certificate with an expected value.
 * Both constructors compute the local fingerprint at once through computeLocalSignature. The
 * expected value comes from the second constructor or from setExpectedSignature. isSignatureValid
 * then compares the two strings. Fingerprints use bytesToHex's format: uppercase hex pairs joined
 * by colons.
 */
package com.nordania.xinan.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * APK 签名校验
 */
public class SignatureVerifier {
    private static final String LOG_TAG = "SignCheck";

    private Context context;

    //本地 apk 签名 SHA-1 值
    private String localSignature = null;

    // 期望的 apk 签名 SHA-1 值
    private String expectedSignature = null;

    /**
     * Without an expected value, isSignatureValid returns false until setExpectedSignature is
     * called.
     */
    public SignatureVerifier(Context context) {
        this.context = context;
        localSignature = computeLocalSignature();
    }

    public SignatureVerifier(Context context, String expectedSignature) {
        this.context = context;
        this.expectedSignature = expectedSignature;
        localSignature = computeLocalSignature();
    }

    public String getExpectedSignature() {
        return expectedSignature;
    }

    public void setExpectedSignature(String sig) {
        expectedSignature = sig;
    }

    /**
     * 得到本地 apk sha-1 值
     */
    public String computeLocalSignature() {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final byte[] cerByte = packageInfo.signatures[0].toByteArray();

        InputStream input = new ByteArrayInputStream(cerByte);

        CertificateFactory cf = null;

        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }

        X509Certificate cert = null;

        try {
            cert = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String localSignature = null;

        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");

            final byte[] publicKey = md.digest(cert.getEncoded());

            localSignature = bytesToHex(publicKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return localSignature;
    }

    /**
     * 字节数组转成字符串，在加上冒号
     *
     * @param bytes byte[] to be converted
     * @return A <code>String</code> representing in hexadecimal form, the bytes
     *         in <code>bytes</code>.
     */
    private String bytesToHex(byte[] bytes) {
        // Integer.toHexString sign-extends negative bytes: (byte) 0xAB is -85, which gives
        // "ffffffab"; the last two characters, "ab", become "AB". A byte of 0x05 gives "5", which
        // is padded to "05". For example, {0x0A, 0xFF} becomes "0A:FF", with no colon after the
        // last pair.
        StringBuilder buf = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            String bx = Integer.toHexString(bytes[i]);
            int l = bx.length();
            if (l == 1) {
                bx = "0" + bx;
            }
            if (l > 2) {
                bx = bx.substring(l - 2, l);
            }

            buf.append(bx.toUpperCase());

            if (i < bytes.length - 1) {
                buf.append(':');
            }
        }

        return buf.toString();
    }

    /**
     * The match is exact and case-sensitive after trimming, so the expected value must use the
     * same uppercase, colon-separated form. Both trimmed values are written back to the fields.
     */
    public boolean isSignatureValid() {

        if (expectedSignature != null) {

            localSignature = localSignature.trim();
            expectedSignature = expectedSignature.trim();

            if (localSignature.equals(expectedSignature)) {
                return true;

            }
        } else {
            LogUtils.error(LOG_TAG, "未给定真实的签名 SHA-1 值");

        }
        return false;
    }
}
