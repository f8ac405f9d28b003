/*
 * A list callback that does nothing with the list it receives.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

object EmptyListConsumer : (ArrayList<String>) -> Unit {
    override fun invoke(t: ArrayList<String>) {
        accept(t)
    }

    // Intentionally ignores the received list.
    fun accept(`it`: ArrayList<String>) {
    }
}
