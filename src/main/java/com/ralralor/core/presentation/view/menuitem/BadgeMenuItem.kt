/*
 * A LinearLayout that inflates an icon with a numeric badge, reads its icon and starting badge
 * flag from the MenuItem styleable, and forwards icon clicks to onItemClickListener.
 * setItemQuantity writes the badge text, may reset the badge colours, and then calls the open
 * showBadge or hideBadge. A subclass that overrides those two methods therefore also changes what
 * a quantity update does. The badgeVisible flag is the state that updateVisibility turns into the
 * badge view's visibility.
 */
package com.ralralor.core.presentation.view.menuitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import cj.LayoutBadgeMenuItemBinding as BadgeMenuItemBinding
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.hideView
import com.ralralor.core.presentation.extensions.show
import com.ralralor.mec.R.color as Colors
import com.ralralor.mec.R.styleable as Styleable

open class BadgeMenuItem @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * This is declared before the init block, so the layout is already inflated and attached to
     * this view when applyAttributes and setupClickListener use its children.
     */
    private var binding: BadgeMenuItemBinding? =
        BadgeMenuItemBinding.inflate(LayoutInflater.from(context), this, true)

    private var imageResId: Int? = null
    private var quantity: Int = 0
    private var badgeVisible: Boolean = false

    var onItemClickListener: (() -> Unit)? = null

    init {
        applyAttributes(attributeSet)
        setupClickListener()
    }

    private fun applyAttributes(attributeSet: AttributeSet?) {
        context
            .theme
            .obtainStyledAttributes(attributeSet, Styleable.MenuItem, 0, 0)
            .apply {
                // The finally block recycles the TypedArray even if reading an attribute throws.
                try {
                    binding?.icon?.setImageResource(
                        getResourceId(
                            Styleable.MenuItem_icon,
                            0
                        )
                    )
                    this@BadgeMenuItem.badgeVisible = getBoolean(
                        Styleable.MenuItem_badgeVisible,
                        false
                    )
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
        // Zero and negative counts both hide the badge. For example, 3 shows the text "3", while 0
        // or -1 hides it.
        if (quantity > 0) {
            binding?.badgeText?.text = quantity.toString()
            // Only a false flag resets the background tint and text colour to the default badge
            // colours. With the default true, any colours set earlier stay as they are.
            if (!highlightBadge) {
                binding?.badgeText?.backgroundTintList =
                    ContextCompat.getColorStateList(
                        context,
                        Colors.badgeBackground
                    )
                binding?.badgeText?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        Colors.badgeText
                    )
                )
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

    open fun setItemQuantity(quant: Int, highlightBadge: Boolean = true) {
        quantity = quant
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
     * This only sets visibility from the sign of count. Unlike setItemQuantity, it leaves the
     * quantity field and the badge text unchanged.
     */
    open fun setBadgeCount(count: Int) {
        if (count > 0) {
            showBadge()
        } else {
            hideBadge()
        }
    }

    open fun setButtonIcon(value: Int) {
        imageResId = value
        imageResId?.let { binding?.icon?.setImageResource(it) }
    }
}
