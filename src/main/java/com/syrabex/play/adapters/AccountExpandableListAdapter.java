/*
 * Declares only a nested callback type, Subscribe, whose single no-argument method implementers
 * supply.
 */
package com.syrabex.play.adapters;

/**
 * The account list's adapter, as its rows know it: the subscribe action a purchase header row
 * hands its subscribe button's tap to.
 */
public class AccountExpandableListAdapter {

    public interface Subscribe {
        void Subscribe();
    }
}
