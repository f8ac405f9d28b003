package com.ralralor.core.data.api

import com.ralralor.core.data.model.request.ConnectGameRequest
import com.ralralor.core.domain.model.connectgames.ConnectGameResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The games the signed-in user links to their profile. */
interface LinkedGamesApi {
    /** Links a game: its in-game name, server, modes and rank are kept on the user. */
    @POST("games/link")
    suspend fun linkGame(@Body request: ConnectGameRequest): ConnectGameResponse

    /** Changes the in-game name, server or mode of linked game [gameId]. */
    @POST("games/update")
    suspend fun updateGame(@Query("gameId") gameId: String?, @Body request: com.ralralor.core.data.model.request.UpdateGameRequest): ConnectGameResponse

    /** Takes a linked game (["gameId"]) off the profile. */
    @POST("games/delete")
    suspend fun deleteGame(@Body request: Map<String, String?>)
}
