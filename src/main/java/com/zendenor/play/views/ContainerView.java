/*
 * Marker view contract for container screens, adding nothing to in-app views.
 */
package com.zendenor.play.views;

public interface ContainerView extends InAppView {

}
