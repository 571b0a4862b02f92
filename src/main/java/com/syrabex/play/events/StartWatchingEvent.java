package com.syrabex.play.events;

/**
 * Posted on the app's event bus when the user taps "start watching" after a payment: the
 * subscribe flow closes and the user goes back to the titles.
 */
public class StartWatchingEvent {
}
