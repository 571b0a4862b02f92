/*
 * Adds one editor field to BasePreferences for subclasses that batch several writes.
 */
package com.syrabex.play.utils;

import android.content.SharedPreferences;

import com.syrabex.play.datamanager.BasePreferences;

/**
 * Base of the preference stores that open their file themselves and keep an editor for batched
 * writes; reads and writes are those of BasePreferences on the same files.
 */
public abstract class SharedPrefsBase extends BasePreferences {

    /**
     * Null until a subclass assigns it; nothing in this class creates or commits it.
     */
    protected SharedPreferences.Editor editor;
}
