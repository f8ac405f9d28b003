/*
 * Adapts a HomeFragment into a (String?) -> Unit function that hands a nullable message id to
 * handleBlockUser.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

internal class HandleBlockUserReference(private val receiver: HomeFragment): (String?) -> Unit {
    fun handleBlockUser2(messageId: String?) = receiver.handleBlockUser(messageId)

    override fun invoke(messageId: String?) = receiver.handleBlockUser(messageId)
}
