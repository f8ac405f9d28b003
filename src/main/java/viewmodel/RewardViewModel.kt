package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.SubscriptionApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uistate.UiState

/** A paywall screen's content from the backend; its error closed, it asks to be opened again. */
class RewardViewModel(private val api: SubscriptionApi) : ViewModel() {

    private val uiState = MutableStateFlow<UiState>(UiState.Loading)

    fun uiStateFlow(): StateFlow<UiState> = uiState

    fun openScreen(screen: String) {
        uiState.value = UiState.Loading
        viewModelScope.launch {
            uiState.value = runCatching { UiState.Success(api.paywall(screen)["images"].orEmpty()) }.getOrElse { UiState.Error }
        }
    }

    fun close() {
        uiState.value = UiState.OpenPaywall
    }
}
