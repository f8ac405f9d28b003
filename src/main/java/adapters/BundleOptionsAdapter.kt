/*
 * Lists one bundle option's details through TextRowsAdapter. Each label shows a filled or empty
 * dot from the shared FacetSelector and the bundle total adjusted for that detail.
 * setSelectedDetail records the default detail and marks it in the selector, and setTotalPrice
 * sets the base that the labels add to. Picking an unselected row marks it and redraws. It then
 * reports whether the pick differs from the default, and which option and detail were chosen.
 */
package adapters

import com.ralralor.core.domain.model.shop.BundleOptionDetails
import com.ralralor.core.domain.model.shop.BundleOptions
import com.ralralor.core.presentation.extensions.formatPrice
import ui.orZero
import yj.FacetSelector

/**
 * The assembly option's choices, a row each with the bundle's total for that choice; the picked one is ticked.
 * Picking another than the default is a replace ([setOnCheckedChange] is told true).
 */
class BundleOptionsAdapter(private val selector: FacetSelector<BundleOptionDetails>) : TextRowsAdapter<BundleOptionDetails>() {
    private var option: BundleOptions? = null
    private var defaultDetail: BundleOptionDetails? = null
    private var totalPrice = 0.0
    private var checkedChange: ((Boolean, BundleOptionDetails?) -> Unit)? = null
    private var optionSelected: ((BundleOptions?, BundleOptionDetails?) -> Unit)? = null

    fun setOptionDetails(details: List<BundleOptionDetails>?) = setItems(details.orEmpty())

    fun setTotalPrice(price: Double) {
        totalPrice = price
        notifyDataSetChanged()
    }

    fun setSelectedOptions(selectedOption: BundleOptions?) {
        option = selectedOption
    }

    fun setSelectedDetail(detail: BundleOptionDetails?) {
        defaultDetail = detail
        // The default is marked in the selector, so its row shows as picked without a tap.
        detail?.let { selector.toggle(it, true) }
        notifyDataSetChanged()
    }

    fun setOnCheckedChange(listener: (Boolean, BundleOptionDetails?) -> Unit) {
        checkedChange = listener
    }

    fun setOnOptionSelected(listener: (BundleOptions?, BundleOptionDetails?) -> Unit) {
        optionSelected = listener
    }

    /**
     * Shows the total plus this detail's price minus the default's, each price passed through
     * orZero. For example, total 1000, default 50 and detail 80 give 1030, and the default row
     * shows the total itself.
     */
    override fun label(item: BundleOptionDetails) = (if (selector.isSelected(item)) "● " else "○ ") + item.name + " · " +
        (totalPrice + item.actualPrice.orZero() - defaultDetail?.actualPrice.orZero()).formatPrice(item.currency)

    override fun onPicked(item: BundleOptionDetails) {
        // Re-picking the already selected row does nothing, so the listeners fire only on a
        // change.
        if (selector.isSelected(item)) return
        selector.toggle(item, true)
        notifyDataSetChanged()
        // Compared by equality with the default; true means a non-default detail now takes its
        // place.
        checkedChange?.invoke(item != defaultDetail, item)
        optionSelected?.invoke(option, item)
    }
}
