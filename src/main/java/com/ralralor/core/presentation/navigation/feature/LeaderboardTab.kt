package com.ralralor.core.presentation.navigation.feature

/** The leaderboard a screen opens on: a game's or the app's own (`BUNDLE_TAB`). */
enum class LeaderboardTab { GAME, LA3EB }
