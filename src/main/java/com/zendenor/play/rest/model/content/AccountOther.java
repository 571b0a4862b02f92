/*
 * Option with an int id, a text label and an enabled flag that can change after construction.
 * Equality and hash code use only the id, so two options with the same id but different text or
 * state are equal and collapse to one HashSet entry.
 */
package com.zendenor.play.rest.model.content;

public class AccountOther {
    private boolean enabled;
    private int id;
    private String option;

    public AccountOther(int id, String option, boolean enabled) {
        super();
        this.option = option;
        this.enabled = enabled;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if(o != null) {
            // Exact class comparison rather than instanceof, so a subclass instance is never equal
            // to an AccountOther.
            if(this.getClass() != o.getClass()) {
                return false;
            }

            if(this.id != ((AccountOther)o).id) {
                return false;
            }

            return true;
        }

        return false;
    }

    public int getId() {
        return this.id;
    }

    public String getOption() {
        return this.option;
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOption(String option) {
        this.option = option;
    }
}
