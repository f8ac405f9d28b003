package channeldetail

/** A screen whose dashboard tab was picked again. */
interface TabReselectListener {
    fun onTabReselected()
}
