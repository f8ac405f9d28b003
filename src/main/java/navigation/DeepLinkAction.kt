package navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Where a deep link leads. */
sealed class DeepLinkAction : Parcelable {
    /** A product page, by its SKU. */
    @Parcelize
    data class ProductAction(val sku: String) : DeepLinkAction()

    /** Any other link: the dashboard opens it. */
    @Parcelize
    data class HomeAction(val link: String) : DeepLinkAction()

    /** A checkout that waits for the user to log in or go on as a guest. */
    @Parcelize
    data class CheckoutAction(val checkoutTarget: String?, val checkoutPayload: String?) : DeepLinkAction()

    /** A tab of the dashboard (its tab id), e.g. the wallet after a guest logs in. */
    @Parcelize
    data class TabAction(val tabId: String) : DeepLinkAction()
}
