package assemble

/** A screen that offers a bundle's assembly sheet: [setExpanded] false closes the sheet it shows. */
interface AssembleSheet {
    fun setExpanded(expanded: Boolean)
}
