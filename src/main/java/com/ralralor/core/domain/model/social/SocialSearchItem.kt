/*
 * Flattens channels, users and tournament channels into one search-result shape; each mapper
 * returns null for a null list and fills only the fields its source has.
 */
package com.ralralor.core.domain.model.social

import com.ralralor.core.domain.model.aup.SocialSearchUsers.SocialSearchUsersItem
import com.ralralor.core.domain.model.esport.TournamentChannel

data class SocialSearchItem(
	val id: String? = null,
	val name: String? = null,
	val image: String? = null,
	val followers: String? = null,
	val subscriptionType: String? = null,
) {
	object SocialSearchItemMapper {
		fun fromChannelModel(channelList: List<SocialChannel>?): List<SocialSearchItem>? =
			channelList
				?.map {
					SocialSearchItem(
						id = it.code,
						name = it.name,
						image = it.icon,
						followers = it.followersCount.toString(),
					)
				}

		/**
		 * Users carry no follower count, so followers stays null; subscriptionType is set only
		 * here.
		 */
		fun fromUserModel(channelList: List<SocialSearchUsersItem>?): List<SocialSearchItem>? =
			channelList
				?.map {
					SocialSearchItem(
						id = it.id,
						name = it.username,
						image = it.profilePicture,
						subscriptionType = it.subscriptionType,
					)
				}

		/**
		 * Only id, name and logo are mapped; followers and subscriptionType stay null.
		 */
		fun fromTournamentChannelModel(channelList: List<TournamentChannel>?): List<SocialSearchItem>? =
			channelList
				?.map {
					SocialSearchItem(
						id = it.code,
						name = it.name,
						image = it.logo,
					)
				}
	}
}
