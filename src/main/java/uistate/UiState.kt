package uistate

/** What the paywall shows: loading, its content (the backend's images), an error to retry, or a request to open it again. */
sealed class UiState {
    object Loading : UiState()
    data class Success(val images: List<String?>) : UiState()
    object Error : UiState()
    object OpenPaywall : UiState()
}
