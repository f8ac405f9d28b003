/*
 * A callback handed a new value, which may be null.
 */
package listeners

interface TextChangedCallback<T> {
    fun onChanged(value: T?)
}
