package tabby

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/**
 * An instalment provider's page (Tabby's, and Tamara's under its names) told to the backend: the payment the
 * provider reports taken becomes the order (its id), a failed or left one is closed as such.
 */
class TabbyPaymentViewModel(private val api: ShopApi, private val errorHandler: ErrorHandler) : ViewModel() {

    private val order = MutableLiveData<DataHolder<String?>>()
    private val cancelled = MutableLiveData<DataHolder<Boolean?>>()
    private val failed = MutableLiveData<DataHolder<Boolean?>>()

    /** The order placed once the provider's payment is taken (its id). */
    val orderSuccess: LiveData<DataHolder<String?>> get() = order
    val cancelSuccess: LiveData<DataHolder<Boolean?>> get() = cancelled
    val closeSuccess: LiveData<DataHolder<Boolean?>> get() = failed

    fun closeOrder(paymentId: String?) = load(errorHandler, order) { api.closeProviderPayment(mapOf("session" to paymentId)).orderId }

    fun cancelOrder(paymentId: String?) = load(errorHandler, cancelled) { close(paymentId, "cancelled") }

    fun failOrder(paymentId: String?) = load(errorHandler, failed) { close(paymentId, "failed") }

    private suspend fun close(paymentId: String?, status: String) = api.cancelProviderPayment(mapOf("session" to paymentId, "status" to status)).isSucceed

    // Tamara's page names the same steps so.
    fun checkoutUrl(): LiveData<DataHolder<String?>> = order
    fun paymentFlag(): LiveData<DataHolder<Boolean?>> = cancelled
    fun paymentResult(): LiveData<DataHolder<Boolean?>> = failed
    fun onPaymentSuccess(orderId: String?) = closeOrder(orderId)
    fun onPaymentCancel(orderId: String?) = cancelOrder(orderId)
    fun onPaymentFailure(orderId: String?) = failOrder(orderId)
}
