/*
 * Pairs each entry of the More tab's menu with its fixed title string, so a caller supplies only
 * the tap action; a `when` over the sealed subclasses can cover all seven rows without an `else`
 * branch.
 */
package rows

import androidx.annotation.StringRes
import com.ralralor.mec.R

/** A row of the More tab's menu: its title and what a tap does. */
sealed class MenuRow(@StringRes val titleRes: Int, val onClick: () -> Unit) {
    class Cart(onClick: () -> Unit) : MenuRow(R.string.more_cart, onClick)
    class Wishlist(onClick: () -> Unit) : MenuRow(R.string.more_wishlist, onClick)
    class Wallet(onClick: () -> Unit) : MenuRow(R.string.more_wallet, onClick)
    class Orders(onClick: () -> Unit) : MenuRow(R.string.more_orders, onClick)
    class Settings(onClick: () -> Unit) : MenuRow(R.string.more_settings, onClick)
    class Support(onClick: () -> Unit) : MenuRow(R.string.more_support, onClick)
    /**
     * Logout carries no behaviour of its own; what a tap does is wholly the lambda the caller
     * passes.
     */
    class Logout(onClick: () -> Unit) : MenuRow(R.string.more_logout, onClick)
}
