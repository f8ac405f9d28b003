/*
 * Pairs a non-null country id and city string, with no JSON annotations.
 */
package com.ralralor.core.domain.model.shop

data class DeliveryOptionRequest(val countryId: String, val city: String)
