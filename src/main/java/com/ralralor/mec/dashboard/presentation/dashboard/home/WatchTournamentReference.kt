/*
 * Adapts a HomeFragment into a function taking a non-null TournamentChannelDetail, which it
 * forwards unchanged to watchTournament.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

import com.ralralor.core.domain.model.esport.TournamentChannelDetail

internal class WatchTournamentReference(private val receiver: HomeFragment): (TournamentChannelDetail) -> Unit {
    fun watchTournament2(tournamentDetail: TournamentChannelDetail) =
            receiver.watchTournament(tournamentDetail)

    override fun invoke(tournamentDetail: TournamentChannelDetail) =
            receiver.watchTournament(tournamentDetail)
}
