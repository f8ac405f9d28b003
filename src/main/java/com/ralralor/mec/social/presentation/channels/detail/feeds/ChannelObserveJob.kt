/*
 * Binds one DataHolder of tournament channels to the fragment: invoking the job collects the
 * holder and routes a successful list to ChannelListUpdateLambda.
 */
package com.ralralor.mec.social.presentation.channels.detail.feeds

import com.ralralor.core.domain.model.esport.TournamentChannel
import com.ralralor.core.model.DataHolder
import dataholder.collect

internal class ChannelObserveJob(
    private val holder: DataHolder<List<TournamentChannel>>,
    private val fragment: SocialDetailFeedFragment
) {
    suspend operator fun invoke() {
        holder.collect(onSuccess = ChannelListUpdateLambda(fragment))
    }
}
