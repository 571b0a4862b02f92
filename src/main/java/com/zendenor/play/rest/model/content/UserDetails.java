/*
 * A plain holder for a label, a value and an input type, built through its constructor and
 * carrying no Gson annotations. The constructor stores its third argument, type, as inputType, and
 * the setters can change each field later.
 */
package com.zendenor.play.rest.model.content;

public class UserDetails {


    private String label;
    private String value;
    private int inputType;

    public UserDetails(String label, String value, int type) {
        this.label = label;
        this.value = value;
        inputType = type;
    }

    public int getInputType() {
        return inputType;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
