/*
 * Receives a delete request given either as a single int or as an int array.
 */
package com.zendenor.play.interfaces;

public interface ActionDeleteHandler {

    public void onDelete(int where);
    public void onDelete(int[] where);
}
