package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.WalletApi
import com.ralralor.core.domain.model.wallet.WalletStoreCredit
import com.ralralor.core.domain.model.wallet.WalletStoreCreditHistory
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/** The wallet's balance and spend history, and a gift code redeemed into it. */
class WalletViewModel(private val api: WalletApi, private val errorHandler: ErrorHandler) : ViewModel() {

    val wallet = MutableLiveData<DataHolder<WalletStoreCredit>>()
    val spendHistoryData = MutableLiveData<DataHolder<List<WalletStoreCreditHistory>>>()
    val redeemResponse = MutableLiveData<DataHolder<Boolean>>()

    /** The balance last shown, which the next one is animated from. */
    var balanceAmount = 0.0

    fun refreshWallet() = load(errorHandler, wallet) { api.storeCredit() }

    fun getSpendHistory() = load(errorHandler, spendHistoryData) { api.history() }

    fun redeemStoreAmount(code: String) = load(errorHandler, redeemResponse) { api.redeem(mapOf("code" to code.trim())).isSucceed == true }
}
