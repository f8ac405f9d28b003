/*
 * On click, passes the product's screenshot URLs to the navigator's image viewer.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.view.View
import com.ralralor.core.domain.model.shop.Product

class ScreenshotsClickListener(private val fragment: PcBuilderCustomizationFragment, private val product: Product) : View.OnClickListener {
    override fun onClick(v: View) {
        // A null at any step of the chain yields a null array rather than an empty one.
        fragment.getNavigator().openImages(product.visualSources?.productImage?.screenshots?.map { it.imageUrl }?.toTypedArray())
    }
}
