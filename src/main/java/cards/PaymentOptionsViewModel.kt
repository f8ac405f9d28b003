/*
 * Loads the saved cards and deletes one card. Each call posts its progress and result to its own
 * LiveData through load, with the shared error handler; deleting does not reload the cards.
 */
package cards

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.CardApi
import com.ralralor.core.domain.model.DefaultSuccessResponse
import com.ralralor.core.domain.model.shop.CreditCard
import com.ralralor.core.domain.model.shop.SavedCards
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/** The signed-in user's saved cards, and one of them deleted. */
class PaymentOptionsViewModel(private val api: CardApi, private val errorHandler: ErrorHandler) : ViewModel() {

    val cards = MutableLiveData<DataHolder<SavedCards>>()
    val deletedCard = MutableLiveData<DataHolder<DefaultSuccessResponse>>()

    fun loadCards() = load(errorHandler, cards) { api.savedCards() }

    /**
     * A card with a null id is sent with an empty string as its id.
     */
    fun deleteCard(card: CreditCard) = load(errorHandler, deletedCard) { api.deleteCard(card.id.orEmpty()) }
}
