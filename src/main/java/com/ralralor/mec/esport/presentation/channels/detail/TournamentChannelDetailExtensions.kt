package com.ralralor.mec.esport.presentation.channels.detail

import androidx.recyclerview.widget.RecyclerView

/** Keeps the tournament shown ([code], also one picked in the strip) in the arguments, for the screen made again. */
internal fun TournamentChannelDetailFragment.updateChannelCode(code: String?) {
    arguments = (arguments ?: android.os.Bundle()).apply { putString("channel_code", code) }
}

/** Drops the list's scroll listeners, before its pagination is attached. */
internal fun RecyclerView.u() = clearOnScrollListeners()
