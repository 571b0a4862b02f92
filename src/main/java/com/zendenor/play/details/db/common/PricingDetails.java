/*
 * Pricing summary: a purchased flag, a count and a list of ProductEntity products.
 */
package com.zendenor.play.details.db.common;

import com.zendenor.play.details.db.entity.ProductEntity;

import java.util.ArrayList;

public class PricingDetails {
    public Boolean purchased;
    public Integer count;
    public ArrayList<ProductEntity> products;
}
