package com.ralralor.mec.shop.presentation.home.cart

/**
 * Collector that adds a value to the target list only if it is not already there.
 */
internal class RecommendedSkuCollector7(private val target: MutableList<String>) : (String) -> Unit {
    /**
     * Uses a linear scan, so first-seen order is kept and duplicates are dropped.
     */
    override fun invoke(sku: String) {
        if (target.contains(sku).not()) {
            target.add(sku)
        }
    }
}
