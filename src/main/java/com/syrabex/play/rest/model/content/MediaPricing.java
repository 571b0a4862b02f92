/*
 * Holds the products offered for a media item and whether the item is already purchased, and
 * filters those products by the domain of their prices.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaPricing implements Serializable {
  @Expose
  @SerializedName("products")
  private List<Product> products;

  @Expose
  @SerializedName("purchased")
  private boolean purchased;

  public List<Product> getProducts() {
    return products;
  }

  public List<Product> getProductsByDomain(String domain) {
    // A product is added once for each matching price, so one with two prices in the same domain
    // (case ignored) appears twice; products must be non-null or the loop throws.
    List<Product> list = new ArrayList<Product>();
    for (Product product : products) {
      if (product.getPriceList() != null) {
        for (Prices price : product.getPriceList()) {
          if (price.getDomain() != null) {
            if (price.getDomain().equalsIgnoreCase(domain)) {
              list.add(product);
            }
          }
        }
      }
    }
    return list;
  }

  public void setPurchased(boolean isPurchased) {
    this.purchased = isPurchased;
  }

  public boolean isPurchased() {
    return purchased;
  }

  public void setProducts(List<Product> products) {
    this.products = products;
  }
}
