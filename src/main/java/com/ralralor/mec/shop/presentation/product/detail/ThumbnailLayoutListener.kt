package com.ralralor.mec.shop.presentation.product.detail

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.ralralor.core.domain.model.shop.cart.Pdp
import layout.GravityProvider
import com.ralralor.mec.R.dimen as DimenResources

class ThumbnailLayoutListener(
    private val params: FrameLayout.LayoutParams,
    private val fragment: ProductDetailFragment,
    private val index: Int,
    private val image: AppCompatImageView,
    private val pdp: Pdp,
    private val pdpList: List<Pdp>
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first, so the layout triggered by assigning layoutParams does not run this
        // listener again.
        v.removeOnLayoutChangeListener(this)
        // The size is a fixed fraction of the container. For example, an 800x700 container gives a
        // 100-high, 100-wide thumbnail.
        params.height = fragment.binding.thumbnailsContainer.height / 8
        params.width = fragment.binding.thumbnailsContainer.width / 7
        if (index == 0) {
            params.marginStart =
                image.resources.getDimension(DimenResources.THUMBNAIL_MARGIN_START).toInt()
        } else {
            // A thumbnail whose position equals its predecessor's is pushed one width plus 20
            // further from the start for each consecutive predecessor sharing that position, so
            // they do not overlap. Otherwise the margin is left as it is.
            var sameRun = 0
            var prev = index - 1
            while (prev >= 0 && pdpList[prev].position == pdp.position) {
                sameRun++
                prev--
            }
            if (sameRun > 0) {
                params.marginStart = sameRun * (params.width + 20)
            }
        }
        params.gravity = GravityProvider.gravityFor(pdp.position)
        image.layoutParams = params
    }
}
