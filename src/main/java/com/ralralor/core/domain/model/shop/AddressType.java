/*
 * Distinguishes a shipping address from a billing address.
 */
package com.ralralor.core.domain.model.shop;

public enum AddressType {
    shipping,
    billing
}
