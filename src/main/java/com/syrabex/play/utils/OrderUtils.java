package com.syrabex.play.utils;

/**
 * The signed-in user's orders as last loaded; logging out forgets them.
 */
public class OrderUtils {

    private static Object orders;

    public static void reset() {
        orders = null;
    }
}
