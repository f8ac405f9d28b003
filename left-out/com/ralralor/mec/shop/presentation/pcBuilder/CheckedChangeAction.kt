/*
 * Adapts a Boolean checked-change callback into a call to onCheckedChanged on the fragment's view
 * model.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

class CheckedChangeAction(
    private val fragment: PcBuilderCustomizationFragment
) : (Boolean) -> Unit {
    override fun invoke(t: Boolean) {
        onFlagChanged(t)
    }

    fun onFlagChanged(flag: Boolean) {
        PcBuilderCustomizationFragment.getViewModelFrom(fragment).onCheckedChanged(flag)
    }
}
