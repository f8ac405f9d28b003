/*
 * A LinearLayout that shows an icon with a numeric badge, set up from the MenuItem styleable, and
 * forwards icon clicks to onItemClickListener. setItemQuantity stores the count and then goes
 * through the open showBadge or hideBadge, which set the badgeVisible flag and apply it to the
 * badge view.
 */
package com.ralralor.core.presentation.view.menuitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import cj.LayoutCircleBadgeMenuItemBinding as CircleBadgeMenuItemBinding
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.hideView
import com.ralralor.core.presentation.extensions.show
import com.ralralor.mec.R.color as Colors
import com.ralralor.mec.R.styleable as Styleable

open class CircleBadgeMenuItem @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflated in the property initializer, which runs before init, so the children exist when the
     * attributes and the click listener are applied.
     */
    private var binding: CircleBadgeMenuItemBinding? = CircleBadgeMenuItemBinding.inflate(LayoutInflater.from(context), this, true)

    var imageResId: Int? = null
    private var quantity: Int = 0
    private var badgeVisible: Boolean = false

    var onItemClickListener: (() -> Unit)? = null

    init {
        applyAttributes(attributeSet)
        setupClickListener()
    }

    private fun applyAttributes(attributeSet: AttributeSet?) {
        context.theme.obtainStyledAttributes(attributeSet, Styleable.MenuItem, 0, 0).apply {
            try {
                binding?.icon?.setImageResource(getResourceId(Styleable.MenuItem_icon, 0))
                badgeVisible = getBoolean(Styleable.MenuItem_badgeVisible, false)
            } finally {
                recycle()
            }
        }
    }

    private fun updateVisibility() {
        if (!badgeVisible) {
            binding?.badgeText?.hide()
        } else {
            binding?.badgeText?.show()
        }
    }

    private fun updateQuantity(highlightBadge: Boolean) {
        // A count of 5 shows "5" and the badge; zero or a negative count hides it.
        if (quantity > 0) {
            binding?.badgeText?.text = quantity.toString()
            // Passing false resets only the background tint to the default badge colour and leaves
            // the text colour as it is. Passing true keeps any earlier tint.
            if (!highlightBadge) {
                binding?.badgeText?.backgroundTintList =
                    ContextCompat.getColorStateList(context, Colors.badgeBackground)
            }
            showBadge()
        } else {
            binding?.badgeText?.hideView()
            hideBadge()
        }
    }

    private fun setupClickListener() {
        binding?.icon?.setOnClickListener {
            onItemClickListener?.invoke()
        }
    }

    open fun setItemQuantity(quant: Int,highlightBadge:Boolean = true) {
        this.quantity = quant
        updateQuantity(highlightBadge)
    }

    open fun hideBadge() {
        badgeVisible = false
        updateVisibility()
    }

    open fun showBadge() {
        badgeVisible = true
        updateVisibility()
    }

    /**
     * imageResId is public here, but assigning it directly does not update the icon; only this
     * method applies the drawable.
     */
    open fun setButtonIcon(value: Int) {
        imageResId = value
        imageResId?.let { binding?.icon?.setImageResource(it) }
    }
}
