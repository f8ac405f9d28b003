package qr

/** Reads a facet id handed back by the facet view model as the facet's numeric key (null where it is none). */
object o_2 {
    @JvmStatic
    fun j(id: String): Int? = id.trim().toIntOrNull()
}
