/*
 * Data holder for one price-sheet entry. It keeps integer amounts beside real amounts as doubles,
 * along with the currency, domain and a free flag.
 */
package com.syrabex.play.details.db.common;

public class PricePoint {
    public Integer pricesheet_id;
    public String pricesheet_name;
    public Boolean is_free;
    public String domain;
    public String currency;
    public Integer recurring_amount;
    public Integer amount;
    public Double real_recurring_amount;
    public Double real_amount;

}
