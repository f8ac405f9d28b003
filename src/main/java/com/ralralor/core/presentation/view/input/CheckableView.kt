/*
 * Horizontal selectable tile built on an inflated binding with an icon, a label and a container.
 * setChecked stores the state, refreshes the drawable state only when it changes, and always
 * redraws the checked or unchecked look. showImage also stores the state but only fills the icon:
 * a fixed drawable when checked, a tinted URL image otherwise. The layout attributes checked and
 * text set the initial state.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ralralor.core.presentation.extensions.glide as imageLoader
import com.ralralor.core.presentation.extensions.loadDrawable
import com.ralralor.core.presentation.extensions.loadUrl
import com.ralralor.core.presentation.extensions.withColor
import core.R
import cj.LayoutTextCheckableBinding as CheckableViewBinding

class CheckableView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), (CheckableView) -> Unit {

    private var checked = false
    private var text: String? = null
    private var binding: CheckableViewBinding? = null

    init {
        binding = CheckableViewBinding.inflate(LayoutInflater.from(context), this, true)
        orientation = HORIZONTAL
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // Without attributes neither show method runs, so the tile keeps the layout's own look
        // until setChecked is called.
        if (attrs == null) {
            return
        }
        var ta: TypedArray? = null
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.CheckableView, 0, 0)
            val ischecked = ta?.getBoolean(R.styleable.CheckableView_checked, false)
            text = ta?.getString(R.styleable.CheckableView_text)
            setText(text)
            // The text is set before the state. ischecked is non-null here because ta was just
            // obtained.
            setChecked(ischecked!!)
        } catch (e: Exception) {
        } finally {
            ta?.recycle()
        }
    }

    // Unchecked look: the icon is removed from the layout, the label sits at the start side, and
    // the background is the plain rectangle.
    private fun showUnchecked() {
        binding?.icon?.visibility = View.GONE
        binding?.label?.gravity = Gravity.START
        binding?.container?.background = ContextCompat.getDrawable(context, R.drawable.check_box_background_rectangle)
    }

    private fun showChecked() {
        binding?.icon?.visibility = View.VISIBLE
        binding?.label?.gravity = Gravity.END
        binding?.container?.background = ContextCompat.getDrawable(context, R.drawable.check_box_background_rectangle_checked)

    }

    // Nothing to do when invoked as a callback.
    override fun invoke(view: CheckableView) {}

    val isChecked: Boolean
        get() = checked

    // Background and label gravity are not touched here, so they keep whatever setChecked last
    // applied. The icon is made visible in both branches.
    fun showImage(url: String?, color: Int, isCheckedState: Boolean) {
        if (checked != isCheckedState) {
            checked = isCheckedState
            refreshDrawableState()
        }
        binding?.icon?.visibility = View.VISIBLE
        if (checked) {
            binding?.icon?.let { icon ->
                context.imageLoader().loadDrawable(
                    ContextCompat.getDrawable(context, R.drawable.list_selector_background_rectangle_zero_dp)
                ).into(icon)
            }
        } else {
            binding?.icon?.let { icon ->
                icon.context.imageLoader().loadUrl(url).withColor(color).into(icon)
            }
        }
    }

    fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
        if (this.checked) {
            showChecked()
        } else {
            showUnchecked()
        }
    }

    fun setText(text: String?) {
        // A null text keeps the label's current text.
        text?.let {
            binding?.label?.text = it
        }
    }
}
