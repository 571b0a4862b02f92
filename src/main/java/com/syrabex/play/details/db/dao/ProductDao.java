/*
 * Room access to the product table. It offers live and synchronous lookups by uid, inserts that
 * replace conflicting rows, and freshness checks that treat a row as current while updatedAt plus
 * ttl exceeds the given time.
 */
package com.syrabex.play.details.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.syrabex.play.details.db.entity.ProductEntity;

import java.util.List;

@Dao
public interface ProductDao {
    @Query("select * from product where uid = :uid")
    LiveData<ProductEntity> loadProduct(String uid);

    @Query("select * from product where uid in (:uids)")
    LiveData<List<ProductEntity>> loadProducts(List<String> uids);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ProductEntity> products);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ProductEntity product);

    /**
     * This returns null when no fresh row exists. ttl and current_time must use the same unit as
     * updatedAt: with updatedAt 1000 and ttl 500, the row counts as fresh only while current_time
     * is below 1500.
     */
    @Query("select * from product where uid = :uid and ((updatedAt + :ttl) > :current_time) limit 1")
    ProductEntity hasProduct(String uid, long ttl, long current_time);

    /**
     * This counts matching rows, not list entries, so a uid repeated in the list is counted once.
     */
    @Query("select count(*) from product where uid in (:uids) and ((updatedAt + :ttl) > :current_time)")
    int hasProducts(List<String> uids, long ttl, long current_time);

    @Query("select * from product where uid = :uid")
    ProductEntity loadProductSync(String uid);
}
