/*
 * Names the four font weights by display strings that the views' setFont switches compare against,
 * and maps weight codes to those strings.
 */
package com.zendenor.play.custom;

public enum SyrabexFont {

    GOTHAM_HTF_BOOK("GothamHTF_Book"),
    GOTHAM_HTF_MEDIUM("GothamHTF_Medium"),
    GOTHAM_HTF_BLACK("GothamHTF_Black"),
    GOTHAM_HTF_BOLD("GothamHTF_Bold");

    private String value;

    SyrabexFont(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Same codes as SettingsConstant: 2 gives "GothamHTF_Black"; any other value gives book.
     */
    public static String getFontNameFromIndex(int fontIndex) {
        switch (fontIndex) {
            case 0:
                return GOTHAM_HTF_BOOK.toString();
            case 1:
                return GOTHAM_HTF_MEDIUM.toString();
            case 2:
                return GOTHAM_HTF_BLACK.toString();
            case 3:
                return GOTHAM_HTF_BOLD.toString();
            default:
                return GOTHAM_HTF_BOOK.toString();
        }
    }
}
