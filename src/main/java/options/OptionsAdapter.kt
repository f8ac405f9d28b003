package options

import adapters.TextRowsAdapter
import com.ralralor.core.domain.model.social.DialogOptionMarker

/** An options sheet's rows: each option's title; a tap hands the option on. */
class OptionsAdapter<T : DialogOptionMarker> : TextRowsAdapter<T>() {
    private var listener: (T) -> Unit = {}

    fun setOnItemClickListener(listener: (T) -> Unit) {
        this.listener = listener
    }

    override fun label(item: T) = item.title

    override fun onPicked(item: T) = listener(item)
}
