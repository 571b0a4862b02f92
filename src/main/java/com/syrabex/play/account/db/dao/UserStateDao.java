/*
 * Room access to the user_state table: an insert that replaces conflicting rows, and a delete by
 * id.
 */
package com.syrabex.play.account.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.syrabex.play.account.db.entity.UserState;

/**
 * A data access object for user states
 */
@Dao
public interface UserStateDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserState userState);

    /**
     * Despite its name, removes only the rows matching the given id.
     */
    @Query("delete from user_state where id=:id")
    void deleteAll(Integer id);
}
