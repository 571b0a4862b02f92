// Stand-in for the PayU India SDK's PayuUtils: works out a card's issuer from its number (or BIN) by the networks' number ranges.
package com.payu.india.Payu;

public class PayuUtils {
    // State Bank of India Maestro BINs, which PayU reports apart from other Maestro cards.
    private static final String[] SBI_MAESTRO = {"504437", "504645", "504753", "504775", "504809", "504817", "504834",
            "504848", "504884", "504973", "504993", "508159", "600206", "603123", "603845", "622018"};

    public PayuUtils() {
    }

    /** Returns VISA, MAST, MAES, SMAE, AMEX, DINR, JCB, LASER, DISCOVER or RUPAY, or "" when no range matches. */
    public String getIssuer(String cardNumber) {
        String n = cardNumber == null ? "" : cardNumber.replaceAll("[\\s-]", "");
        if (!n.matches("\\d{2,}")) {
            return "";
        }
        for (String bin : SBI_MAESTRO) {
            if (n.startsWith(bin)) {
                return "SMAE";
            }
        }
        if (startsWithAny(n, "6304", "6706", "6709", "6771")) {
            return "LASER";
        }
        if (inRange(n, 508500, 508999) || inRange(n, 606985, 607984) || inRange(n, 608001, 608500)
                || inRange(n, 652150, 653149)) {
            return "RUPAY";
        }
        if (startsWithAny(n, "6011", "65") || inRange(n, 644, 649) || inRange(n, 622126, 622925)) {
            return "DISCOVER";
        }
        if (inRange(n, 3528, 3589)) {
            return "JCB";
        }
        if (startsWithAny(n, "34", "37")) {
            return "AMEX";
        }
        if (inRange(n, 300, 305) || startsWithAny(n, "36", "38", "39")) {
            return "DINR";
        }
        if (inRange(n, 51, 55) || inRange(n, 2221, 2720)) {
            return "MAST";
        }
        if (n.startsWith("4")) {
            return "VISA";
        }
        if (startsWithAny(n, "50", "56", "57", "58", "6")) {
            return "MAES";
        }
        return "";
    }

    private static boolean startsWithAny(String n, String... prefixes) {
        for (String p : prefixes) {
            if (n.startsWith(p)) {
                return true;
            }
        }
        return false;
    }

    // True when the first digits of n (as many as low has) lie between low and high.
    private static boolean inRange(String n, int low, int high) {
        int len = String.valueOf(low).length();
        if (n.length() < len) {
            return false;
        }
        int prefix = Integer.parseInt(n.substring(0, len));
        return prefix >= low && prefix <= high;
    }
}
