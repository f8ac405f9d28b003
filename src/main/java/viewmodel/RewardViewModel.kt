package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.data.api.SubscriptionApi
import com.ralralor.core.domain.model.social.RewardContent
import errors.ErrorHandler
import livedata.Event
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import state.PageState
import state.RewardImageState
import uistate.UiState

/** A paywall or reward screen's content from the backend; the paywall's error closed, it asks to be opened again. */
class RewardViewModel(private val api: SubscriptionApi, private val shop: ShopApi) : ViewModel() {

    private val uiState = MutableStateFlow<UiState>(UiState.Loading)

    fun uiStateFlow(): StateFlow<UiState> = uiState

    fun openScreen(screen: String) {
        uiState.value = UiState.Loading
        viewModelScope.launch {
            uiState.value = runCatching { UiState.Success(api.paywall(screen)["images"].orEmpty()) }.getOrElse { UiState.Error }
        }
    }

    private val imageState = MutableStateFlow<RewardImageState>(RewardImageState.Loading)

    fun imageState(): StateFlow<RewardImageState> = imageState

    /** The pictures of reward screen [key]. */
    fun loadImages(key: String) {
        imageState.value = RewardImageState.Loading
        viewModelScope.launch {
            imageState.value = runCatching { api.paywall(key)["images"].orEmpty().filterNotNull() }
                .fold({ if (it.isEmpty()) RewardImageState.Empty else RewardImageState.Success(it) }, { RewardImageState.Error })
        }
    }

    private val offerState = MutableStateFlow<PageState>(PageState.Loading)

    /** An offer sheet's content: loading, its pictures, an error, or asked again ([retry]). */
    fun offerState(): StateFlow<PageState> = offerState

    fun loadOffer(key: String) {
        offerState.value = PageState.Loading
        viewModelScope.launch {
            offerState.value = runCatching { PageState.Loaded(api.paywall(key)["images"].orEmpty()) }.getOrElse { PageState.Error }
        }
    }

    fun retry() {
        offerState.value = PageState.Idle
    }

    fun close() {
        uiState.value = UiState.OpenPaywall
    }

    // ---- quiz rewards ----
    private val rewardContents = MutableLiveData<List<RewardContent>?>()
    private val toastEvent = MutableLiveData<Event<String>>()

    fun rewardContents(): LiveData<List<RewardContent>?> = rewardContents

    fun toastEvent(): LiveData<Event<String>> = toastEvent

    /** A quiz's rewards ([skus]): their products' pictures and names; one the shop does not know, the backend's message. */
    fun loadRewards(skus: List<String>) {
        viewModelScope.launch {
            runCatching { shop.rewardContents(skus) }
                .onSuccess { rewardContents.value = it }
                .onFailure { toastEvent.value = Event(ErrorHandler().handle(it).message.orEmpty()) }
        }
    }
}

/** The rewards of [skus], each its product's picture, name and SKU from the shop. */
suspend fun ShopApi.rewardContents(skus: List<String>): List<RewardContent> =
    skus.map { product(it) }.map { RewardContent(it.image, it.name, it.sku) }
