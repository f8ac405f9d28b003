/*
 * Shows a fixed list of flavors, given at construction, through the data-bound item_flavor layout,
 * with each row's text set to the flavor title. Tapping anywhere on a row calls onSelected with
 * that flavor. The list can't be changed afterwards.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.model.Flavor
import com.ralralor.mec.R
import xk.ItemFlavorBinding

/** The flavors to pick from; a tap hands the flavor to [onSelected]. */
class FlavorsAdapter(private val flavors: List<Flavor>, private val onSelected: (Flavor) -> Unit) :
    RecyclerView.Adapter<FlavorsAdapter.Holder>() {

    override fun getItemCount() = flavors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_flavor, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val flavor = flavors[position]
        holder.binding.textViewFlavor.text = flavor.title
        holder.binding.root.setOnClickListener { onSelected(flavor) }
    }

    class Holder(val binding: ItemFlavorBinding) : RecyclerView.ViewHolder(binding.root)
}
