/*
 * Adapts a HomeFragment into a function taking a TournamentChannelDetail, which it hands unchanged
 * to showTournamentDetails. The parameter is non-null, so callers must supply a detail.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

import com.ralralor.core.domain.model.esport.TournamentChannelDetail

internal class ShowTournamentDetailsReference(private val receiver: HomeFragment): (TournamentChannelDetail) -> Unit {
    fun showTournamentDetails2(tournamentDetail: TournamentChannelDetail) =
            receiver.showTournamentDetails(tournamentDetail)

    override fun invoke(tournamentDetail: TournamentChannelDetail) =
            receiver.showTournamentDetails(tournamentDetail)
}
