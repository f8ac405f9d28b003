/*
 * Holds a nullable currency string, which Gson matches to the JSON key currency by property name.
 */
package com.ralralor.core.domain.model.shop

data class ExtensionAttributes(
    val currency: String?
)
