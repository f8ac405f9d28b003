/*
 * Supplies a new ReviewAdapter on each invoke; nothing is cached.
 */
package com.ralralor.mec.shop.presentation.product.detail

import reviews.ReviewAdapter

internal object DefaultFactory : () -> ReviewAdapter {
    override fun invoke(): ReviewAdapter {
        return ReviewAdapter()
    }
}
