/*
 * Holds the wallet history in one LiveData; each refresh starts a new request whose result load
 * publishes there through the error handler.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.WalletApi
import com.ralralor.core.domain.model.wallet.WalletStoreCreditHistory
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/** The wallet's transactions, oldest first as the backend lists them. */
class TransactionsViewModel(private val api: WalletApi, private val errorHandler: ErrorHandler) : ViewModel() {

    val history = MutableLiveData<DataHolder<List<WalletStoreCreditHistory>>>()

    fun refresh() = load(errorHandler, history) { api.history() }
}
