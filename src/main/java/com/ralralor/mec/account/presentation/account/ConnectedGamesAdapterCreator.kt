/*
 * Creates a new ConnectedGamesAdapter on every invocation of this function object.
 */
package com.ralralor.mec.account.presentation.account

import com.ralralor.mec.account.presentation.account.detail.ConnectedGamesAdapter

internal object ConnectedGamesAdapterCreator : () -> ConnectedGamesAdapter {
    override fun invoke(): ConnectedGamesAdapter = ConnectedGamesAdapter()
}
