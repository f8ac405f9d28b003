package analytics

/** The screens the analytics events name as their source, by the names the events carry. */
@Suppress("EnumEntryName")
enum class AnalyticsScreen {
    account_link_connected, account_screen, announcements, channel_detail, channel_like_list, channel_search, chat_channel, discussions, follow_list, gameHub, game_statistics, gamers_tab, games_hub, group_chat_create, latest, leaderboard_la3eb, message_list, offer_dialog, official, playmate, playmate_account_link, playmate_answer, playmate_filter, playmate_incoming_request, playmate_match_history, playmate_request, popular, post_create, profile, record_screen, rewarded_screen, settings, settings_chat, social, social_channels_tab, subs_package_ad_dialog, subscription_pack, successful_subscription, tournament_channel_detail, tournament_channels_tab, tournament_like_list, tournament_list, tournament_pop_up, tournament_search, user_recommendation
}

/** The elements of a screen the analytics events name. */
@Suppress("EnumEntryName")
enum class AnalyticsElement { textbox }
