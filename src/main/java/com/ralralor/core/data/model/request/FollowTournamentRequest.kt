/*
 * Request body sending FollowTournament domain objects under "tournaments"; the list may be null.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName
import com.ralralor.core.domain.model.esport.FollowTournament

data class FollowTournamentRequest(
  @SerializedName("tournaments")
  val tournaments: List<FollowTournament>?
)
