package com.ralralor.core.domain.model.social

/** An action offered on a chat message: its icon and its title. */
data class MessageActions(val icon: Int, val title: String)
