package dialogs

import com.ralralor.core.domain.model.shop.order.OrderItem

/** The line under an order's status: the latest note of its history, else how it ships. */
object StatusLabelFormatter {
    fun format(orderItem: OrderItem): String =
        orderItem.statusHistories?.firstNotNullOfOrNull { it.comment?.takeIf(String::isNotBlank) } ?: orderItem.shippingDescription.orEmpty()
}
