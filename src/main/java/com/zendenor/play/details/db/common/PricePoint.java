/*
 * Price entry with pricesheet id and name, plain and recurring amounts as integers and doubles,
 * currency, domain and a free flag.
 */
package com.zendenor.play.details.db.common;

public class PricePoint {
    public Integer pricesheet_id;
    public String pricesheet_name;
    public Integer amount;
    public Integer recurring_amount;
    public String currency;
    public String domain;
    public Double real_amount;
    public Double real_recurring_amount;
    public Boolean is_free;

    public PricePoint() {

    }
}
