package shared

import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem

/**
 * What the cart being checked out asks of its delivery, one for the app: the checkout's address
 * flow hands it the cart it loads, and the address groups read from it which address rows to offer.
 */
class ParentViewModel {

    /** The cart of the checkout under way; null before the address flow has loaded it. */
    var cart: ShoppingCartItem? = null

    private val items get() = cart?.shoppingItems.orEmpty().filterNotNull()

    /** A digital line (a code or a download) is delivered by e-mail, not shipped. */
    private fun isDigital(productType: String?) = productType == "virtual" || productType == "downloadable"

    /** The whole cart is delivered by e-mail. */
    fun isDigitalDelivery(): Boolean = cart?.isVirtual == true || (items.isNotEmpty() && items.all { isDigital(it.productType) })

    fun hasDigitalItems(): Boolean = items.any { isDigital(it.productType) }

    /** Some line has to be shipped to an address. */
    fun isShippingRequired(): Boolean = !isDigitalDelivery()

    /** The shop has no pickup points: every shipped order goes to an address. */
    fun isPickupAvailable(): Boolean = false

    /** Free gifts come with their products; no cart line is bought as a gift for someone else. */
    fun isGiftOrder(): Boolean = false
}
