package yp

import mo.IncomingRequestUi
import model.PlayTimeState

/** From a request as listed to its row. */
object RequestMappers {
    /** The time of day of a play window from [fromHour] to [toHour]: none when it is empty. */
    fun toPlayTimeState(fromHour: Int, toHour: Int): PlayTimeState = when {
        fromHour == toHour -> PlayTimeState.None
        fromHour in 5..11 -> PlayTimeState.Morning
        fromHour in 12..17 -> PlayTimeState.Day
        else -> PlayTimeState.Night
    }

    fun toRequestItem(ui: IncomingRequestUi, hasApi: Boolean) = RequestItem(
        requestId = ui.id,
        userName = ui.userName,
        channelId = ui.requestUserId,
        gameId = ui.gameId,
        details = listOfNotNull(ui.gameName ?: ui.gameId, ui.inGameUserName, ui.serverName, ui.rankName, ui.gameModes.ifBlank { null }, ui.requestTime)
            .joinToString(" · "),
        profileImageUrl = ui.profileImageUrl,
        hasApi = hasApi
    )
}
