/*
 * Tracks which products of a list the user has seen and sends them off when the screen it watches
 * is paused. It registers itself on the given lifecycle when it is built, keeps the seen products
 * in viewedProducts, and leaves every impression and lifecycle call to the ImpressionTracker and
 * DefaultLifecycleObserver defaults. The one exception is onPause, which triggers
 * flushImpressions.
 */
package com.ralralor.core.presentation.analytics

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ralralor.core.domain.model.shop.Product

class ProductListImpressionTracker(
    val lifeCycle: Lifecycle,
    override val viewedProducts: MutableSet<Product> = mutableSetOf(),
    override val eventName: String = "view_item_list",
    override val listName: String? = null,
    override val listIndex: Int? = null,
    private val listCategory: String? = null,
    /** The product whose page showed this list, if any. */
    private val parentProductId: Int? = null
) : ImpressionTracker, DefaultLifecycleObserver {

    init {
        // Registering in init attaches the tracker as soon as it is built, so the lifecycle passed
        // in must belong to the screen whose pause should end the batch.
        lifeCycle.addObserver(this)
    }

    override fun addImpression(product: Product) = super.addImpression(product)

    override fun removeImpression(product: Product) = super.removeImpression(product)

    override fun onCreate(owner: LifecycleOwner) = super.onCreate(owner)

    override fun onStart(owner: LifecycleOwner) = super.onStart(owner)

    override fun onResume(owner: LifecycleOwner) = super.onResume(owner)

    /**
     * Pause is the one lifecycle event with its own behaviour; it hands off to flushImpressions,
     * which in turn uses the interface default.
     */
    override fun onPause(owner: LifecycleOwner) = flushImpressions()

    override fun flushImpressions() = super.flushImpressions()

    override fun onStop(owner: LifecycleOwner) = super.onStop(owner)

    override fun onDestroy(owner: LifecycleOwner) = super.onDestroy(owner)
}
