package com.syrabex.play.settings.account.managepg;

/**
 * Marks a settings page that takes the activity results the settings screen receives (it passes
 * each result to such pages only).
 */
public interface ManagePgResultListener {
}
