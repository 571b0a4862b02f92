/*
 * Declares writing one user-state row and deleting the row with a given id.
 */
package com.zendenor.play.account.db.dao;

import com.zendenor.play.account.db.entity.UserState;

public interface UserStateDao {
    void insert(UserState data);

    void deleteAll(Integer id);
}
