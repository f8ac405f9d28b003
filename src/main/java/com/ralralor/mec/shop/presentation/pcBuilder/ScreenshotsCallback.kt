package com.ralralor.mec.shop.presentation.pcBuilder

import com.ralralor.core.domain.model.shop.Product

class ScreenshotsCallback(private val fragment: PcBuilderLandingPageFragment) : (Product?) -> Unit {
    override fun invoke(product: Product?) {
        product?.let {
            // A missing visual source, image or screenshot list passes null to openImages. A
            // null product shows nothing.
            fragment.navigator.openImages(
                it.visualSources?.productImage?.screenshots?.map { it.imageUrl }?.toTypedArray()
            )
        }
    }
}
