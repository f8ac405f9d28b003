package methods

import android.content.res.Resources
import com.google.gson.annotations.SerializedName
import com.ralralor.core.domain.model.shop.DiscountTypes
import com.ralralor.mec.R
import java.util.Locale

/**
 * A discount of the checkout as the backend computes it: a promo code, the wallet's credit or loyalty
 * points; applied or not, what it takes off ([value]) and, for the wallet and points, what is [available].
 */
data class PromoApplied(
    @SerializedName("type") val type: DiscountTypes?,
    @SerializedName("applied") val isApplied: Boolean = false,
    @SerializedName("amount") val value: Double? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("available") val available: Double? = null,
) {
    /** What it takes off, as the summary shows it. */
    val amount: String get() = String.format(Locale.US, "-%.2f SAR", value ?: 0.0)

    /** The promo code's own title in the summary: the code itself. */
    val customTitle: String? get() = code

    fun promoCode(resources: Resources): String = code ?: resources.getString(R.string.promo_code)
}

/** The checkout's discounts and the totals they leave. */
data class CheckoutDiscounts(
    @SerializedName("discounts") val discounts: List<PromoApplied>?,
    @SerializedName("subtotal") val subtotal: Double?,
    @SerializedName("grand_total") val grandTotal: Double?,
    @SerializedName("currency") val currency: String?,
)

/** The wallet's credit that may be put on the checkout. */
data class StoreCredit(val amount: Double?)
