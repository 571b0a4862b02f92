package com.lanvevan.alt.uttils;

/** Whether a ShowMoreTextView's text shows collapsed (each view keeps its own; a new one truncates). */
public class SaveState {
    public boolean collapsed = true;
}
