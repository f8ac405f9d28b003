package fl

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/** Pages slide out to the left and the next one rises from behind, shrinking and fading as it leaves. */
class DepthPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        when {
            position < -1 || position > 1 -> page.alpha = 0f
            position <= 0 -> {
                page.alpha = 1f
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            }
            else -> {
                page.alpha = 1 - position
                page.translationX = page.width * -position
                val scale = 0.75f + 0.25f * (1 - abs(position))
                page.scaleX = scale
                page.scaleY = scale
            }
        }
    }
}
