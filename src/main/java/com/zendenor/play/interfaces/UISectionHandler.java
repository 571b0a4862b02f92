package com.zendenor.play.interfaces;

import com.syrabex.play.constants.AppConstants;

/**
 * Switches which main section is shown and controls the color line visibility.
 */
public interface UISectionHandler {

    /**
     * UI visibility for home and profile section
     * @param mainUI type of ui to be kept visible
     */
    void setMainUIFor(AppConstants.FragmentLayoutMode mainUI);

    void loadHomeWithListItemClick();

    /**
     * Sets the visibility of color lines
     * @param visibility
     */
    void setColorLineVisibility(int visibility);

}
