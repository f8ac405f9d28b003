package com.ralralor.mec.social.presentation.channels.detail.quizresult

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.domain.model.social.Winner
import com.ralralor.core.model.Session
import errors.ErrorHandler
import kotlinx.coroutines.launch
import livedata.Event
import viewmodel.rewardContents

/**
 * A quiz's result: its winner, and the rewards (their SKUs) with the bundle they belong to. The signed-in winner
 * is offered to share the win; anyone else sees the rewards, with the bundle to open when there is one.
 */
class QuizResultViewModel(private val shop: ShopApi) : ViewModel() {

    private var rewardSkus: List<String> = emptyList()
    private var winner: Winner? = null
    private val stateData = MutableLiveData<QuizResultState>()
    private val toastData = MutableLiveData<Event<String>>()

    /** The SKU of the bundle the rewards belong to: what the action opens. */
    var socialContentType: String? = null
        private set

    val state: LiveData<QuizResultState> get() = stateData

    val toastMessage: LiveData<Event<String>> get() = toastData

    val winnerName: String? get() = winner?.user?.username

    fun isOwnWin(): Boolean = winner?.user?.id != null && winner?.user?.id == Session.provideUserId()

    fun setRewardSkus(skus: List<String>) {
        rewardSkus = skus
    }

    fun setParentSku(sku: String?) {
        socialContentType = sku
    }

    /** The winner decides the sheet: sharing the win for the signed-in winner, else the rewards from the shop. */
    fun setWinner(winner: Winner?) {
        this.winner = winner
        if (isOwnWin()) {
            stateData.value = QuizResultState.Share(winnerName.orEmpty())
            return
        }
        viewModelScope.launch {
            runCatching { shop.rewardContents(rewardSkus) }
                .onSuccess { stateData.value = if (socialContentType != null) QuizResultState.RewardsWithAction(it) else QuizResultState.RewardsOnly(it) }
                .onFailure { toastData.value = Event(ErrorHandler().handle(it).message.orEmpty()) }
        }
    }
}
