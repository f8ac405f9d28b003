/*
 * Renders each variant as a single padded text view whose text and click handler are set on every
 * bind. Both setters redraw the whole list.
 */
package kn

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.ProductVariant
import com.ralralor.core.presentation.extensions.formatPrice

/** A product's variants, one row each (name and price, "size" before it for clothing); a tap picks one. */
class VariantState : RecyclerView.Adapter<VariantState.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var variants: List<ProductVariant> = emptyList()
    private var onSelected: (ProductVariant) -> Unit = {}
    private var clothing = false

    fun setVariants(variants: List<ProductVariant>, onSelected: (ProductVariant) -> Unit) {
        this.variants = variants
        this.onSelected = onSelected
        notifyDataSetChanged()
    }

    /** Clothing shows its variants as sizes. */
    fun setFashionAndClothing(fashion: Boolean, clothing: Boolean) {
        // Rows get the size prefix only when both flags are true.
        this.clothing = fashion && clothing
        notifyDataSetChanged()
    }

    override fun getItemCount() = variants.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val variant = variants[position]
        // A discount price wins over the price. With neither, the price part is empty, leaving
        // just the name and two spaces.
        val price = (variant.discountPrice ?: variant.price)?.formatPrice(variant.currency).orEmpty()
        holder.text.text = (if (clothing) "Size " else "") + "${variant.name.orEmpty()}  $price"
        // The handler is reset on each bind, so a recycled view reports its current variant.
        holder.text.setOnClickListener { onSelected(variant) }
    }
}
