// Stand-in for the PayU India SDK's PayUChecksum: computes PayU's SHA-512 hashes, the payment hash
// (key|txnid|amount|productinfo|firstname|email|udf1..udf5||||||salt) or, when a command is set, the web-service hash
// (key|command|var1|salt).
package com.payu.india.Extras;

import com.payu.india.Model.PostData;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PayUChecksum {
    private String key;
    private String txnid;
    private String amount;
    private String productinfo;
    private String firstname;
    private String email;
    private String udf1;
    private String udf2;
    private String udf3;
    private String udf4;
    private String udf5;
    private String salt;
    private String command;
    private String var1;

    public PayUChecksum() {
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setProductinfo(String productinfo) {
        this.productinfo = productinfo;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUdf1(String udf1) {
        this.udf1 = udf1;
    }

    public void setUdf2(String udf2) {
        this.udf2 = udf2;
    }

    public void setUdf3(String udf3) {
        this.udf3 = udf3;
    }

    public void setUdf4(String udf4) {
        this.udf4 = udf4;
    }

    public void setUdf5(String udf5) {
        this.udf5 = udf5;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setVar1(String var1) {
        this.var1 = var1;
    }

    /** Code 0 with the lower-case hex hash, or a non-zero code with the name of the missing field. */
    public PostData getHash() {
        String text;
        if (command != null) {
            String missing = firstMissing("key", key, "command", command, "var1", var1, "salt", salt);
            if (missing != null) {
                return new PostData(1, missing + " is missing");
            }
            text = key + "|" + command + "|" + var1 + "|" + salt;
        } else {
            String missing = firstMissing("key", key, "txnid", txnid, "amount", amount, "productinfo", productinfo,
                    "firstname", firstname, "email", email, "salt", salt);
            if (missing != null) {
                return new PostData(1, missing + " is missing");
            }
            text = key + "|" + txnid + "|" + amount + "|" + productinfo + "|" + firstname + "|" + email + "|"
                    + orEmpty(udf1) + "|" + orEmpty(udf2) + "|" + orEmpty(udf3) + "|" + orEmpty(udf4) + "|"
                    + orEmpty(udf5) + "||||||" + salt;
        }
        return new PostData(0, sha512(text));
    }

    private static String firstMissing(String... namesAndValues) {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] == null || namesAndValues[i + 1].isEmpty()) {
                return namesAndValues[i];
            }
        }
        return null;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String sha512(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
