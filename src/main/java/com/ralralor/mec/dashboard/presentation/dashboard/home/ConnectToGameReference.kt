/*
 * Adapts a HomeFragment into a no-argument function that calls connectToGame each time it is
 * invoked.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

internal class ConnectToGameReference(private val receiver: HomeFragment): () -> Unit {
    fun connectToGame2() = receiver.connectToGame()

    override fun invoke() = receiver.connectToGame()
}
