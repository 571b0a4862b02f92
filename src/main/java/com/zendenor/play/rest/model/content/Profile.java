/*
 * Gson-mapped account profile with id, username, email, admin flag, parental control setting and a
 * string map of extra details. Only id and the admin flag have setters. MMResponse holds one of
 * these as its account.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.util.Map;

public class Profile {
    @Expose
    String id;
    @Expose
    String username;
    @Expose
    String email;
    @Expose
    boolean is_admin;
    @Expose
    String parental_control;
    @Expose
    Map<String, String> extra_details;

    public String getEmail() {
        return email;
    }

    public Map<String, String> getExtraDetailsList() {
        return extra_details;
    }

    public String getId() {
        return id;
    }

    public String getParental_control() {
        return parental_control;
    }

    public String getUsername() {
        return username;
    }

    public boolean is_admin() {
        return is_admin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_admin(boolean is_admin) {
        this.is_admin = is_admin;
    }
}
