/*
 * Marks a shipping address as new or saved; new_ has its underscore because new is a Java keyword.
 */
package com.ralralor.core.domain.model.shop;

public enum ShippingAddressStatus {
    new_,
    saved
}
