/*
 * Passes no result; implementers read any data they need themselves.
 */
package com.syrabex.play.interfaces;

/**
 * Told when a screen's task has finished, e.g. a section fragment has received its data.
 */
public interface TaskCallback {

    void onTaskCompleted();
}
