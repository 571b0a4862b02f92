/*
 * The keys are constants or getters that return fixed strings. The caller putting an extra and the
 * screen reading it must use the same constant or getter, since nothing else ties the two
 * together.
 */
package com.zendenor.play.altsubscription.constants;

/**
 * Intent extra keys the subscription screen reads when it is opened. The binge keys come with a
 * binge title (whether it was opened for one, its title and count); the upgrade key is the one the
 * account settings' upgrade button puts; the sign-in keys open the flow on its sign-in step.
 */
public final class ExtraKeys {

    /** Forces the pack list even for a subscribed user (upgrade from the account settings). */
    public static final String FLOW_FLAG = "IDENTIFIER_POST_PAYMENT_UPGRADE";
    /** Opens the flow on the sign-in step. */
    public static final String SIGN_IN_FLAG = "IS_SIGN_IN_FLOW";

    /**
     * Private, so the class is never instantiated and only its static members are used.
     */
    private ExtraKeys() {
    }

    public static String getPrimaryFlagKey() {
        return "isFromBinge";
    }

    public static String getTitleKey() {
        return "bingeTitle";
    }

    public static String getCountKey() {
        return "bingeCount";
    }

    /** Set when the flow was entered from a sign-in prompt. */
    public static String getSecondaryFlagKey() {
        return "isFromSignIn";
    }
}
