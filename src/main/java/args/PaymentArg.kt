package args

import android.os.Parcelable
import com.ralralor.core.domain.model.shop.order.OrderPaymentDetailDto
import kotlinx.parcelize.Parcelize

/** What the payment-detail screen is opened with. */
sealed interface PaymentArg : Parcelable

/** The payment of an order. */
@Parcelize
class OrderPaymentDetailArg(private val detail: OrderPaymentDetailDto) : PaymentArg {
    fun detail() = detail
}
