/*
 * Holds an optional ArrayMap of string sort settings, with companion constants for the sort keys
 * and the asc or desc directions.
 */
package com.ralralor.core.data.model.request

import android.util.ArrayMap

data class SortDetailRequest(
    val sorting: ArrayMap<String, String>? = null
) {
    companion object {
        const val SORT_KEY_PRICE = "price"
        const val SORT_KEY_DISCOUNT = "discount"
        const val SORT_KEY_ENABLED_DATE = "enabledDate"
        const val ASC = "asc"
        const val DESC = "desc"
    }
}
