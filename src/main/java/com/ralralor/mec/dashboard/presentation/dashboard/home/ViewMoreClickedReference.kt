/*
 * Adapts a HomeFragment into a no-argument function that calls viewMoreClicked each time it is
 * invoked.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

internal class ViewMoreClickedReference(private val receiver: HomeFragment): () -> Unit {
    fun viewMoreClicked2() = receiver.viewMoreClicked()

    override fun invoke() = receiver.viewMoreClicked()
}
