package com.syrabex.play.utils.inappbilling;

/**
 * A payment screen that uses in-app billing: told when billing is ready, and when its step is to
 * be shown again in the step indicator.
 */
public interface NavigationListener {
    void onInitialized();

    void onStepReset();
}
