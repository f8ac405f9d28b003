/*
 * Shows a filter page's facets as one check box per row, labelled with the facet's text and count,
 * and keeps the boxes in step with a shared FacetSelector. The adapter holds only the list of
 * facets; whether a box is checked is read from the selector each time a row is bound. So after
 * any change made through setChecked, every row is redrawn. The brand and category subclasses only
 * fix the facet type and take each count from the item itself.
 */
package mn

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.FacetItem
import yj.FacetSelector

/** A filter page's facets as check boxes with their counts; checking one toggles it in [selector]. */
open class FacetCheckAdapter<T : FacetItem>(private val selector: FacetSelector<T>, private val count: (T) -> Int?) :
    RecyclerView.Adapter<FacetCheckAdapter.Holder>() {

    class Holder(val box: CheckBox) : RecyclerView.ViewHolder(box)

    private val items = mutableListOf<T>()

    /**
     * A null list empties the adapter rather than keeping the old rows.
     */
    fun submit(facets: List<T>?) {
        items.clear()
        items.addAll(facets.orEmpty())
        notifyDataSetChanged()
    }

    /**
     * Marks the facets through the selector, then redraws every row so the boxes pick up the new
     * state.
     */
    fun setChecked(facets: List<T>, checked: Boolean) {
        selector.set(facets, checked)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(CheckBox(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    /**
     * The facet's count comes from the count function given to the constructor.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val facet = items[position]
        // Detaching the listener before setting isChecked stops a recycled box from toggling its
        // previous facet when its state is restored here.
        holder.box.setOnCheckedChangeListener(null)
        // A missing count shows as zero, e.g. a brand with a null count reads "Sony (0)".
        holder.box.text = "${facet.labelText} (${count(facet) ?: 0})"
        holder.box.isChecked = selector.isSelected(facet)
        holder.box.setOnCheckedChangeListener { _, checked -> selector.toggle(facet, checked) }
    }
}

/** The brands a product list can be narrowed to. */
class BrandAdapter(selector: FacetSelector<FacetItem.Brand>) : FacetCheckAdapter<FacetItem.Brand>(selector, { it.count }) {
    fun submitBrands(brands: List<FacetItem.Brand>?) = submit(brands)
    fun setBrandChecked(brand: FacetItem.Brand, checked: Boolean) = setChecked(listOf(brand), checked)
    fun setBrandsChecked(brands: List<FacetItem.Brand>, checked: Boolean) = setChecked(brands, checked)
}

/** The categories a product list can be narrowed to. */
class CategoryAdapter(selector: FacetSelector<FacetItem.Category>) : FacetCheckAdapter<FacetItem.Category>(selector, { it.count }) {
    fun submitCategories(categories: List<FacetItem.Category>?) = submit(categories)
    fun setCategoryChecked(category: FacetItem.Category, checked: Boolean) = setChecked(listOf(category), checked)
    fun setCategoriesChecked(categories: List<FacetItem.Category>, checked: Boolean) = setChecked(categories, checked)
}
