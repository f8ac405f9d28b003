/*
 * Lists three address location levels: country, city and district.
 */
package com.ralralor.core.domain.model.shop;

public enum AddressLocationType {
    country,
    city,
    district
}
