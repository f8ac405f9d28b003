/*
 * Adapts a HomeFragment into a no-argument function that calls handleViewAllClicked on each
 * invocation.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

internal class HandleViewAllClickedReference(private val receiver: HomeFragment): () -> Unit {
    fun handleViewAllClicked2() = receiver.handleViewAllClicked()

    override fun invoke() = receiver.handleViewAllClicked()
}
