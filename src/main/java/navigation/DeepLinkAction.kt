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
}
