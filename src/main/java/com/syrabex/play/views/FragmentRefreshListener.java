/*
 * Callers refresh any such page through refreshSections alone, without knowing its class.
 */
package com.syrabex.play.views;

/**
 * A fragment whose shown sections can be refreshed in place, e.g. after a watch-progress update.
 */
public interface FragmentRefreshListener {
    void refreshSections();
}
