package following

/** The tournament channels page by page, as the tournament page's strip names them. */
typealias FollowingChannelsViewModel = tournamentchannels.FollowingChannelsViewModel
