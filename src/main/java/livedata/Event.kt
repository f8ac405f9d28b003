package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** A value handed to its observer once: a recreated view does not get it again. */
class Event<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }

    val hasBeenHandled: Boolean get() = handled

    /** The value, whether or not it was handled. */
    fun peekContent(): T = content

    /** The other names the screens use for [getContentIfNotHandled]. */
    fun consume(): T? = getContentIfNotHandled()

    val contentIfNotHandled: T? @JvmName("contentIfNotHandledValue") get() = getContentIfNotHandled()
}

/** Observes the values that are not null. */
fun <T> LiveData<T>.observeNotNull(owner: LifecycleOwner, block: (T) -> Unit) = observe(owner) { it?.let(block) }
