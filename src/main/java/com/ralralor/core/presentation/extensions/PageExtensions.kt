package com.ralralor.core.presentation.extensions

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.RelatedChannel
import handlers.Handler
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A fragment argument stored under the property's name. */
fun <T> argument(): ReadWriteProperty<Fragment, T> = object : ReadWriteProperty<Fragment, T> {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = thisRef.requireArguments().get(property.name) as T

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        val args = thisRef.arguments ?: android.os.Bundle().also { thisRef.arguments = it }
        args.putAll(bundleOf(property.name to value))
    }
}

// The details a tapped widget of a dynamic page hands to its handler.
fun Map<String, Any?>.getDeepLink() = this["deeplink"] as? String
fun Map<String, Any?>.getType() = this["type"] as? String
fun Map<String, Any?>.getUrl() = this["url"] as? String
fun Map<String, Any?>.getName() = this["name"] as? String
fun Map<String, Any?>.getProduct() = this["product"] as? Product
fun Map<String, Any?>.getChannel() = this["channel"] as? RelatedChannel

/** Shows the page grid [adapter] in this list, laid out on its spans. */
fun RecyclerView.attachTracker(adapter: pp.DynamicGridAdapter) {
    layoutManager = GridLayoutManager(context, adapter.spanCount).apply { spanSizeLookup = adapter.spanSizeLookup }
    this.adapter = adapter
}

/** Shows a page's [modules] in the grid attached by [attachTracker]. */
fun RecyclerView.render(modules: List<La3ebDynamicUi>, handlers: Map<String, Handler>, impressedPositions: MutableSet<Int>, lifecycle: Lifecycle) {
    (adapter as pp.DynamicGridAdapter).submit(modules, handlers, impressedPositions, lifecycle)
}
