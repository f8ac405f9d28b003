package handlers

/** What a tap on a widget of a dynamic page does; it receives the widget's details (link, type, product ...). */
fun interface Handler {
    fun onClick(bundle: Map<String, Any?>?)

    companion object {
        fun create(block: (Map<String, Any?>?) -> Unit): Handler = Handler(block)
    }
}
