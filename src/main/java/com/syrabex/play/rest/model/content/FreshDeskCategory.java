/*
 * Maps one help category from JSON: its id, name, default flag and the folders under it.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreshDeskCategory {
    @SerializedName("name")
    private String categoryName;
    /**
     * "id" is read as a long and "is_default" as a boolean, so missing keys give 0 and false. The
     * folder list is null when absent.
     */
    @SerializedName("id")
    private long categoryId;
    @SerializedName("folders")
    private List<FreshDeskFolders> freshDeskFolders;
    @SerializedName("is_default")
    private boolean isDefault;

    public String getCategoryName() {
        return categoryName;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public List<FreshDeskFolders> getFreshDeskFolders() {
        return freshDeskFolders;
    }

    public boolean isDefaultCategory() {
        return isDefault;
    }

}
