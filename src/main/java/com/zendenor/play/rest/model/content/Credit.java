package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one credit entry, holding the name, role and type read from the JSON keys of the
 * same names.
 */
public class Credit {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("role")
    @Expose
    private Object role;
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The role
     */
    public Object getRole() {
        return role;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param role The role
     */
    public void setRole(Object role) {
        this.role = role;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

}
