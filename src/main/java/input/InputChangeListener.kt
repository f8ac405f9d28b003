package input

/** Hears each edit of an input view's text. */
interface InputChangeListener<T> {
    fun onInputChanged(input: T?)
}
