/*
 * Callback that passes the Product the user clicked to its listener.
 */
package com.zendenor.play.controllers.product;

import com.syrabex.play.rest.model.content.Product;

public interface OnItemClick {
    public void onItemClickListener(Product product);
}
