/*
 * Caches product pricing rows for a set of product ids and serves them from the local database.
 * loadProducts hands back the DAO's live query at once. On the shared executor it then asks the
 * DAO how many of the ids are still within the ttl, and only when some are stale does it request
 * the pricing endpoint at href. A successful response is normalised in the callback, then stamped
 * with one timestamp and bulk-inserted on the executor. The instance is a process-wide singleton
 * built from the first caller's database, executor and expiry time.
 */
package com.zendenor.play.details.repository;

import androidx.lifecycle.LiveData;

import com.zendenor.play.details.db.common.PricingDetails;
import com.zendenor.play.details.db.dao.ProductDao;
import com.zendenor.play.details.db.entity.ProductEntity;
import com.zendenor.play.persist.AppDatabase;
import com.zendenor.play.rest.services.RestServiceFactory;
import com.zendenor.play.rest.services.ResponseCallback;
import com.zendenor.play.utils.TimeUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.Executor;

public class ProductRepository {

    /**
     * Shared instance, created once in getInstance and never replaced afterwards.
     */
    private static ProductRepository sInstance;
    private final Executor executor;
    private final ProductDao productDao;
    /**
     * Freshness window passed to productDao.hasProducts together with the current time.
     */
    private final int ttl;
    private Gson gson;

    private ProductRepository(final ProductDao productDao,
                              final Executor executor, final int ttl) {
        this.productDao = productDao;
        this.executor = executor;
        this.ttl = ttl;
        this.gson = new Gson();
    }

    /**
     * Arguments only matter on the first call; later calls return the existing instance even if
     * they pass a different database, executor or expiry time.
     */
    public static ProductRepository getInstance(final AppDatabase appDatabase,
                                                final Executor executor, final int expireTime) {
        if (sInstance == null) {
            synchronized (ProductRepository.class) {
                if (sInstance == null) {
                    ProductDao productDao = appDatabase.productDao();
                    sInstance = new ProductRepository(productDao, executor, expireTime);
                }
            }
        }
        return sInstance;
    }

    /**
     * Moves the write onto the executor, so the database work does not run on whichever thread
     * delivers the network callback.
     */
    private void handleApiSuccess(final PricingDetails pricing) {
        Gson gson = new Gson();
        // cache pricing
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long now = TimeUtils.currentTime();

                // insert products
                for (int i = 0; i < pricing.products.size(); i++) {
                    pricing.products.get(i).setUpdatedAt(now);
                }
                productDao.insertAll(pricing.products);
            }
        });
    }

    private void refreshProducts(final List<String> productUids, final String href) {
        // refresh from network in the background
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // check if products were fetched recently
                int numProductsFrozen = productDao.hasProducts(
                        productUids, ttl, TimeUtils.currentTime());
                // The set counts as fresh only when every requested id is fresh; for example, 3
                // ids with 2 fresh rows gives 2 != 3, so all products are fetched again from href.
                boolean productsFrozen = numProductsFrozen == productUids.size();
                if (!productsFrozen) {
                    RestServiceFactory.getInstance().getPricingDetails(
                            href,
                            // get the response
                            new ResponseCallback<PricingDetails>() {
                                @Override
                                public void onSuccess(PricingDetails pricingDetails) {
                                    // normalise the response
                                    for (int i = 0; i < pricingDetails.products.size(); i++) {
                                        pricingDetails.products.get(i).normalize();
                                    }
                                    // process the response
                                    handleApiSuccess(pricingDetails);
                                }

                                @Override
                                public void onFailure(Throwable error) {
                                }
                            });
                }
            }
        });
    }

    /**
     * The LiveData comes straight from the cache and may first hold old or no rows; refreshed rows
     * arrive later through inserts made by the background task.
     */
    public LiveData<List<ProductEntity>> loadProducts(List<String> productUids, String href) {
        refreshProducts(productUids, href);
        return productDao.loadProducts(productUids);
    }
}
