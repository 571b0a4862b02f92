/*
 * Data holder pairing a count and a list of product entities with a purchased flag.
 */
package com.syrabex.play.details.db.common;

import com.syrabex.play.details.db.entity.ProductEntity;

import java.util.ArrayList;

public class PricingDetails {
    public Integer count;
    public ArrayList<ProductEntity> products;
    public Boolean purchased;
}
