/*
 * Acts as a (String) -> Unit callback that adds each unseen string to the caller's mutable list.
 */
package com.ralralor.mec.shop.presentation.product.cart

internal class UniqueStringAdder2(private val list: MutableList<String>) : Function1<String, Unit> {
    private fun addIfAbsent(value: String) {
        if (!list.contains(value)) list.add(value)
    }
    override fun invoke(value: String) = addIfAbsent(value)
}
