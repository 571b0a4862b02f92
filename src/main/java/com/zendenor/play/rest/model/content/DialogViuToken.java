package com.zendenor.play.rest.model.content;

/**
 * The field names are capitalised to match the JSON keys Token and UserID exactly.
 */
public class DialogViuToken {

    private String Token;

    private String UserID;

    /**
     * @return The token
     */
    public String getToken() {
        return Token;
    }

    /**
     * @return The userID
     */
    public String getUserID() {
        return UserID;
    }

    /**
     * @param token The token
     */
    public void setToken(String token) {
        this.Token = token;
    }

    /**
     * @param userID The userID
     */
    public void setUserID(String userID) {
        this.UserID = userID;
    }

}
