/*
 * An immutable pair: ContactUsFragment shows the title, and QueryFragmentFactory puts the category
 * id into the form's arguments.
 */
package com.zendenor.play.models.contact;

/**
 * One contact option of the help screen: a query type and the help-desk category it belongs to.
 */
public class ContactUsModel {

    private final String title;
    private final long categoryId;

    public ContactUsModel(String title, long categoryId) {
        this.title = title;
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public long getCategoryId() {
        return categoryId;
    }
}
