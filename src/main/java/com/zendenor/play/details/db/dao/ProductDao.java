/*
 * Room data-access interface for the product table. Inserts overwrite rows with the same key,
 * lookups by product_id are limited to a date window, and reads by nuid come as LiveData or
 * synchronously.
 */
package com.zendenor.play.details.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zendenor.play.details.db.entity.ProductEntity;

import java.util.List;

@Dao
public interface ProductDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ProductEntity product);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ProductEntity> products);

    /**
     * Counts listed product_ids with start_date at or before currentTimeSeconds and end_date at or
     * after offset; 0 means none.
     */
    @Query("SELECT COUNT(*) FROM product WHERE product_id IN (:productIDs) AND start_date <= :currentTimeSeconds AND end_date >= :offset")
    int hasProducts(List<String> productIDs, long currentTimeSeconds, long offset);

    @Query("SELECT * FROM product WHERE product_id = :productID AND start_date <= :currentTimeSeconds AND end_date >= :offset LIMIT 1")
    ProductEntity hasProduct(String productID, long currentTimeSeconds, long offset);


    @Query("SELECT * FROM product WHERE nuid = :uid LIMIT 1")
    LiveData<ProductEntity> loadProduct(String uid);

    /**
     * Blocking variant of loadProduct; Room rejects it on the main thread unless main-thread
     * queries are allowed.
     */
    @Query("SELECT * FROM product WHERE nuid = :uid LIMIT 1")
    ProductEntity loadProductSync(String uid);

    @Query("SELECT * FROM product WHERE nuid IN (:uid)")
    LiveData<List<ProductEntity>> loadProducts(List<String> uid);
}
