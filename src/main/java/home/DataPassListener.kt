package home

/** The dashboard, told by its tabs what they counted (the playmate requests waiting). */
interface DataPassListener {
    fun passRequestCount(count: Int)
}
