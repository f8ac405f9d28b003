package qr

/** Reads a facet id handed back by the facet view model as the facet's numeric key (null where it is none). */
object FacetIds {
    @JvmStatic
    fun toKey(id: String): Int? = id.trim().toIntOrNull()
}
