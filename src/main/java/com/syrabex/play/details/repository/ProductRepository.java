/*
 * Provides product rows as live database queries and refreshes them in the background from the
 * REST service. loadProducts starts refreshProducts on the executor, which fetches only when some
 * requested product is missing or older than ttl. handleApiSuccess then stamps every returned
 * product with one timestamp and inserts them all, and the live query delivers the new rows.
 */
package com.syrabex.play.details.repository;

import androidx.lifecycle.LiveData;

import com.syrabex.play.details.db.common.PricingDetails;
import com.syrabex.play.details.db.dao.ProductDao;
import com.syrabex.play.details.db.entity.ProductEntity;
import com.syrabex.play.helper.time.TimeHelper;
import com.syrabex.play.persist.AppDatabase;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.Executor;

public class ProductRepository {

  private final int ttl;

  private Gson gson;

  private final ProductDao productDao;

  private final Executor executor;

  private static ProductRepository sInstance;

  private ProductRepository (ProductDao pd, Executor pe, int ty) {
    productDao = pd;
    executor = pe;
    ttl = ty;
    gson = new Gson();
  }

  /**
   * The first call builds the single instance; later calls return it and ignore their arguments,
   * so the first ttl and executor stay in effect.
   */
  public static ProductRepository getInstance (AppDatabase appDatabase, Executor executor, int ttl) {

    if (sInstance == null) {
      synchronized (ProductRepository.class) {
        if (sInstance == null) {
          sInstance = new ProductRepository(appDatabase.productDao(), executor, ttl);
        }
      }
    }

    return sInstance;
  }

  /**
   * Returns before the refresh finishes, so callers see cached rows first and the updated ones
   * once the insert lands.
   */
  public LiveData<List<ProductEntity>> loadProducts(final List<String> productUids, final String productsHref) {

    refreshProducts(productUids, productsHref);
    return productDao.loadProducts(productUids);
  }

  private void refreshProducts(final List<String> uids, final String productsHref) {

    executor.execute(new Runnable() {
      @Override
      public void run() {
        // The fetch happens unless every requested uid already has a row within the ttl, matched
        // by count; an empty uid list counts as all present.
        boolean productsExists = (productDao.hasProducts(uids, ttl, TimeHelper.getCurrentTime()) == uids.size());

        if (!productsExists) {
          RestServiceFactory.getInstance().getProducts(productsHref, new ServiceCallback<PricingDetails>() {
            @Override
            public void onSuccess(PricingDetails product) {

              // Each product is normalized on the callback thread before the insert is handed back
              // to the executor.
              for (int ix = 0; ix < product.products.size(); ix++) {
                product.products.get(ix).normalize();
              }

              handleApiSuccess(product);
            }

            // Failures are ignored, and the live query keeps showing whatever rows are cached.
            @Override
            public void onFailure(Throwable throwable) {}
          });
        }
      }
    });
  }

  private void handleApiSuccess(final PricingDetails pricing) {
    Gson gson = new Gson();

    executor.execute(new Runnable() {
      @Override
      public void run() {

        long globalUpdateTimestamp = TimeHelper.getCurrentTime();
        for (int ix = 0; ix < pricing.products.size(); ix++) {
          pricing.products.get(ix).setUpdatedAt(globalUpdateTimestamp);
        }
        productDao.insertAll(pricing.products);
      }
    });

  }

}
