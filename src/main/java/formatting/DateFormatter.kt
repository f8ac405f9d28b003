package formatting

import com.ralralor.core.domain.model.shop.order.OrderItem
import dates.DateConverter

/** The day an order was placed, as its screens show it ("March, 04, 2026"). */
object DateFormatter {
    fun format(orderItem: OrderItem): String? =
        DateConverter.convertDateString(orderItem.createdAt, "yyyy-MM-dd'T'HH:mm:ss", "MMMM, dd, yyyy")
}
