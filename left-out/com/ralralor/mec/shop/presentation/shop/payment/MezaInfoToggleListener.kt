/*
 * Click listener that flips a shared BooleanRef and the Meza info layout's visibility together: a
 * true flag shows the layout and clears the flag, and a false flag hides it and sets the flag.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.view.View
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.show
import databinding.FragmentPaymentBinding
import kotlin.jvm.internal.Ref

internal class MezaInfoToggleListener(
    private val cartExpanded: Ref.BooleanRef,
    private val binding: FragmentPaymentBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        cartExpanded.element = if (cartExpanded.element) {
            binding.layoutMezaInfo.root.show()
            false
        } else {
            binding.layoutMezaInfo.root.hide()
            true
        }
    }
}
