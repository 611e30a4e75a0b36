/*
 * Computes SHA-1 certificate fingerprints of app signatures as colon-separated uppercase hex. For
 * an installed package it reads the first signature from PackageManager. For an APK file it
 * chooses, by system version, one of two reflective calls into the hidden PackageParser and then
 * reads the parsed package's mSignatures field. Both paths end in parseSignature, which hashes the
 * DER-encoded X.509 certificate, and byte2HexFormatted, which formats the digest. Failures are
 * logged and return null instead of throwing, except for the version parse in
 * getUnInstallSignInfo.
 */
package com.melrovo.isup.upgrade;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class PackInfoUtils {
    private static final Logger LOGGER = Logger.getLogger("PackInfoUtils", "COMMON");

    /**
     * Returns null if PackageManager is missing, if the package is not installed (the lookup
     * throws and is caught) or if parsing fails; only the first signer is fingerprinted.
     */
    public static String getInstallSignInfo(Context context, String packName) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return null;
            }
            PackageInfo packageInfo = pm.getPackageInfo(packName, PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return null;
            }
            Signature signature = packageInfo.signatures[0];
            byte[] signatureBytes = signature.toByteArray();
            return parseSignature(signatureBytes);
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.e("getInstallSignInfo error:" + e);
        }
        return null;
    }


    /**
     * The leading digits of the system version pick the parser. For example, "5.x" uses the old
     * PackageParser signature, while "6.x" and later use the newer one. A non-digit first
     * character throws NumberFormatException to the caller.
     */
    public static String getUnInstallSignInfo(String apk_file_path) {
        String szProductVersion = SDKApi.getApi().getSystemVersion();
        // An empty or null system version takes the older parser path.
        if (TextUtils.isEmpty(szProductVersion)) {
            return getUninstallAPKSignatures(apk_file_path);
        }
        int sdkInt = Integer.valueOf(szProductVersion.split("\\D", 2)[0]);
        LOGGER.d("sdkInt:" + sdkInt);
        if (sdkInt < 6) {
            return getUninstallAPKSignatures(apk_file_path);
        } else {
            return showUninstallAPKSignatures(apk_file_path);
        }
    }

    /**
     * Returns null when the bytes are not a valid X.509 certificate or SHA-1 is unavailable. The
     * digest covers the whole encoded certificate, so its 20 bytes become a 59-character string of
     * the form AB:05:...
     */
    public static String parseSignature(byte[] signature) {
        String signInfo = null;
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature));
            cert.getPublicKey().toString();
            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("SHA1");
                signInfo = byte2HexFormatted(md.digest(cert.getEncoded()));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }
            LOGGER.d("dig:" + signInfo);
        } catch (CertificateException e) {
            e.printStackTrace();
            LOGGER.e("parseSignature error:" + e);
        }

        return signInfo;
    }

    /**
     * Integer.toHexString sign-extends negative bytes, so (byte)0xAB gives ffffffab and only the
     * last two characters are kept, while 0x05 gives 5 and is padded to 05; an empty array yields
     * an empty string.
     */
    private static String byte2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) {
                h = "0" + h;
            }
            if (l > 2) {
                h = h.substring(l - 2, l);
            }
            str.append(h.toUpperCase());
            if (i < (arr.length - 1)) {
                str.append(':');
            }
        }
        return str.toString();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static String showUninstallAPKSignatures(String archiveFilePath) {
        try {
            Class<?> packageParserClass = Class.forName("android.content.pm.PackageParser");
            Object packageParser = packageParserClass.newInstance();
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            Method pkgParser_parsePackageMethod = packageParserClass.getDeclaredMethod("parsePackage", File.class, int.class);
            // Newer parser API with a no-arg constructor and parsePackage(File, int); a method or
            // field missing on the running platform throws into the catch, which returns null.
            Object pkgParserPkg = pkgParser_parsePackageMethod.invoke(packageParser, new File(archiveFilePath), 64);
            Class<?> packageClass = pkgParserPkg.getClass();
            Method parseSignaturesMethod = packageParserClass.getDeclaredMethod("collectCertificates", packageClass, int.class);
            parseSignaturesMethod.invoke(packageParser, pkgParserPkg, PackageManager.GET_SIGNATURES);
            Field mSignatures = pkgParserPkg.getClass().getDeclaredField("mSignatures");
            // The signatures come from the parsed package object rather than from PackageManager,
            // so the APK need not be installed; an empty or null array throws and is caught.
            Signature[] info = (Signature[]) mSignatures.get(pkgParserPkg);
            String signInfo;
            Signature sig = info[0];
            byte[] buffer = sig.toByteArray();
            signInfo = parseSignature(buffer);
            return signInfo;
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.e("showUninstallAPKSignatures error:" + e);
        }
        return null;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getUninstallAPKSignatures(String archiveFilePath) {
        try {
            Class<?> packageParserClass = Class.forName("android.content.pm.PackageParser");
            // Older parser API: the constructor takes the archive path, and parsePackage also
            // takes the path and a DisplayMetrics, which is why metrics is built here.
            Object packageParser = packageParserClass.getConstructor(String.class).newInstance(archiveFilePath);
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            Method pkgParser_parsePackageMethod = packageParserClass.getDeclaredMethod("parsePackage", File.class, String.class, DisplayMetrics.class, int.class);
            Object pkg = pkgParser_parsePackageMethod.invoke(packageParser, new File(archiveFilePath), archiveFilePath, metrics, 64);
            Class<?> packageClass = pkg.getClass();
            Method parseSignaturesMethod = packageParserClass.getDeclaredMethod("collectCertificates", packageClass, int.class);
            parseSignaturesMethod.invoke(packageParser, pkg, PackageManager.GET_SIGNATURES);
            Field mSignatures = pkg.getClass().getDeclaredField("mSignatures");
            Signature[] info = (Signature[]) mSignatures.get(pkg);
            String signInfo;
            Signature sig = info[0];
            byte[] buffer = sig.toByteArray();
            signInfo = parseSignature(buffer);
            return signInfo;
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.e("getUninstallAPKSignatures error:" + e);
        }
        return null;
    }
}
