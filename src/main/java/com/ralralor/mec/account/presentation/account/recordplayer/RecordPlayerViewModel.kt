package com.ralralor.mec.account.presentation.account.recordplayer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.SecurityApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Where the player's submit stands. */
enum class PlayerState { Idle, Loading, Success, Failed }

/** The player of the own voice intro: its clip given up, so that a new one is recorded in its place. */
class RecordPlayerViewModel(private val security: SecurityApi) : ViewModel() {
    private val current = MutableStateFlow(PlayerState.Idle)
    val state: StateFlow<PlayerState> = current

    /** The clip at [url] (the profile's voice intro) taken off the profile on the backend. */
    fun submitAudio(url: String) {
        if (current.value == PlayerState.Loading) return
        current.value = PlayerState.Loading
        viewModelScope.launch {
            current.value = runCatching { security.deleteMedia(mapOf("type" to "sound")) }
                .fold({ PlayerState.Success }, { PlayerState.Failed })
        }
    }
}
