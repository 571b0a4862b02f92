/*
 * One static flag for the whole process, false until set.
 */
package com.lanvevan.alt.uttils;

/** Whether ShowMoreTextView's texts show collapsed (shared by all of them). */
public class SaveState {
    public static boolean collapsed;
}
