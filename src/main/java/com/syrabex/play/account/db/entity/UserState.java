/*
 * Room table row holding the login flag and regional language choice, keyed by an integer id.
 */
package com.syrabex.play.account.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.annotation.NonNull;

@Entity(tableName = "user_state")
public class UserState {
    @PrimaryKey
    @NonNull
    public Integer id;
    public boolean isLoggedIn;
    public boolean isRegionalLanguageSelected;
    public String regionalLanguage;
}
