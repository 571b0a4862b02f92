/*
 * Gson-mapped pricing for one media item: its list of Product offers, whether it is already
 * purchased, and a helper that filters the products by price domain.
 */
package com.zendenor.play.rest.model.content;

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
    /**
     * Builds a new list of products having a price whose domain equals the argument, ignoring
     * case; prices with a null domain are skipped. A product is appended once per matching price,
     * so two matching prices add it twice. Returns an empty list when nothing matches.
     */
    public List<Product> getProductsByDomain(String domain){
        List<Product> tempList = null;

  tempList = new ArrayList<>();
            for (int i = 0; i < products.size(); i++) {
               if(products.get(i).getPriceList()!=null){

                   for(int j=0;j<products.get(i).getPriceList().size();j++){
                       Prices priceTemp= products.get(i).getPriceList().get(j);
                       if (priceTemp.getDomain() != null && priceTemp.getDomain().equalsIgnoreCase(domain)) {
                           tempList.add(products.get(i));
                       }
                   }
               }
            }

        return tempList;

    }
    public boolean isPurchased() {
        return purchased;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
