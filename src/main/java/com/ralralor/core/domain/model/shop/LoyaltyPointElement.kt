/*
 * Tags one LoyaltyPoints value as either the Qitaf or Meza variant.
 */
package com.ralralor.core.domain.model.shop

sealed class LoyaltyPointElement() {
    data class Qitaf(val loyaltyPoints: LoyaltyPoints): LoyaltyPointElement()
    data class Meza(val loyaltyPoints: LoyaltyPoints): LoyaltyPointElement()
}
