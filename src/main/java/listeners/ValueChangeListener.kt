/*
 * A listener handed a changed value, which may be null.
 */
package listeners

interface ValueChangeListener<T> {
    fun onValueChanged(value: T?)
}
