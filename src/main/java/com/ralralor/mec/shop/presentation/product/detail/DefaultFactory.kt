package com.ralralor.mec.shop.presentation.product.detail

import adapter.ReviewAdapter

/**
 * Returns a new ReviewAdapter on every call, so instances are never shared.
 */
internal object DefaultFactory : () -> ReviewAdapter {
    override fun invoke(): ReviewAdapter {
        return ReviewAdapter()
    }
}
