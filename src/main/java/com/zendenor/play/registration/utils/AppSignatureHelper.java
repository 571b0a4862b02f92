/*
 * Derives short hash codes from the app's package name and each certificate it is signed with.
 * getAppSignatures reads the signatures from the package manager and passes each one, with the
 * package name, to computeHash. computeHash takes SHA-256 of that pair and keeps 11 Base64
 * characters built from the first 9 digest bytes. The checked exceptions are logged and leave
 * codes out of the list rather than propagating.
 */
package com.zendenor.play.registration.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.zendenor.play.utils.AppLogger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

public class AppSignatureHelper extends ContextWrapper {
    private static final String HASH_ALGORITHM = "SHA-256";
    /**
     * Nine bytes are 72 bits, which Base64 encodes as exactly 12 characters with no padding; 11 of
     * them are kept.
     */
    public static final int HASH_BYTES = 9;
    public static final int HASH_STRING_LENGTH = 11;
    public static final String TAG;

    static {
        TAG = AppSignatureHelper.class.getSimpleName();
    }

    public AppSignatureHelper(Context context) {
        super(context);
    }

    private static String computeHash(String packageName, String signature) {
        // The single space between name and signature is part of the hashed input; changing it
        // changes every code.
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            // Base64 flags 3 = NO_PADDING | NO_WRAP
            String hash = Base64.encodeToString(Arrays.copyOfRange(digest.digest(), 0, 9), 3).substring(0, 11);
            AppLogger.log(AppSignatureHelper.TAG, String.format("pkg: %s -- hash: %s", packageName, hash));
            return hash;
        }
        catch (NoSuchAlgorithmException e) {
            AppLogger.logException(AppSignatureHelper.TAG, e);
            // null makes getAppSignatures skip this signature.
            return null;
        }
    }

    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appCodes = new ArrayList<>();
        try {
            String packageName = this.getPackageName();
            // 64 = PackageManager.GET_SIGNATURES
            Signature[] signatures = this.getPackageManager().getPackageInfo(packageName, 64).signatures;
            int count = signatures.length;
            int index;
            for(index = 0; index < count; ++index) {
                Signature signature = signatures[index];
                // toCharsString gives the certificate as hex text, and that text, not the raw
                // bytes, is what gets hashed.
                String hash = computeHash(packageName, signature.toCharsString());
                if(hash != null) {
                    appCodes.add(String.format("%s", hash));
                }
            }

            return appCodes;
        }
        catch (PackageManager.NameNotFoundException e) {
            AppLogger.logException(AppSignatureHelper.TAG, e);
            // The lookup fails before the loop, so the list returned here is always empty.
            return appCodes;
        }
    }
}
