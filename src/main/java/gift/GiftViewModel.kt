package gift

import androidx.lifecycle.ViewModel

/**
 * The free gifts chosen on the gift sheet, one slot per gift page: the sheet fills it with the
 * gifts' SKUs, a page puts the variant picked for its gift in its slot, and the sheet adds them.
 */
class GiftViewModel : ViewModel() {
    val giftSkus = arrayListOf<String>()

    /** The same slots, under the names the sheet and the pages read them. */
    val skus get() = giftSkus

    fun giftSkus() = giftSkus

    fun selectedSkus() = giftSkus
}
