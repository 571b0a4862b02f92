package com.zendenor.play.constants;

/**
 * Font weight codes read from the layout attribute; the font switches in the custom views and the
 * SyrabexFont indexes rely on these exact values.
 */
public interface SettingsConstant {

    //font style constant
    int FONT_BOOK = 0;
    int FONT_MEDIUM = 1;
    int FONT_BLACK = 2;
    int FONT_BOLD = 3;
}
