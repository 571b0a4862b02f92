/*
 * Signals that a task has completed, without passing a result.
 */
package com.zendenor.play.interfaces;

public interface TaskCompleteListener {
    void onTaskCompleted();
}
