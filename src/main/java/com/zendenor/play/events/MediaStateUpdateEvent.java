/*
 * Declares an empty class with no fields or methods, so an instance carries no data beyond its
 * type.
 */
package com.zendenor.play.events;

public class MediaStateUpdateEvent {
}
