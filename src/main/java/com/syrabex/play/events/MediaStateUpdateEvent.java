/*
 * Declares an empty class with no fields or methods.
 */
package com.syrabex.play.events;

public class MediaStateUpdateEvent {
}
