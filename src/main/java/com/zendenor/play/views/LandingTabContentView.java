/*
 * Marker view contract for landing tab content, adding no methods.
 */
package com.zendenor.play.views;

public interface LandingTabContentView extends InAppView {

}
