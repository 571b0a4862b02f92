/*
 * An immutable row: all four values are set once in the constructor. The type string is what
 * AppSettingsFragment switches on to choose the row's dialog, and value is the text shown beside
 * the title.
 */
package com.syrabex.play.settings.app_setting;

/**
 * One row of the app settings: its title, the value it has now and its type (which setting it
 * changes); selected marks the row a two-pane screen opens first.
 */
public class SettingItem {
    private final boolean selected;
    private final String title;
    private final String value;
    private final String type;

    public SettingItem(boolean selected, String title, String value, String type) {
        this.selected = selected;
        this.title = title;
        this.value = value;
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
