/*
 * Adapts a HomeFragment into a function that hands a list of nullable strings, as is, to
 * navigateToPLP.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

internal class NavigateToPlpReference(private val receiver: HomeFragment): (List<String?>) -> Unit {
    fun navigateToPLP2(urlsList: List<String?>) = receiver.navigateToPLP(urlsList)

    override fun invoke(urlsList: List<String?>) = receiver.navigateToPLP(urlsList)
}
