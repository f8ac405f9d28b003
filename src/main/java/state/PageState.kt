package state

/** What an offer sheet shows: loading, its content (the backend's pictures), an error, or a request to load again. */
sealed class PageState {
    object Loading : PageState()
    data class Loaded(val imageUrls: List<String?>) : PageState()
    object Error : PageState()
    object Idle : PageState()
}
