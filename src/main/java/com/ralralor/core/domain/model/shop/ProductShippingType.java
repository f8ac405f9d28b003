/*
 * Sorts products into three shipping classes, each constant keeping a lowercase value returned by
 * getValue.
 */
package com.ralralor.core.domain.model.shop;

public enum ProductShippingType {
    FASHION(
        "fashion"
    ), SMALL("small"), BIG("big");

    private final String value;

    ProductShippingType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
