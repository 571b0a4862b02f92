package com.syrabex.play.account.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.syrabex.play.account.db.entity.UserState;

/**
 * A data access object for user states
 */
@Dao
public interface UserStateDao {

    /**
     * A row whose id already exists is overwritten, not rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserState userState);

    /**
     * Despite the name, this removes only the row whose id matches.
     */
    @Query("delete from user_state where id=:id")
    void deleteAll(Integer id);
}
