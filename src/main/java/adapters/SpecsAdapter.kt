package adapters

/** A product's specifications, "label: value" a row; a tap hands the value on to be copied. */
class SpecsAdapter : TextRowsAdapter<Map<String, String>>() {

    private var onCopy: (String) -> Unit = {}

    /** The rows, each a map with "label" and "value"; null shows none. */
    var items: List<Map<String, String>>? = null
        @JvmName("setSpecs")
        set(value) {
            field = value
            setItems(value.orEmpty())
        }

    fun setOnCopyListener(listener: (String) -> Unit) {
        onCopy = listener
    }

    override fun label(item: Map<String, String>) = "${item["label"].orEmpty()}: ${item["value"].orEmpty()}"

    override fun onPicked(item: Map<String, String>) = onCopy(item["value"].orEmpty())
}
