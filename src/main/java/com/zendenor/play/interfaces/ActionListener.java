package com.zendenor.play.interfaces;

/**
 * @ActionListener : For registering an action listener
 */
public interface ActionListener {

    /**
     * Called with no arguments when the action fires.
     */
    public void onAction();
}
