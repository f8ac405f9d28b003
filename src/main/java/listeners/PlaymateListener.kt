package listeners

/** A platform page of the playmate and add-game tabs: loads its games again when it is shown. */
interface PlaymateListener {
    fun refresh()
}
