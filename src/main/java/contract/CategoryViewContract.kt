package contract

/** A category page: it loads what it shows when the shop asks it to. */
interface CategoryViewContract {
    fun onLoadData()
}
