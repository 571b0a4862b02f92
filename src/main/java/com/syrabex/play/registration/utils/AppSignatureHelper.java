package com.syrabex.play.registration.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.syrabex.play.utils.Logger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * This is a helper class to generate your message hash to be included in your compose sms message.
 * Without the correct hash, your app won't recieve the message callback. This only needs to be
 * generated once per app and stored. Then you can remove this helper class from your code.
 */
public class AppSignatureHelper extends ContextWrapper {
    public static final String TAG = AppSignatureHelper.class.getSimpleName();


    public AppSignatureHelper(Context context) {
        super(context);
    }

    /**
     * Get all the app signatures for the current package
     */
    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appCodes = new ArrayList<>();

        try {
            // Get all package signatures for the current package
            String packageName = getPackageName();
            PackageManager packageManager = getPackageManager();
            Signature[] signatures = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES).signatures;

            // For each signature create a compatible hash
            for (Signature signature : signatures) {
                // The hash input is the package name, a single space, and the signature's hex
                // characters, for example "com.x 3082...". Changing the separator or the encoding
                // changes every code.
                String hash = computeHash(packageName, signature.toCharsString());

                if (hash != null) {
                    // A null hash, which happens when SHA-256 is unavailable, is skipped. The list
                    // can therefore be empty, and it is also empty when the package lookup fails.
                    appCodes.add(String.format("%s", hash));
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(TAG, e);
        }

        return appCodes;
    }

    private static final String HASH_ALGORITHM = "SHA-256";
    /**
     * Nine bytes make exactly twelve Base64 characters with no padding. The result is then cut to
     * eleven, the fixed length of the SMS app hash.
     */
    public static final int HASH_BYTE_LENGTH = 9;


    public static final int HASH_STRING_LENGTH = 11;


    private static String computeHash(String packageName, String signature) {
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(HASH_ALGORITHM);
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature = messageDigest.digest();

            // truncated into HASH_BYTE_LENGTH bytes
            hashSignature = Arrays.copyOfRange(hashSignature, 0, HASH_BYTE_LENGTH);
            // encode into Base64
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            // For example, a 12-character Base64 string is trimmed to its first 11 characters.
            base64Hash = base64Hash.substring(0, HASH_STRING_LENGTH);

            // Logs the package name and the computed hash.
            Logger.logMessage(TAG, String.format("pkg: %s -- hash: %s", packageName, base64Hash));
            return base64Hash;
        } catch (NoSuchAlgorithmException e) {
            Logger.logException(TAG, e);
        }
        return null;
    }
}
