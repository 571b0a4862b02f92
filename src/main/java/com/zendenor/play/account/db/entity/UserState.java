/*
 * Plain record of a login flag and a regional language choice.
 */
package com.zendenor.play.account.db.entity;

public class UserState {
    public Integer id;

    public boolean isLoggedIn;

    public String regionalLanguage;

    public boolean isRegionalLanguageSelected;
}
