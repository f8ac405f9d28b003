/*
 * Holds the count of remaining boosts, whether one is active, and its expiry.
 */
package com.ralralor.core.model

data class BoostInfo(
    val boostsLeft: Int,
    val isThereBoostActive: Boolean,
    val activeBoostExpiresAt: String?
)
