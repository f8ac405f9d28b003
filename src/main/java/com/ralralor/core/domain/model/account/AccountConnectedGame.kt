/*
 * Pairs a game's cover image URL with its platform result entry.
 */
package com.ralralor.core.domain.model.account

data class AccountConnectedGame(
    val gameCoverUrl:String,
    val gameObject:PlatformResult.PlatformResultItem)
