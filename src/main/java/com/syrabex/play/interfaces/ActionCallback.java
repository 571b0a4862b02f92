/*
 * Implementations receive only the tag string of the page just opened.
 */
package com.syrabex.play.interfaces;

/**
 * A host told which of its pages a screen opened (e.g. "settings"), to mark it as the current one.
 */
public interface ActionCallback {

    void onPageSelected(String pageTag);
}
