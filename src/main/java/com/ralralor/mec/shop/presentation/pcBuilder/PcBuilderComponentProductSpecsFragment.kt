/*
 * Lists a component's attributes as key-value maps in a recycler. The maps travel through the
 * fragment arguments as an ArrayList, written by newInstance and read back lazily.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import adapter.SpecsAdapter
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.ralralor.core.presentation.binding.DataBindingFragment
import km.FragmentPcBuilderComponentProductSpecsBinding
import com.ralralor.mec.R.layout as LayoutIdConstants

class PcBuilderComponentProductSpecsFragment : DataBindingFragment<FragmentPcBuilderComponentProductSpecsBinding>(LayoutIdConstants.fragment_pc_builder_component_product_specs) {
    /**
     * This is read on first access, after newInstance has set the arguments.
     */
    private val specsList by lazy { arguments?.getParcelableArrayList<Parcelable>("product_specs") }
    private val adapter by lazy { SpecsAdapter() }

    // The specs are stored as an ArrayList of maps and read back through the parcelable list accessor
    @Suppress("UNCHECKED_CAST")
    private fun getSpecs() = specsList as List<HashMap<String, String>>?

    companion object{
        fun newInstance(specs: List<HashMap<String, String>>?) = PcBuilderComponentProductSpecsFragment().apply {
            arguments = bundleOf(
                "product_specs" to (specs as? ArrayList)
            )
        }
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()

        // The adapter is attached before its items are set. A null specs list is passed on to
        // setItems unchanged.
        binding.specsRecycler.adapter = adapter
        adapter.setItems(getSpecs())
    }
}
