package com.syrabex.play.account.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Single Room table of user flags, keyed by an Integer id that must be non-null.
 */
@Entity(tableName = "user_state")
public class UserState {
    @PrimaryKey
    @NonNull
    public Integer id;
    public boolean isLoggedIn;
    public boolean isRegionalLanguageSelected;
    public String regionalLanguage;
}
