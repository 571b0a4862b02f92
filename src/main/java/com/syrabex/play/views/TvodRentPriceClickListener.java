/*
 * The same rent click with contentIsTvodSVOD stored as false. The stored title and the product
 * load are inherited unchanged.
 */
package com.syrabex.play.views;

/**
 * "Rent now" on the packs screen of a title that is only rented: its rent product is loaded and
 * paid for; the order summary then names the rented title.
 */
class TvodRentPriceClickListener extends TvodRentClickListener {

    TvodRentPriceClickListener(ProductsFragment fragment) {
        super(fragment, false);
    }
}
