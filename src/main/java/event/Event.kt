package event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** A value to act on once, however often it is observed again. */
class Event<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}

/** Observes the events of this LiveData. */
fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, onEvent: (Event<T>) -> Unit) = observe(owner, onEvent)
