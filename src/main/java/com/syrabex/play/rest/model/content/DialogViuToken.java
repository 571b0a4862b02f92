/*
 * Holds only Token and UserID from the inner Data object described below; the field names are
 * capitalised to match those keys, and the other keys have no field here.
 */
package com.syrabex.play.rest.model.content;

/**
 * {
 * "Status":"ok",
 * "Data":{
 * "Token":"<token>",
 * "UserID":"<user id>",
 * "Username":"<user name>",
 * "S": 0,
 * "Identifier": "<identifier>"
 * }
 * }
 */
public class DialogViuToken {

    private String Token;
    private String UserID;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
