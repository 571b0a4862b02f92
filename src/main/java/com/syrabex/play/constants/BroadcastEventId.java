package com.syrabex.play.constants;

/**
 * Events sent with BROADCAST_EVENT_HANDLER (extra "EVENT_ID_BROADCAST") from the subscribe
 * screens.
 */
public enum BroadcastEventId {
    /** The order summary's "view all orders" button: the account's order list. */
    VIEW_ALL_ORDERS
}
