/*
 * Shows one ItemPaymentDiscountBinding row per PromoApplied. Each bind sets the title from the
 * discount type and shows or hides the promo field and buttons from isApplied. Clicks go to one of
 * three listeners, each given the row's type: apply a typed promo code, apply any other discount,
 * or remove an applied one. setDiscounts replaces the list and redraws; reset empties it.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.DiscountTypes
import com.ralralor.mec.R
import km.ItemPaymentDiscountBinding
import methods.PromoApplied
import java.util.Locale

/**
 * The discounts of the payment step: the promo code (typed and applied), the wallet's credit and the
 * loyalty points; an applied one shows what it takes off and can be removed.
 */
class DiscountsAdapter : RecyclerView.Adapter<DiscountsAdapter.Holder>() {

    class Holder(val binding: ItemPaymentDiscountBinding) : RecyclerView.ViewHolder(binding.root)

    private var discounts: List<PromoApplied> = emptyList()
    private var onClick: ((DiscountTypes?) -> Unit)? = null
    private var onRemove: ((DiscountTypes?) -> Unit)? = null
    private var onApply: ((DiscountTypes?, String) -> Unit)? = null

    fun setOnDiscountClick(listener: (DiscountTypes?) -> Unit) {
        onClick = listener
    }

    fun setOnDiscountRemove(listener: (DiscountTypes?) -> Unit) {
        onRemove = listener
    }

    fun setOnPromoCodeApply(listener: (DiscountTypes?, String) -> Unit) {
        onApply = listener
    }

    fun setDiscounts(list: List<PromoApplied>) {
        discounts = list
        notifyDataSetChanged()
    }

    fun reset() = setDiscounts(emptyList())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemPaymentDiscountBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = discounts.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val discount = discounts[position]
        val b = holder.binding
        val context = b.root.context
        // The promo code shows its code, else a generic label. The wallet formats its available
        // balance, using 0.0 when absent. Point types show fixed strings, and a null type shows an
        // empty title.
        b.textViewDiscountTitle.text = when (discount.type) {
            DiscountTypes.PromoCode -> discount.code ?: context.getString(R.string.promo_code)
            DiscountTypes.UserWallet -> context.getString(R.string.shop_wallet_credit, discount.available ?: 0.0)
            DiscountTypes.Meza -> context.getString(R.string.shop_meza_points)
            DiscountTypes.Qitaf -> context.getString(R.string.shop_qitaf_points)
            null -> ""
        }
        // The amount taken off is shown only once the discount is applied.
        b.textViewDiscountAmount.text = if (discount.isApplied) discount.amount else ""
        // Only an unapplied promo code shows the text field; any applied row hides Apply and shows
        // Remove instead.
        val typing = discount.type == DiscountTypes.PromoCode && !discount.isApplied
        b.editTextPromoCode.visibility = if (typing) View.VISIBLE else View.GONE
        b.buttonApply.visibility = if (discount.isApplied) View.GONE else View.VISIBLE
        b.buttonRemove.visibility = if (discount.isApplied) View.VISIBLE else View.GONE
        b.buttonApply.setOnClickListener {
            // The typed code is trimmed and uppercased with Locale.ROOT, so " save10 " is sent as
            // "SAVE10" whatever the device language. Other types hand only their type to onClick.
            if (typing) onApply?.invoke(discount.type, b.editTextPromoCode.text.toString().trim().uppercase(Locale.ROOT))
            else onClick?.invoke(discount.type)
        }
        b.buttonRemove.setOnClickListener { onRemove?.invoke(discount.type) }
    }
}
