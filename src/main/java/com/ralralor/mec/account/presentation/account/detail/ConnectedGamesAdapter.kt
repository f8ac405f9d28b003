/*
 * Feeds the profile's connected games into a text-row list and calls the registered listener when
 * a row is picked.
 */
package com.ralralor.mec.account.presentation.account.detail

import adapters.TextRowsAdapter
import android.view.View
import model.ConnectedGameRanking

/** All connected games of the profile; a tap opens the game's options. */
class ConnectedGamesAdapter : TextRowsAdapter<ConnectedGameRanking>() {
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, item: ConnectedGameRanking?)
    }

    private var listener: OnItemClickListener? = null
    /**
     * Holds the text view of the row bound most recently. onPicked passes it to the listener with
     * -1 as the position.
     */
    private var view: View? = null

    fun submitList(games: List<ConnectedGameRanking>?) = setItems(games.orEmpty())

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        super.onBindViewHolder(holder, position)
        view = holder.text
    }

    /**
     * Nulls are skipped: name "Chess", no in-game name and rank "5" give "Chess · 5".
     */
    override fun label(item: ConnectedGameRanking) = listOfNotNull(item.gameName, item.ingameUsername, item.rank).joinToString(" · ")

    override fun onPicked(item: ConnectedGameRanking) {
        // Nothing is reported until at least one row has been bound.
        view?.let { listener?.onItemClick(it, -1, item) }
    }
}
