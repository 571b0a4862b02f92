/*
 * Carries no data, so implementers must keep track of the item themselves.
 */
package com.syrabex.play.interfaces;

/**
 * Told that the action an item waited for may go ahead, such as playing a title once the checks
 * before it have passed.
 */
public interface ItemActionListener {

    void onAction();
}
