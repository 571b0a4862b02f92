/*
 * Four font choices, each carrying the display name that the widgets' setFont methods switch on
 * via toString. getFontNameFromIndex converts the integer used by the font styleable into that
 * name with the same mapping, from 0 for book through 3 for bold.
 */
package com.syrabex.play.custom;

public enum SyrabexFont {
    GOTHAM_HTF_BOOK("GothamHTF_Book"),
    GOTHAM_HTF_MEDIUM("GothamHTF_Medium"),
    GOTHAM_HTF_BLACK("GothamHTF_Black"),
    GOTHAM_HTF_BOLD("GothamHTF_Bold");

    private String value;

    SyrabexFont (String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Out-of-range input falls back to book, so index 7 returns GothamHTF_Book.
     */
    public static String getFontNameFromIndex(int index) {
        switch (index) {
            case 0:
                return SyrabexFont.GOTHAM_HTF_BOOK.toString();
            case 1:
                return SyrabexFont.GOTHAM_HTF_MEDIUM.toString();
            case 2:
                return SyrabexFont.GOTHAM_HTF_BLACK.toString();
            case 3:
                return SyrabexFont.GOTHAM_HTF_BOLD.toString();
            default:
                return SyrabexFont.GOTHAM_HTF_BOOK.toString();
        }
    }
}
