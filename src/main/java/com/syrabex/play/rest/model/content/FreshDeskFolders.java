/*
 * Maps one folder inside a help category: a long id from "id" (0 if missing) and its name from
 * "name".
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

public class FreshDeskFolders {
    @SerializedName("id")
    private long folderId;
    @SerializedName("name")
    private String name;

    public long getFolderId() {
        return folderId;
    }

    public String getName() {
        return name;
    }
}
