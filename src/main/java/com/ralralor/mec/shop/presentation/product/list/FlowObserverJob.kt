package com.ralralor.mec.shop.presentation.product.list

/**
 * Holds no state, and every call returns at once.
 */
internal class FlowObserverJob {
    // Ignores the collected value.
    suspend fun <T> invokeTyped(value: T) { }
}
