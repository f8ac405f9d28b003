package com.ralralor.core.presentation.analytics

/** The tournament list's events, under the name that screen uses; its values in the order it gives them. */
object Analytics {
    object Events {
        open class Event(name: String) : AnalyticsEvents.AnalyticsEvent(name) {
            fun params(vararg values: Any?) = apply { values.forEachIndexed { i, v -> params["param$i"] = v } }
        }

        class TournamentShared : Event("tournament_shared")
        class SettingsOpened : Event("settings_opened")
        class ListScrolledToBottom : Event("list_scrolled_to_bottom")
        class TournamentSearchFocused : Event("tournament_search_focused")
        class TournamentSearchUnfocused : Event("tournament_search_unfocused")
        class TournamentSearch : Event("tournament_search")
        class TournamentChannelSelected : Event("tournament_channel_selected")
    }
}
