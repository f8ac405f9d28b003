package orders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.OrderApi
import com.ralralor.core.domain.model.shop.order.OrderItem
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/**
 * One order of the signed-in user, shared by its detail screen, its tracking and its review sheet
 * (they read it under the names orderLiveData, orderData and getSelectedOrder()); a return asked for.
 */
class OrderViewModel(private val api: OrderApi, private val errorHandler: ErrorHandler) : ViewModel() {

    val orderLiveData = MutableLiveData<DataHolder<OrderItem>>()
    val returnLiveData = MutableLiveData<DataHolder<Boolean>>()

    val orderData: LiveData<DataHolder<OrderItem>> get() = orderLiveData

    var orderItem: OrderItem? = null
        private set

    fun getSelectedOrder() = orderItem

    fun loadOrder(id: Int) = load(errorHandler, orderLiveData) { api.order(id).also { orderItem = it } }

    /** Asks a return of the whole order; once it is recorded the order is read again, with its new status. */
    fun requestReturn() {
        val id = orderItem?.entityId ?: return
        load(errorHandler, returnLiveData) {
            val accepted = api.requestReturn(id).isSucceed == true
            if (accepted) orderLiveData.value = DataHolder.Success(api.order(id).also { orderItem = it })
            accepted
        }
    }
}
