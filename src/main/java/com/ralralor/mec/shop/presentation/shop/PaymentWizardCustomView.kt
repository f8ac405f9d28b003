/*
 * Draws a three-step payment wizard as a ConstraintLayout whose children come from an inflated
 * layout attached to the view itself. The three colours are resolved once at construction. Each
 * highlight method repaints every step icon and label, so whichever method was called last decides
 * the whole look, whatever was called before.
 */
package com.ralralor.mec.shop.presentation.shop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import km.LayoutWizardBinding as PaymentWizardCustomViewBinding
import shop.R

class PaymentWizardCustomView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * attachToRoot is true, so the inflated views become children of this layout and binding holds
     * references to them.
     */
    private val binding = PaymentWizardCustomViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val activeColor = ContextCompat.getColor(context, R.color.wizard_step_active)
    private val iconColor = ContextCompat.getColor(context, R.color.wizard_step_icon)
    private val inactiveColor = ContextCompat.getColor(context, R.color.wizard_step_inactive)

    fun highlightFirstStep() {
        with(binding) {
            secondStepIcon.setColorFilter(inactiveColor)
            firstStepIcon.setColorFilter(activeColor)
            thirdStepIcon.setColorFilter(inactiveColor)
            secondStepText.setTextColor(inactiveColor)
            firstStepText.setTextColor(activeColor)
            thirdStepText.setTextColor(inactiveColor)
        }
    }

    fun highlightSecondStep() {
        with(binding) {
            secondStepIcon.setColorFilter(activeColor)
            firstStepIcon.setColorFilter(inactiveColor)
            thirdStepIcon.setColorFilter(inactiveColor)
            secondStepText.setTextColor(activeColor)
            firstStepText.setTextColor(inactiveColor)
            thirdStepText.setTextColor(inactiveColor)
        }
    }

    fun highlightThirdStep() {
        with(binding) {
            // Unlike the other two methods, this one gives the earlier steps' icons iconColor,
            // while their labels still take inactiveColor.
            secondStepIcon.setColorFilter(iconColor)
            firstStepIcon.setColorFilter(iconColor)
            thirdStepIcon.setColorFilter(activeColor)
            secondStepText.setTextColor(inactiveColor)
            firstStepText.setTextColor(inactiveColor)
            thirdStepText.setTextColor(activeColor)
        }
    }
}
