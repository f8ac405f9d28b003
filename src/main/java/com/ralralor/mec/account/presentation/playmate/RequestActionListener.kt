package com.ralralor.mec.account.presentation.playmate

import yp.RequestItem

/** What the incoming requests' rows report: accept held, let go or done, reject, block, the sender's statistics. */
interface RequestActionListener {
    fun onOpenRequestClicked(item: RequestItem)
    fun onCancelOpenClicked(item: RequestItem)
    fun onPreOpenPressed(item: RequestItem)
    fun onOpenStatsClicked(item: RequestItem)
    fun onRejectRequestClicked(item: RequestItem)
    fun onBlockMateClicked(item: RequestItem)
}
