package com.ralralor.mec.account.presentation.account

import adapters.TextRowsAdapter
import com.ralralor.core.domain.model.account.AccountConnectedGame

/** The games the profile's user connected, by name; a tap opens the game's statistics. */
class PlatformsAdapter : TextRowsAdapter<AccountConnectedGame>() {
    private var listener: ((String) -> Unit)? = null

    fun setOnItemClickListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun label(item: AccountConnectedGame) = item.gameObject.name

    override fun onPicked(item: AccountConnectedGame) {
        listener?.invoke(item.gameObject.id)
    }
}
