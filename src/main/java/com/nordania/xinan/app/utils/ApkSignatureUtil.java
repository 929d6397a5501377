/*
 * Checks whether an APK file on disk may be treated as the same app as the one running, by
 * comparing package names and signing public keys. isSameSignature reads the archive's package
 * name through getArchivePackageName and compares it with the running package. It then compares
 * the running app's key from getAppSignature with the archive's key from getApkSignature. Both key
 * lookups reduce the first signing certificate to a public-key string through parsePublicKey, so
 * the two sides compare like with like. The static archivePackageName is shared across calls.
 */
package com.nordania.xinan.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * 检查当前 APK 与新 APK 的签名信息
 */
public class ApkSignatureUtil {

    /**
     * Holds the last package name read from an archive; a later call whose archive cannot be
     * parsed returns this earlier value, not null.
     */
    private static String archivePackageName;

    /**
     * True only when both the package name and the public-key string match.
     */
    public static boolean isSameSignature(String apkPath, Context context) {
        boolean isSamePackageName = context.getPackageName().equals(getArchivePackageName(apkPath, context));
        boolean isSameApkSignature = getAppSignature(context).equals(getApkSignature(apkPath, 1));
        return isSamePackageName && isSameApkSignature;
    }


    /**
     * Finds the running app by scanning every installed package for its own name, and uses only
     * the first signature of that package.
     */
    public static String getAppSignature(Context context) {
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> packages = manager.getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo pkgInfo : packages) {
            if (pkgInfo.packageName.equals(context.getPackageName())) {
                return parsePublicKey(pkgInfo.signatures[0].toByteArray());
            }
        }
        // Reached when the running package is not in the installed list.
        return null;
    }

    /**
     * 获取 Apk 内的包名
     */
    public static String getArchivePackageName(String path, Context context) {
        // 读取 apk 描述文件 默认为 PackageManager.GET_ACTIVITIES
        PackageInfo archiveInfo = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        // getPackageArchiveInfo returns null for a file it cannot parse, which leaves the shared
        // field unchanged.
        if (archiveInfo != null) {
            ApplicationInfo appInfo = archiveInfo.applicationInfo;
            // Points the archive's ApplicationInfo at the file being inspected.
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            archivePackageName = appInfo.packageName;
        }
        return archivePackageName;
    }

    /**
     * 获取 Apk 签名
     */
    public static String getApkSignature(String apkPath, int flags) {
        // Only the branch for API 20 and below passes these metrics to the parser.
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setToDefaults();
        try {
            Object pkg;
            // The parser class is reached by reflection; any failure below is caught and turns
            // into a null result.
            Class<?> clazzPackParser = Class.forName("android.content.pm.PackageParser");
            Object pkgParser;
            // On API 21 and up the parser has a no-argument constructor and a two-argument
            // parsePackage; older levels need the path in the constructor and a four-argument
            // parsePackage.
            if (Build.VERSION.SDK_INT > 20) {
                Constructor<?> construPackParser = clazzPackParser.getDeclaredConstructor();
                pkgParser = construPackParser.newInstance();
                construPackParser.setAccessible(true);
                // 读取 apk 签名
                Method method = clazzPackParser.getDeclaredMethod("parsePackage", File.class, int.class);
                method.setAccessible(true);
                pkg = method.invoke(pkgParser, new File(apkPath), PackageManager.GET_SIGNATURES);
            } else {
                Constructor<?> construPackParser = clazzPackParser.getDeclaredConstructor(String.class);
                pkgParser = construPackParser.newInstance(apkPath);
                construPackParser.setAccessible(true);
                Method method = clazzPackParser.getDeclaredMethod("parsePackage", File.class, String.class, DisplayMetrics.class, int.class);
                method.setAccessible(true);
                pkg = method.invoke(pkgParser, new File(apkPath), apkPath, metrics, PackageManager.GET_SIGNATURES);
            }
            // 收集证书
            Method method = clazzPackParser.getDeclaredMethod("collectCertificates", pkg.getClass(), int.class);
            method.invoke(pkgParser, pkg, PackageManager.GET_SIGNATURES);
            Field field = pkg.getClass().getDeclaredField("mSignatures");
            Signature[] signatures = (Signature[]) field.get(pkg);
            // Only the first signer counts, reduced to the same key string that getAppSignature
            // produces.
            return parsePublicKey(signatures[0].toByteArray());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the signature bytes as a DER X.509 certificate and returns the key's toString() text,
     * so both sides must go through this method to be comparable; it returns null on a certificate
     * error.
     */
    private static String parsePublicKey(byte[] signature) {
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            ByteArrayInputStream sigBytes = new ByteArrayInputStream(signature);
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(sigBytes);
            PublicKey publicKey = cert.getPublicKey();
            return publicKey.toString();
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return null;
    }
}
