/*
 * Renders wallet credit history through TextRowsAdapter. Each row shows the formatted change
 * amount, then the comment, increment id and creation time, each on its own line. Picking a row
 * passes that increment id to the copy listener, with a null view.
 */
package adapter

import adapters.TextRowsAdapter
import android.view.View
import com.ralralor.core.domain.model.wallet.WalletStoreCreditHistory
import com.ralralor.core.presentation.extensions.formatPrice

/** The wallet's transactions, a row each (amount, what it was, its code, when); a tap copies its code. */
class TransactionsAdapter : TextRowsAdapter<WalletStoreCreditHistory>() {

    private var copyClickListener: ((View?, String?) -> Unit)? = null

    fun setCopyClickListener(listener: (View?, String?) -> Unit) {
        copyClickListener = listener
    }

    fun submitList(list: List<WalletStoreCreditHistory>) = setItems(list)

    override fun label(item: WalletStoreCreditHistory) =
        listOf((item.changeAmount ?: 0.0).formatPrice(item.currency), item.commentContent, item.incrementId, item.createdTime)
            .filterNotNull().joinToString("\n")

    override fun onPicked(item: WalletStoreCreditHistory) {
        copyClickListener?.invoke(null, item.incrementId)
    }
}
