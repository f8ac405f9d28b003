/*
 * Holds the name of an earned award, which may be null.
 */
package com.ralralor.core.model

data class EarnedAward(
    val awardName: String?
)
